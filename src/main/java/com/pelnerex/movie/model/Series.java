/*
 * Describes a series with text metadata, two images, an episode count string and its Episode
 * objects in the detailed list, each field having a getter and setter. seriesNoOfEpisode is stored
 * on its own and is not computed from detailed, so the two can disagree.
 */
package com.pelnerex.movie.model;

import java.util.ArrayList;

public class Series {
    public String seriesId;
    public String seriesName;
    public String seriesThumbnail;
    public String genre;
    public String ratings;
    public String description;
    public String releaseDate;
    public String seriesBigImage;
    public String seriesNoOfEpisode;
    /**
     * Starts as an empty string, so getLanguage returns "" rather than null until another value is
     * set.
     */
    public String language="";
    /**
     * Starts as an empty list so getDetailed is non-null for a new instance; setDetailed can
     * replace it with any list, null included.
     */
    public ArrayList<Episode> detailed = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    /**
     * Returns the live list, not a copy, so adding or removing episodes through it changes this
     * series.
     */
    public ArrayList<Episode> getDetailed() {
        return detailed;
    }

    public String getRatings() {
        return ratings;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setDetailed(ArrayList<Episode> detailed) {
        this.detailed = detailed;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesThumbnail() {
        return seriesThumbnail;
    }

    public void setSeriesThumbnail(String seriesThumbnail) {
        this.seriesThumbnail = seriesThumbnail;
    }

    public String getSeriesBigImage() {
        return seriesBigImage;
    }

    public void setSeriesBigImage(String seriesBigImage) {
        this.seriesBigImage = seriesBigImage;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getSeriesNoOfEpisode() {
        return seriesNoOfEpisode;
    }

    public void setSeriesNoOfEpisode(String seriesNoOfEpisode) {
        this.seriesNoOfEpisode = seriesNoOfEpisode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
