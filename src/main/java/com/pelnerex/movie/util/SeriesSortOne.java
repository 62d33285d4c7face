/*
 * Comparator that sorts series alphabetically by name; names differing only in letter case compare
 * equal.
 */
package com.pelnerex.movie.util;

import com.pelnerex.movie.model.Series;

import java.util.Comparator;

/**
 * Orders series by name, ignoring case.
 */
public class SeriesSortOne implements Comparator<Series> {

    @Override
    public int compare(Series first, Series second) {
        return first.getSeriesName().compareToIgnoreCase(second.getSeriesName());
    }
}
