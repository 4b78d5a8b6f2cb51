/*
 * Abstract ContentProvider base that keeps a private per-thread Boolean flag.
 */
package com.ixlerel.dev14304.app133256;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

	private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<Boolean>();

}
