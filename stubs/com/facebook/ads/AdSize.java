// Stand-in for Audience Network's AdSize: names a banner size; see README.
package com.facebook.ads;

public final class AdSize {
    /** Full width, 50 dp tall. The stand-in never lays out an ad, so it carries no numbers. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
