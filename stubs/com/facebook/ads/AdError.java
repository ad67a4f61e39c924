// Stand-in for the Facebook Audience Network ad SDK (not rebuilt here): no ad ever loads.
package com.facebook.ads;

/**
 * The error handed to InterstitialAdListener.onError.
 */
public class AdError {
}
