/*
 * Parses both release dates with one shared day-month-year format and compares them as dates
 * rather than strings, so an earlier year sorts first even when its day number is larger.
 */
package com.pelnerex.movie.util;

import com.pelnerex.movie.model.Series;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders series by release date ("dd-MM-yyyy"), oldest first.
 */
public class SeriesSortTwo implements Comparator<Series> {

    private final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    @Override
    public int compare(Series first, Series second) {
        try {
            return format.parse(first.getReleaseDate()).compareTo(format.parse(second.getReleaseDate()));
        } catch (ParseException e) {
            // An unparsable date aborts the sort, with the ParseException kept as the cause.
            throw new IllegalArgumentException(e);
        }
    }
}
