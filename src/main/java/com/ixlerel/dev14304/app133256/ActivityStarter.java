/*
 * Starts an activity from any context by passing the intent straight to Context.startActivity.
 */
package com.ixlerel.dev14304.app133256;

import android.content.Context;
import android.content.Intent;

final class ActivityStarter {

	static void start(Context context, Intent intent) {
		context.startActivity(intent);
	}
}
