/*
 * Runs as a one-shot AsyncTask started by ImageCache.getDrawable: doInBackground opens and decodes
 * the asset on a pool thread and stores the drawable in the cache, and onPostExecute, back on the
 * main thread, shows it. Callers must set the ImageView's tag to the asset path before the task
 * finishes, since that tag decides whether the result is shown.
 */
package com.ixlerel.dev14304.app133256;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread into the ImageCache, then shows it in its view if the
 * view's tag still names that asset (a recycled view may have moved on to another one).
 */
public final class ThumbnailLoader extends AsyncTask<Void, Void, BitmapDrawable> {

	private final ImageView view;
	private final String url;

	public ThumbnailLoader(ImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		final Resources res = view.getResources();
		try (InputStream in = res.getAssets().open(url)) {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Undecodable data yields null and nothing is cached, so the next getDrawable for this
			// path tries again.
			if (bitmap == null) {
				return null;
			}
			final BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
			// Cached here rather than in onPostExecute, so the drawable is kept even when the view
			// has moved on and a later request hits.
			ImageCache.getInstance(view.getContext()).put(url, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		// A null tag fails equals, so an untagged view is never filled.
		if (drawable != null && url.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
