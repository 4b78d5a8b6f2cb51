/*
 * Builds one photo page from its arguments Bundle: newInstance stores path, title, caption and
 * caption visibility, and onCreateView decodes the asset, fills the text views and applies the
 * stored visibility. updateCaption keeps the Bundle as the record of that visibility, so it
 * outlives the view. captionPanel is the only state outside the Bundle and stays null until
 * onCreateView runs.
 */
package com.ixlerel.dev14304.app133256;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the photo screen: the asset photo with its title and caption. A long-press on the
 * photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

	/**
	 * Argument keys; newInstance, onCreateView and updateCaption must use the same strings.
	 */
	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String SHOW_CAPTION = "show_caption";

	private View captionPanel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean showCaption, AdHelper adHelper) {
		final Bundle args = new Bundle();
		args.putString(PATH, path);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(SHOW_CAPTION, showCaption);
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		// Arguments rather than fields, so the framework can hand them back when it recreates the
		// fragment.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		final ImageView photo = view.findViewById(R.id.photo);
		// try-with-resources closes the asset stream even when decoding throws.
		try (InputStream in = getResources().getAssets().open(args.getString(PATH))) {
			// decodeStream returns null for data it cannot decode, which leaves the ImageView
			// empty.
			photo.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			// the page shows its title and caption without a photo
		}
		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		// Forced because the Bundle already holds this value; an unforced call would see no change
		// and leave the freshly inflated panel at its layout default.
		updateCaption(args.getBoolean(SHOW_CAPTION), true);
		// A long-press on the photo now raises the host activity's onCreateContextMenu.
		registerForContextMenu(photo);
		return view;
	}

	/**
	 * The state is kept in the arguments, so a page made again after recreation keeps it. The
	 * view is touched when the state changes or forceUiUpdate is set.
	 */
	public void updateCaption(boolean showCaption, boolean forceUiUpdate) {
		final Bundle args = getArguments();
		if (forceUiUpdate || showCaption != args.getBoolean(SHOW_CAPTION)) {
			args.putBoolean(SHOW_CAPTION, showCaption);
			// Called before onCreateView, only the Bundle changes; onCreateView then applies it to
			// the new panel.
			if (captionPanel != null) {
				captionPanel.setVisibility(showCaption ? View.VISIBLE : View.GONE);
			}
		}
	}
}
