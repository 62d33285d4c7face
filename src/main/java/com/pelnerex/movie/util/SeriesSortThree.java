package com.pelnerex.movie.util;

import com.pelnerex.movie.model.Series;

import java.util.Comparator;

/**
 * Orders series by rating, lowest first. A rating that is not a number counts as 0.
 */
public class SeriesSortThree implements Comparator<Series> {

    @Override
    public int compare(Series first, Series second) {
        return Double.compare(parse(first.getRatings()), parse(second.getRatings()));
    }

    private double parse(String rating) {
        try {
            return Double.parseDouble(rating);
        } catch (Exception e) {
            return 0;
        }
    }
}
