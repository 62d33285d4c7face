/*
 * Whole-string check: allowed characters, one @, a domain, then a dot and at least two letters.
 */
package com.pelnerex.movie.util;

import java.util.regex.Pattern;

/**
 * Checks the form of an email address: name@domain.tld.
 */
public class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValid(String email) {
        return EMAIL.matcher(email).matches();
    }
}
