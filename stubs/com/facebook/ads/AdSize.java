// Stand-in for the Facebook Audience Network ad SDK (not rebuilt here): no ad ever loads.
package com.facebook.ads;

/**
 * The banner sizes the activities ask for.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
