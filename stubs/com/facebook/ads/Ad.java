/*
 * Stand-in for the ad network's SDK, whose ad servers can't be reached here. Only what this app
 * calls: every ad loads at once and carries placeholder texts.
 */
package com.facebook.ads;

public interface Ad {
}
