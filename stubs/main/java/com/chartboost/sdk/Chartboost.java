// Stand-in for the Chartboost ad SDK, which cannot be had for this build. It has only the member
// the game calls, and never consumes the back key.
package com.chartboost.sdk;

public class Chartboost {
	public static boolean onBackPressed() {
		// The real SDK returns true when the back press closes a showing ad.
		return false;
	}
}
