// Stand-in for Audience Network's AdError: why an ad did not load; see README.
package com.facebook.ads;

public class AdError {
    /** The only outcome the stand-in ever reports. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
