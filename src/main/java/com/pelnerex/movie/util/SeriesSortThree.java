/*
 * Parses both rating strings as doubles on every comparison; "7.5" sorts before "8", and a
 * non-numeric rating throws NumberFormatException.
 */
package com.pelnerex.movie.util;

import com.pelnerex.movie.model.Series;

import java.util.Comparator;

/**
 * Orders series by rating as a number, lowest first.
 */
public class SeriesSortThree implements Comparator<Series> {

    @Override
    public int compare(Series first, Series second) {
        return Double.compare(Double.parseDouble(first.getRatings()), Double.parseDouble(second.getRatings()));
    }
}
