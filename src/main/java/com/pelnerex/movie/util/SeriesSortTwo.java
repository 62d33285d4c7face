package com.pelnerex.movie.util;

import com.pelnerex.movie.model.Series;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orders series by release date ("dd-MM-yyyy"), oldest first. A date that does not parse sorts
 * before every other.
 */
public class SeriesSortTwo implements Comparator<Series> {

    private final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    @Override
    public int compare(Series first, Series second) {
        Date firstDate = parse(first.getReleaseDate());
        Date secondDate = parse(second.getReleaseDate());
        if (firstDate == null) {
            return secondDate == null ? 0 : -1;
        }
        if (secondDate == null) {
            return 1;
        }
        return firstDate.compareTo(secondDate);
    }

    private Date parse(String date) {
        try {
            return format.parse(date);
        } catch (Exception e) {
            return null;
        }
    }
}
