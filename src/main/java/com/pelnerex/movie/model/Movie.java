/*
 * Describes one movie: text metadata, two thumbnails, two pairs of playback URLs, a YouTube flag,
 * and hit, like and dislike counts. Every field is public; only the URL, embedded URL, hits,
 * likes, dislikes and isAdult fields have setters, so the rest are written through the public
 * fields.
 */
package com.pelnerex.movie.model;

public class Movie {

    public String movieDuration;
    public String movieGener;
    public String movieId;
    public String movieLanguage;
    public String movieName;
    public String movieReleaseDate;
    public String movieStarCast;
    public String movieRating;
    public String movieDescription;
    public String movieThumbnail;
    public String bigThumbnail;
    /**
     * movieUrl and movieUrl1, like embeddedUrl and embeddedUrl1, are independent fields; none
     * falls back to another when empty.
     */
    public String movieUrl;
    public String movieUrl1;
    /**
     * Defaults to false and has no setter, so only direct field assignment changes it.
     */
    public boolean isYouTube;
    public String embeddedUrl;
    public String embeddedUrl1;
    /**
     * A string while likes and dislikes are ints, so an unset hits value reads as null but unset
     * likes and dislikes read as 0.
     */
    public String hits;
    public int movieLikes;
    public int disLikes;
    /**
     * Held as a string rather than a boolean; what its values mean is left to callers.
     */
    public String isAdult;


    public String getMovieDuration() {
        return movieDuration;
    }

    public String getMovieGener() {
        return movieGener;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getMovieLanguage() {
        return movieLanguage;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieReleaseDate() {
        return movieReleaseDate;
    }

    public String getMovieStarCast() {
        return movieStarCast;
    }

    public String getMovieRating() {
        return movieRating;
    }

    public String getMovieDescription() {
        return movieDescription;
    }

    public String getMovieThumbnail() {
        return movieThumbnail;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public String getMovieUrl1() {
        return movieUrl1;
    }

    public String getBigThumbnail() {
        return bigThumbnail;
    }

    public boolean isYouTube() {
        return isYouTube;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public String getEmbeddedUrl1() {
        return embeddedUrl1;
    }

    public String getEmbeddedUrl() {
        return embeddedUrl;
    }

    public void setEmbeddedUrl(String embeddedUrl) {
        this.embeddedUrl = embeddedUrl;
    }

    public String getHits() {
        return hits;
    }

    public int getMovieLikes() {
        return movieLikes;
    }

    public int getDisLikes() {
        return disLikes;
    }

    public void setMovieUrl1(String movieUrl1) {
        this.movieUrl1 = movieUrl1;
    }

    public void setEmbeddedUrl1(String embeddedUrl1) {
        this.embeddedUrl1 = embeddedUrl1;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setMovieLikes(int movieLikes) {
        this.movieLikes = movieLikes;
    }

    public void setDisLikes(int disLikes) {
        this.disLikes = disLikes;
    }

    public String getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(String isAdult) {
        this.isAdult = isAdult;
    }
}
