/*
 * Launches the app as from the launcher, waits until the last visible thumbnail has a drawable,
 * then draws the whole window into a bitmap and writes it as a PNG. Native graphics mode makes
 * that drawing produce real pixels.
 */
package com.ixlerel.dev14304.app133256;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: Robolectric runs the activity that the manifest names for MAIN/LAUNCHER
 * and its screen is saved to target/screenshot.png (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		final Activity activity = Screens.launch().get();
		final RecyclerView grid = activity.findViewById(R.id.recycler);
		// The last cell is the last to load; await stops after about 5 s, and the shot is taken
		// either way.
		Screens.await(() -> ((ImageView) grid.getChildAt(grid.getChildCount() - 1)
				.findViewById(R.id.thumbnail)).getDrawable() != null);
		final View screen = activity.getWindow().getDecorView();
		// Sized to the laid-out decor view; a width or height of zero would make createBitmap
		// throw.
		final Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory; without a target folder FileOutputStream
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
