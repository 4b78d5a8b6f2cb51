/*
 * Answers device questions for the wallpaper flow from the API level and fixed values, and can
 * open the system's wallpaper picker.
 */
package com.ixlerel.dev14304.app133256;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What a device offers for setting a wallpaper.
 */
final class WallpaperCompat {

	/**
	 * The "Set as" chooser over a MediaStore Uri works from Gingerbread on.
	 */
	static boolean supportsWallpaperChooser() {
		// Compares the running API level with GINGERBREAD, level 9.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * No supported device needs the system wallpaper picker in place of a direct set.
	 */
	static boolean needsSetWallpaperWorkaround() {
		return false;
	}

	static void showSetWallpaperWorkaround(Activity activity) {
		// Hands off to an activity that handles ACTION_SET_WALLPAPER; if none exists,
		// startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
