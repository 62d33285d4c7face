/*
 * Comparator that sorts movies alphabetically by name; names differing only in letter case compare
 * equal.
 */
package com.pelnerex.movie.util;

import com.pelnerex.movie.model.Movie;

import java.util.Comparator;

/**
 * Orders movies by name, ignoring case.
 */
public class CommonUtil implements Comparator<Movie> {

    @Override
    public int compare(Movie first, Movie second) {
        return first.getMovieName().compareToIgnoreCase(second.getMovieName());
    }
}
