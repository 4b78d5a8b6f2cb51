/*
 * Callback that receives the position of the photo the user picked.
 */
package com.ixlerel.dev14304.app133256;

public interface PhotoSelectListener {
	void onPhotoSelected(int position);
}
