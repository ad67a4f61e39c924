// Stand-in for the Facebook Audience Network ad SDK (not rebuilt here): no ad ever loads.
package com.facebook.ads;

/**
 * An ad, as handed to the listener callbacks.
 */
public interface Ad {
}
