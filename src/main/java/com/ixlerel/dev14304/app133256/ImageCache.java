/*
 * Keeps decoded thumbnails in one process-wide LruCache keyed by asset path. getDrawable answers
 * hits directly and, on a miss, starts a ThumbnailLoader, which writes back through put once
 * decoding finishes on a pool thread.
 */
package com.ixlerel.dev14304.app133256;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The index's thumbnails, decoded from the assets and kept in memory by asset path.
 */
public final class ImageCache {

	private static ImageCache instance;

	/**
	 * The budget is in bytes because sizeOf counts each bitmap's bytes; a 256 MB maximum heap
	 * gives 32 MB.
	 */
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String url, BitmapDrawable drawable) {
					return drawable.getBitmap().getByteCount();
				}
			};

	/**
	 * Creates the single instance on first call; synchronized so two threads cannot each make one.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Returns the cached drawable; on a miss it starts the loader, which fills the cache and the
	 * view, and returns null.
	 */
	public BitmapDrawable getDrawable(String url, ThumbnailLoader loader) {
		final BitmapDrawable drawable = cache.get(url);
		if (drawable == null) {
			// Every miss executes the given loader, so each call needs a fresh one: an AsyncTask
			// can run only once. Two quick misses for the same path both decode.
			loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return drawable;
	}

	void put(String url, BitmapDrawable drawable) {
		cache.put(url, drawable);
	}
}
