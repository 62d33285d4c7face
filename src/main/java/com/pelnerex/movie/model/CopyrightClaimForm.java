/*
 * Holds the answers of a claim form in five fields named for checkboxes and fourteen named for
 * text entries, covering identity, contact details, postal address, a movie name, a description
 * and an authorization URL. Every value is a String stored exactly as given, with one getter and
 * one setter per field and no validation, defaults or cross-field checks, so empty and null values
 * pass straight through.
 */
package com.pelnerex.movie.model;

public class CopyrightClaimForm {
    /**
     * Checkbox states are kept as strings rather than booleans, so whatever text the caller stores
     * for checked or unchecked is exactly what a reader gets back; null means the setter was never
     * called or was given null.
     */
    public String mCheckBoxIAcknowledge;
    public String mCheckBoxIAmTheOwner;
    public String mCheckBoxIHaveGoodFaith;
    public String mCheckBoxIUnderstand;
    public String mCheckBoxNotification;
    /**
     * Text entries are stored verbatim: no trimming, no format check on email, phone or zip code,
     * and no length limit is applied here.
     */
    public String mEditMovieName;
    public String mEditTextCity;
    public String mEditTextCountry;
    public String mEditTextDescription;
    public String mEditTextEmail;
    public String mEditTextFax;
    public String mEditTextJobTitle;
    public String mEditTextLegalName;
    public String mEditTextPhoneNumber;
    public String mEditTextState;
    public String mEditTextStreetAddress;
    /**
     * Held as a plain string; nothing in this class checks that it is a well-formed URL.
     */
    public String mEditTextUrlAuthorization;
    public String mEditTextYourCompany;
    public String mEditTextZipCode;

    /**
     * Getters return the stored String reference directly; since String is immutable, callers
     * cannot alter the form through the returned value.
     */
    public String getmCheckBoxIAcknowledge() { return mCheckBoxIAcknowledge; }

    public String getmCheckBoxIAmTheOwner() {
        return mCheckBoxIAmTheOwner;
    }

    public String getmCheckBoxIHaveGoodFaith() { return mCheckBoxIHaveGoodFaith; }

    public String getmCheckBoxIUnderstand() { return mCheckBoxIUnderstand; }

    public String getmCheckBoxNotification() { return mCheckBoxNotification; }

    public String getmEditMovieName() {
        return mEditMovieName;
    }

    public String getmEditTextCity() {
        return mEditTextCity;
    }

    public String getmEditTextCountry() {
        return mEditTextCountry;
    }

    public String getmEditTextDescription() {
        return mEditTextDescription;
    }

    public String getmEditTextEmail() {
        return mEditTextEmail;
    }

    public String getmEditTextFax() {
        return mEditTextFax;
    }

    public String getmEditTextJobTitle() {
        return mEditTextJobTitle;
    }

    public String getmEditTextLegalName() { return mEditTextLegalName; }

    public String getmEditTextPhoneNumber() { return mEditTextPhoneNumber; }

    public String getmEditTextState() {
        return mEditTextState;
    }

    public String getmEditTextStreetAddress() {
        return mEditTextStreetAddress;
    }

    public String getmEditTextUrlAuthorization() { return mEditTextUrlAuthorization; }

    public String getmEditTextYourCompany() { return mEditTextYourCompany; }

    public String getmEditTextZipCode() {
        return mEditTextZipCode;
    }

    /**
     * Setters overwrite the field with no checks; because the fields are public they can also be
     * assigned directly, bypassing these methods.
     */
    public void setmCheckBoxIAcknowledge(String mCheckBoxIAcknowledge) { this.mCheckBoxIAcknowledge = mCheckBoxIAcknowledge; }

    public void setmCheckBoxIAmTheOwner(String mCheckBoxIAmTheOwner) { this.mCheckBoxIAmTheOwner = mCheckBoxIAmTheOwner; }

    public void setmCheckBoxIHaveGoodFaith(String mCheckBoxIHaveGoodFaith) { this.mCheckBoxIHaveGoodFaith = mCheckBoxIHaveGoodFaith; }

    public void setmCheckBoxIUnderstand(String mCheckBoxIUnderstand) {
        this.mCheckBoxIUnderstand = mCheckBoxIUnderstand;
    }

    public void setmCheckBoxNotification(String mCheckBoxNotification) { this.mCheckBoxNotification = mCheckBoxNotification; }

    public void setmEditMovieName(String mEditMovieName) {
        this.mEditMovieName = mEditMovieName;
    }

    public void setmEditTextCity(String mEditTextCity) {
        this.mEditTextCity = mEditTextCity;
    }

    public void setmEditTextCountry(String mEditTextCountry) { this.mEditTextCountry = mEditTextCountry; }

    public void setmEditTextDescription(String mEditTextDescription) {
        this.mEditTextDescription = mEditTextDescription;
    }

    public void setmEditTextEmail(String mEditTextEmail) { this.mEditTextEmail = mEditTextEmail; }

    public void setmEditTextFax(String mEditTextFax) {
        this.mEditTextFax = mEditTextFax;
    }

    public void setmEditTextJobTitle(String mEditTextJobTitle) {
        this.mEditTextJobTitle = mEditTextJobTitle;
    }

    public void setmEditTextLegalName(String mEditTextLegalName) {
        this.mEditTextLegalName = mEditTextLegalName;
    }

    public void setmEditTextPhoneNumber(String mEditTextPhoneNumber) { this.mEditTextPhoneNumber = mEditTextPhoneNumber; }

    public void setmEditTextState(String mEditTextState) {
        this.mEditTextState = mEditTextState;
    }

    public void setmEditTextStreetAddress(String mEditTextStreetAddress) {
        this.mEditTextStreetAddress = mEditTextStreetAddress;
    }

    public void setmEditTextUrlAuthorization(String mEditTextUrlAuthorization) { this.mEditTextUrlAuthorization = mEditTextUrlAuthorization; }

    public void setmEditTextYourCompany(String mEditTextYourCompany) { this.mEditTextYourCompany = mEditTextYourCompany; }

    public void setmEditTextZipCode(String mEditTextZipCode) {
        this.mEditTextZipCode = mEditTextZipCode;
    }

}
