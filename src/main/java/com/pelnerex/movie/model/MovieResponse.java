/*
 * Holds one list of movies; getMovie returns that same list object, so changes to it show in the
 * response.
 */
package com.pelnerex.movie.model;

import java.util.ArrayList;

/**
 * A page of movies, {"movie":[...]}; the list starts empty, not null.
 */
public class MovieResponse {
    public ArrayList<Movie> movie = new ArrayList<>();

    public ArrayList<Movie> getMovie() {
        return movie;
    }
}
