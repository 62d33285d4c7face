/*
 * Wraps a single text message string, mesg, with a getter and setter.
 */
package com.pelnerex.movie.model;

public class Message {

    public String mesg;


    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }
}
