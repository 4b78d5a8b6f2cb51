/*
 * Reads the saved position from the private preferences file named IndexPosition, under the key
 * index_position.
 */
package com.ixlerel.dev14304.app133256;

import android.content.Context;

/**
 * The index position kept in the app's preferences; -1 when none is kept.
 */
final class IndexPosition {

	static int load(Context context) {
		return context.getSharedPreferences("IndexPosition", Context.MODE_PRIVATE).getInt("index_position", -1);
	}
}
