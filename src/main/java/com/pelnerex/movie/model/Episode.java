/*
 * Describes one episode with text metadata, a thumbnail, two video URLs and the id of the series
 * it belongs to. Each field is a public String with a plain getter and setter, so numeric-looking
 * values such as duration, rating, release date and sequence stay unparsed and callers must
 * convert them. Series keeps Episode objects in its detailed list, while this class holds only the
 * seriesId string and no reference back to a Series object.
 */
package com.pelnerex.movie.model;

public class Episode {
    public String duration;
    public String episodeDescription;
    public String episodeGenre;
    public String episodeId;
    public String episodeName;
    public String episodeRating;
    public String episodeReleaseDate;
    /**
     * A string, so ordering episodes by it compares text unless callers parse it first: "10" sorts
     * before "9" lexically.
     */
    public String episodeSequence;
    public String episodeStarCast;
    public String episodeThumbnail;
    /**
     * Two separate video URLs; either may be null or empty, and nothing here chooses between them
     * or falls back from one to the other.
     */
    public String episodeVideoUrl1;
    public String episodeVideoUrl2;
    public String seriesId;

    public String getDuration() {
        return duration;
    }

    public String getEpisodeDescription() {
        return episodeDescription;
    }

    public String getEpisodeGenre() {
        return episodeGenre;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getEpisodeRating() {
        return episodeRating;
    }

    public String getEpisodeReleaseDate() {
        return episodeReleaseDate;
    }

    public String getEpisodeSequence() {
        return episodeSequence;
    }

    public String getEpisodeStarCast() {
        return episodeStarCast;
    }

    public String getEpisodeThumbnail() {
        return episodeThumbnail;
    }

    public String getEpisodeVideoUrl1() {
        return episodeVideoUrl1;
    }

    public String getEpisodeVideoUrl2() {
        return episodeVideoUrl2;
    }

    public String getSeriesId() {
        return seriesId;
    }

    /**
     * Setters store the value as given, including null, with no parsing or validation.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisodeDescription(String episodeDescription) {
        this.episodeDescription = episodeDescription;
    }

    public void setEpisodeGenre(String episodeGenre) {
        this.episodeGenre = episodeGenre;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setEpisodeRating(String episodeRating) {
        this.episodeRating = episodeRating;
    }

    public void setEpisodeReleaseDate(String episodeReleaseDate) {
        this.episodeReleaseDate = episodeReleaseDate;
    }

    public void setEpisodeSequence(String episodeSequence) {
        this.episodeSequence = episodeSequence;
    }

    public void setEpisodeStarCast(String episodeStarCast) {
        this.episodeStarCast = episodeStarCast;
    }

    public void setEpisodeThumbnail(String episodeThumbnail) {
        this.episodeThumbnail = episodeThumbnail;
    }

    public void setEpisodeVideoUrl1(String episodeVideoUrl1) {
        this.episodeVideoUrl1 = episodeVideoUrl1;
    }

    public void setEpisodeVideoUrl2(String episodeVideoUrl2) {
        this.episodeVideoUrl2 = episodeVideoUrl2;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
