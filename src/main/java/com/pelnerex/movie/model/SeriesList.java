/*
 * Wraps a list of Series that starts empty; the getter and setter share the live list reference.
 */
package com.pelnerex.movie.model;

import java.util.ArrayList;

public class SeriesList {
    public ArrayList<Series> series = new ArrayList<>();

    public ArrayList<Series> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<Series> series) {
        this.series = series;
    }
}
