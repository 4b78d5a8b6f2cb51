/* Stand-in for the ad service's per-screen helper: with the network "none" it holds nothing. */
package com.ixlerel.dev14304.app133256;

import android.content.Context;

public final class AdHelper {

	public static AdHelper create(Context context) {
		return new AdHelper();
	}
}
