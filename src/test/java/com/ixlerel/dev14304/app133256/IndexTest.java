/*
 * Robolectric tests of the index screen, started as from the launcher through Screens: grid layout
 * and spacing, thumbnail loading through ImageCache and ThumbnailLoader, opening the pager on a
 * tap, and the long-press menu's wallpaper and share actions. Each test launches a fresh index.
 * Permission grants, MediaStore cursors and WallpaperStandIn.refuse are set before the action they
 * affect, and Screens.idle or await runs the main looper so posted work finishes before the
 * asserts.
 */
package com.ixlerel.dev14304.app133256;

import static com.ixlerel.dev14304.app133256.Screens.app;
import static com.ixlerel.dev14304.app133256.Screens.asset;
import static com.ixlerel.dev14304.app133256.Screens.chosen;
import static com.ixlerel.dev14304.app133256.Screens.thumbnailCell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	private static final String WALLPAPER = "Set as wallpaper";

	@Test
	public void startShowsGridOfThumbnails() throws Exception {
		final Activity index = Screens.launch().get();
		assertEquals("Photo Gallery", ((AppCompatActivity) index).getSupportActionBar().getTitle());
		final RecyclerView grid = index.findViewById(R.id.recycler);
		// 320 px wide display: min(106, 156) = 106 px, 320 / 106 = 3, plus one as 320 / 106.0 > 3
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// One cell per gallery photo, four in all.
		assertEquals(4, grid.getAdapter().getItemCount());
		final Rect offsets = new Rect();
		// GridSpacingDecoration ignores the state, so null is enough.
		grid.getItemDecorationAt(0).getItemOffsets(offsets, grid.getChildAt(0), grid, null);
		// Two pixels on each side, so neighbouring cells sit 4 px apart.
		assertEquals(new Rect(2, 2, 2, 2), offsets);
		final ImageView thumbnail = thumbnailCell(index, 0).findViewById(R.id.thumbnail);
		assertEquals(80, thumbnail.getLayoutParams().width);
		// Thumbnails decode on a pool thread; await sleeps and runs the looper so onPostExecute
		// can deliver.
		Screens.await(() -> thumbnail.getDrawable() != null);
		// Fails here if the 500 rounds of 10 ms, about 5 s, ran out first.
		assertNotNull(thumbnail.getDrawable());
	}

	@Test
	public void cacheMissLoadsOffMainThreadAndFillsOnlyAViewStillWaitingForIt() throws Exception {
		final Activity index = Screens.launch().get();
		final ImageCache cache = ImageCache.getInstance(index);
		final String url = Screens.GALLERY + "photo_4.jpg";
		final ImageView recycled = new ImageView(index);
		// The view's tag names a different asset, as in a cell recycled for another position.
		recycled.setTag(Screens.GALLERY + "thumb_1.jpg");
		final ThumbnailLoader miss = new ThumbnailLoader(recycled, url);
		// A miss returns null and starts the loader.
		assertNull(cache.getDrawable(url, miss));
		Screens.await(() -> miss.getStatus() == AsyncTask.Status.FINISHED);
		// The loader finished and cached the drawable, but the tag mismatch kept it off this view.
		assertNull(recycled.getDrawable());
		final ThumbnailLoader hit = new ThumbnailLoader(recycled, url);
		// Now a hit: the drawable comes back and the second loader is never executed, so it stays
		// PENDING.
		assertNotNull(cache.getDrawable(url, hit));
		assertEquals(AsyncTask.Status.PENDING, hit.getStatus());
	}

	@Test
	public void tapOpensPagerAtThatPosition() throws Exception {
		final Activity index = Screens.launch().get();
		// Third cell, position 2.
		thumbnailCell(index, 2).performClick();
		final Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals(Photogallery_1579611287_7ce31777c2_Content.class.getName(), next.getComponent().getClassName());
		// The position travels under index_position; -1 here would mean the extra is absent.
		assertEquals(2, next.getIntExtra("index_position", -1));
		// CLEAR_TOP reuses a running pager instead of stacking another above it.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndOffersIt() throws Exception {
		// Granted up front so choosing the entry goes straight to copying.
		shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final Activity index = Screens.launch().get();
		// Cell 1 shows photo_2.jpg, the asset the copy must match.
		Screens.choose(thumbnailCell(index, 1), R.string.photo_context_menu_wallpaper);
		final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Galaxy Note 10 Wallpapers");
		final File copy = new File(dir, "wallpaper.jpg");
		// A byte-for-byte copy of the asset in a subfolder of the public Pictures directory.
		assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(copy.toPath()));
		// The copy is announced to the media scanner by broadcast.
		final Intent scan = shadowOf((Application) app()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(copy.getPath(), scan.getData().getPath());
		final Intent attach = chosen(index);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The chooser offers the image as a MediaStore row Uri, not as the file path.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		// That row was inserted with DATA set to the copy's path.
		assertEquals(copy.getPath(), shadowOf(index.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.DATA));

		// A second copy gets its own name; a row that MediaStore already has is found, not inserted.
		final RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
		// Any query on the images table now returns one row with id 42.
		row.setResults(new Object[][] { { 42 } });
		shadowOf(index.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Screens.choose(thumbnailCell(index, 1), R.string.photo_context_menu_wallpaper);
		// An existing wallpaper.jpg pushes the next copy to wallpaper1.jpg.
		assertTrue(new File(dir, "wallpaper1.jpg").exists());
		// The found row's id is appended to the table Uri.
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), chosen(index).getData());
		// Still the single insert from the first run: the second run used the row the query found.
		assertEquals(1, shadowOf(index.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void setAsWallpaperWaitsForStoragePermission() throws Exception {
		final Activity index = Screens.launch().get();
		// Nothing granted, so choosing the entry asks for storage permission instead of copying.
		Screens.choose(thumbnailCell(index, 0), R.string.photo_context_menu_wallpaper);
		final PermissionsRequest direct = shadowOf(index).getLastRequestedPermission();
		// Request code 2 is the one onRequestPermissionsResult must be called back with.
		assertEquals(2, direct.requestCode);
		shadowOf(index).clearNextStartedActivities();
		index.onRequestPermissionsResult(2, direct.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		// A denial ends the flow with nothing started.
		assertNull(shadowOf(index).getNextStartedActivity());

		// With a rationale wanted, the app explains in a dialog before asking again.
		shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		Screens.choose(thumbnailCell(index, 0), R.string.photo_context_menu_wallpaper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		// Declining the dialog makes no new request: the last one is still the first.
		assertSame(direct, shadowOf(index).getLastRequestedPermission());
		Screens.choose(thumbnailCell(index, 0), R.string.photo_context_menu_wallpaper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		final PermissionsRequest asked = shadowOf(index).getLastRequestedPermission();
		assertNotSame(direct, asked);
		// Accepting sends a fresh request under the same code.
		assertEquals(2, asked.requestCode);
		shadowOf(index).clearNextStartedActivities();
		index.onRequestPermissionsResult(2, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		// The grant resumes the pending action and opens the attach chooser.
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(index).getAction());
	}

	/**
	 * The Config shadow swaps WallpaperManager.setStream for WallpaperStandIn's, so a test can
	 * make it fail.
	 */
	@Test
	@Config(shadows = WallpaperStandIn.class)
	public void directSetWithoutChooserToastsSuccessOnceOrFailure() throws Exception {
		shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With checkActivities on, starting an intent that no activity resolves throws instead of
		// being recorded; the test relies on this to reach the direct set.
		shadowOf((Application) app()).checkActivities(true);
		final Activity index = Screens.launch().get();
		WallpaperStandIn.refuse = true;
		Screens.choose(thumbnailCell(index, 0), R.string.photo_context_menu_wallpaper);
		// refuse is static, so it is reset right after the action to keep later calls and tests
		// unaffected.
		WallpaperStandIn.refuse = false;
		// A refused stream toasts the failure at once.
		assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
		wallpaperChanged();
		// A wallpaper-change broadcast after a failure adds no toast, so the count stays at one.
		assertEquals(1, ShadowToast.shownToastCount());

		Screens.choose(thumbnailCell(index, 0), R.string.photo_context_menu_wallpaper);
		wallpaperChanged();
		wallpaperChanged();
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
		// Two change broadcasts after one successful set toast success only once: the count
		// reaches two, not three.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * Broadcasts through the application, then runs the looper so receivers finish before the
	 * caller asserts.
	 */
	private static void wallpaperChanged() {
		app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		Screens.idle();
	}

	@Test
	public void shareSendsTheAssetThroughFileAssetProvider() throws Exception {
		final Activity index = Screens.launch().get();
		// Cell 3 shows photo_4.jpg.
		Screens.choose(thumbnailCell(index, 3), R.string.photo_context_menu_share);
		final Intent send = chosen(index);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Shared as a content Uri on FileAssetProvider's authority whose path is the asset path.
		assertEquals("content://com.ixlerel.dev14304.app133256.provider.FileAssetProvider/" + Screens.GALLERY
				+ "photo_4.jpg", stream.toString());
		// Reading the Uri back goes through openAssetFile and must return the asset's exact bytes.
		assertArrayEquals(asset("photo_4.jpg"), Screens.read(index.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void bannerReachesTheAdStandInAndShowsNoAd() throws Exception {
		final Activity index = Screens.launch().get();
		// With no ad shown, the ad layout stays hidden.
		assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
	}
}
