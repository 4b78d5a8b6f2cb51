/* Stand-in for the ad service's banner loader: the ad network is "none", so it shows no ad. */
package com.ixlerel.dev14304.app133256;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

	/**
	 * Leaves the banner space empty and hidden.
	 */
	public static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}
}
