/*
 * Carries advertising, sharing, language and message settings in public fields, mostly read back
 * through plain getters. getAD_DURATION turns the string duration into an int with a fallback, and
 * the show-ad getters and isShowCustomAds return a fixed false whatever their fields hold.
 */
package com.pelnerex.movie.model;

public class AdConfig {

    public String AD_UNIT_BANNER;
    public String AD_UNIT_FULL;
    /**
     * Kept as a string; getAD_DURATION converts it and falls back to 10 when it is not a whole
     * number.
     */
    public String AD_DURATION;
    public String PACKAGE_NAME;
    public String ShareUrl;
    public boolean SHOW_AD_ON_HOME = false;
    public boolean SHOW_AD_ON_DETAIL = true;
    public boolean SHOW_AD_ON_SEARCH = true;
    public boolean SHOW_ADMOB_ADS = false;
    public boolean showCustomAds = false;
    public String CustomAdsUrl = "";
    public String CustomAdsImageUrl = "";
    public String CustomAdsbuttonText = "";
    public String CustomAdsMessage1 = "";
    public String CustomAdsMessage2 = "";
    public String warningMessage;
    public String[] languages;
    public boolean isShowMessage;
    /**
     * Changed only by setAdDisplayed or by assigning the public field; this class reads it only in
     * its getter.
     */
    public boolean isAdDisplayed = false;
    /**
     * Private with no setter in this class, so it is read through getAD_UNIT_NATIVE.
     */
    private String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    private String admobAppId = "ca-app-pub-0000000000000000~0000000000";


    public String getADMOB_ID() {
        return admobAppId;
    }

    public String getAD_UNIT_BANNER() {
        return AD_UNIT_BANNER;
    }

    public String getAD_UNIT_FULL() {
        return AD_UNIT_FULL;
    }

    /**
     * Parses AD_DURATION with the Integer constructor; a null or non-numeric value throws, the
     * exception is swallowed and the default stays, so "25" gives 25 while null or "abc" gives 10.
     */
    public int getAD_DURATION() {
        int duration = 10;
        try {
            duration = new Integer(AD_DURATION);
        } catch (Exception e) {
        }

        return duration;
    }

    public String getPACKAGE_NAME() {
        return PACKAGE_NAME;
    }

    /**
     * Returns false regardless of SHOW_AD_ON_HOME; the detail, search and AdMob getters below do
     * the same, so their fields' initial values never reach callers through these methods.
     */
    public boolean isSHOW_AD_ON_HOME() {
        return false;
    }

    public boolean isSHOW_AD_ON_DETAIL() {
        return false;
    }

    public boolean isSHOW_AD_ON_SEARCH() {
        return false;
    }

    public boolean isSHOW_ADMOB_ADS() {
        return false;
    }

    public void setADMOB_ID(String ADMOB_ID) {
        this.admobAppId = ADMOB_ID;
    }

    public String getCustomAdsUrl() {
        return CustomAdsUrl;
    }

    /**
     * Returns false regardless of showCustomAds, while the custom ad URL, image, button and
     * message getters still return their fields.
     */
    public boolean isShowCustomAds() {
        return false;
    }

    public String getCustomAdsImageUrl() {
        return CustomAdsImageUrl;
    }

    public String getCustomAdsbuttonText() {
        return CustomAdsbuttonText;
    }

    public String getCustomAdsMessage1() {
        return CustomAdsMessage1;
    }

    public String getCustomAdsMessage2() {
        return CustomAdsMessage2;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public boolean isShowMessage() {
        return isShowMessage;
    }

    public void setShowMessage(boolean showMessage) {
        isShowMessage = showMessage;
    }

    public boolean isAdDisplayed() {
        return isAdDisplayed;
    }

    public void setAdDisplayed(boolean adDisplayed) {
        isAdDisplayed = adDisplayed;
    }

    public String[] getLanguages() {
        return languages;
    }

    public String getAD_UNIT_NATIVE() {
        return nativeAdUnitId;
    }

}
