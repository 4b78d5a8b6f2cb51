/*
 * Test helpers that launch screens and act on them through real clicks and menus under
 * Robolectric, then run the main looper so posted work lands before a test asserts. launch reads
 * the launcher intent from the manifest, and openPager chains launch, a tap and the intent the tap
 * started. choose, chosen, read and asset let tests pick menu entries, find what a chooser offered
 * and compare it with the asset bytes.
 */
package com.ixlerel.dev14304.app133256;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a person would: from the launcher, through taps and long-presses. */
final class Screens {

	/**
	 * The gallery's asset folder, with a trailing slash so file names append directly.
	 */
	static final String GALLERY = "Photogallery_1579611287_7ce31777c2/gallery_0/";

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the manifest names for MAIN/LAUNCHER. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> launch() throws Exception {
		// Null when the manifest names no launcher activity, which makes the next line throw.
		final Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		final Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start, post-create, resume and visible.
		final ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Runs posted work such as layout passes before returning.
		idle();
		return controller;
	}

	/** Taps the index's thumbnail at position and starts the screen that the tap asks for. */
	static ActivityController<Photogallery_1579611287_7ce31777c2_Content> openPager(int position) throws Exception {
		final Activity index = launch().get();
		thumbnailCell(index, position).performClick();
		final ActivityController<Photogallery_1579611287_7ce31777c2_Content> pager = Robolectric
				.buildActivity(Photogallery_1579611287_7ce31777c2_Content.class, shadowOf(index).getNextStartedActivity())
				.setup();
		idle();
		return pager;
	}

	static View thumbnailCell(Activity index, int position) {
		// getChildAt counts attached children, so only cells laid out on screen can be reached.
		return ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position);
	}

	static void idle() {
		// Runs the tasks due on the main looper; work on other threads is not waited for.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for work that finishes on another thread. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up silently after 500 rounds of 10 ms, about 5 seconds; callers check the outcome
		// themselves.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Long-presses view and picks the context menu entry with that title. */
	static void choose(View view, int title) {
		view.performLongClick();
		idle();
		// The context menu is read as the latest dialog, whose list rows are the menu's MenuItems.
		final ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < entries.getCount(); i++) {
			// Matches by title text, and clicks every entry with that title.
			if (((MenuItem) entries.getItemAtPosition(i)).getTitle().equals(app().getString(title))) {
				shadowOf(entries).performItemClick(i);
			}
		}
		idle();
	}

	/** The intent inside the chooser that the activity started last. */
	static Intent chosen(Activity activity) {
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Null when nothing was started; otherwise the chooser's EXTRA_INTENT, the intent actually
		// offered.
		return chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static byte[] read(InputStream in) throws IOException {
		// Closes the caller's stream once it has been read.
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	static byte[] asset(String name) throws IOException {
		return read(app().getAssets().open(GALLERY + name));
	}
}
