/*
 * ViewPager for the photo screen that adds only a package-visible field for the current photo's
 * view; it is built through the XML inflation constructor.
 */
package com.ixlerel.dev14304.app133256;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * Starts null and is set from outside this class.
	 */
	View currentPhotoView;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
