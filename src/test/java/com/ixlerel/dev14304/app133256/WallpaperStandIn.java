/* Test stand-in for the device's wallpaper service: Robolectric 4.18.1's own shadow of
 * WallpaperManager names an SDK 36 class and cannot load on SDK 35. It takes the stream, or
 * fails it while a test sets refuse. */
package com.ixlerel.dev14304.app133256;

import android.app.WallpaperManager;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperStandIn {

	/**
	 * Static, so it lasts across calls and tests until reset; tests set it only around the call
	 * that should fail.
	 */
	static boolean refuse;

	@Implementation
	protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
		if (refuse) {
			throw new IOException("wallpaper refused");
		}
		// Drains the stream so the caller's data is fully consumed, as a real set would be.
		data.readAllBytes();
		// A nonzero result, which the framework uses for a successful set.
		return 1;
	}
}
