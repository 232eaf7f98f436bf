package com.teltavex.fightsportsmax.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input checks for the login and password forms, and URL extraction for feeds and promos.
 */
public class Validator {

    /**
     * Shortest password the login form accepts (str_password_length).
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * A password needs at least one letter and at least one digit (str_password_validation).
     */
    private static final Pattern LETTER_PATTERN = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT_PATTERN = Pattern.compile("[0-9]");

    /**
     * The src of an img tag, in single or double quotes.
     */
    private static final Pattern IMG_SRC_PATTERN = Pattern.compile("<img\\b[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]",
            Pattern.CASE_INSENSITIVE);

    /**
     * youtube.com/watch?v=ID (v may follow other query parameters), youtube.com/embed/ID and
     * youtu.be/ID, with or without scheme and www./m. prefix. A video id is 11 letters, digits,
     * '-' or '_'.
     */
    private static final Pattern YOUTUBE_PATTERN = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|embed/)|youtu\\.be/)([A-Za-z0-9_-]{11})",
            Pattern.CASE_INSENSITIVE);

    /**
     * False for null or empty text.
     */
    public static boolean isValidEmailAddress(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPasswordLength(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * Checks only the letter-and-digit rule; the length has its own check.
     */
    public static boolean isValidPassword(String password) {
        return password != null && LETTER_PATTERN.matcher(password).find()
                && DIGIT_PATTERN.matcher(password).find();
    }

    /**
     * The src of the first img tag in the HTML, or null when there is none.
     */
    public static String getImageUrlFromHtml(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = IMG_SRC_PATTERN.matcher(html);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * The video id of a YouTube URL, or null when the URL is not a YouTube video URL.
     */
    public static String getYoutubeVideoIdFromURL(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_PATTERN.matcher(url.trim());
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
}
