/*
 * Answers fixed build switches through static methods that callers query directly.
 */
package com.ixlerel.dev14304.app133256;

/**
 * Switches of this build.
 */
final class FeatureFlags {

	/**
	 * Setting a photo as wallpaper is on in this build.
	 */
	static boolean isWallpaperDisabled() {
		return false;
	}
}
