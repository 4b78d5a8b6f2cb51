/*
 * Robolectric tests of the photo pager screen, reached through Screens.openPager so it starts from
 * the same intent a tap on the index sends. They check the opening page and its theme, caption
 * toggling across live pages and recreation, sharing through FileProvider, and the
 * set-as-wallpaper flow with its permission steps. page and captionShown read a page's view
 * through the screen's adapter, so they see only pages the adapter currently holds.
 */
package com.ixlerel.dev14304.app133256;

import static com.ixlerel.dev14304.app133256.Screens.asset;
import static com.ixlerel.dev14304.app133256.Screens.chosen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	private static View page(Photogallery_1579611287_7ce31777c2_Content screen, int position) {
		return screen.adapter.fragments.get(position).get().getView();
	}

	private static boolean captionShown(Photogallery_1579611287_7ce31777c2_Content screen, int position) {
		// isShown is false when the caption or any ancestor, such as a hidden caption panel, is
		// not visible.
		return page(screen, position).findViewById(R.id.caption).isShown();
	}

	@Test
	public void opensAtTheTappedPhotoWithTitleAndCaption() throws Exception {
		final Photogallery_1579611287_7ce31777c2_Content screen = Screens.openPager(2).get();
		// Opens at the tapped position, 2.
		assertEquals(2, screen.pager.getCurrentItem());
		// The page margin between photos, in pixels.
		assertEquals(16, screen.pager.getPageMargin());
		final View page = page(screen, 2);
		assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
		assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
		assertTrue(captionShown(screen, 2));
		// getThemeResId swaps the unpinned detail style for the pinned one: content below the bar
		final TypedArray theme = screen.obtainStyledAttributes(new int[] { R.attr.windowActionBarOverlay });
		// The default of true makes the assertion fail if the theme lacks the attribute.
		assertFalse(theme.getBoolean(0, true));
		theme.recycle();

		// Built with no intent from a tap, the screen opens at the first photo.
		assertEquals(0, Robolectric.buildActivity(Photogallery_1579611287_7ce31777c2_Content.class).setup().get()
				.pager.getCurrentItem());
	}

	@Test
	public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws Exception {
		final ActivityController<Photogallery_1579611287_7ce31777c2_Content> controller = Screens.openPager(1);
		Photogallery_1579611287_7ce31777c2_Content screen = controller.get();
		// The captions menu item flips every live page, not just the current one.
		shadowOf(screen).clickMenuItem(R.id.captions);
		// Pages 0 to 2 exist around position 1, the current page and its neighbours.
		for (int i = 0; i <= 2; i++) {
			assertFalse(captionShown(screen, i));
		}
		screen.pager.setCurrentItem(3);
		Screens.idle();
		// A page made after the toggle starts hidden too.
		assertFalse(captionShown(screen, 3));

		screen = controller.recreate().get();
		Screens.idle();
		// Recreation restores both the position and the hidden captions.
		assertEquals(3, screen.pager.getCurrentItem());
		assertFalse(captionShown(screen, 3));
		shadowOf(screen).clickMenuItem(R.id.captions);
		assertTrue(captionShown(screen, 3));
		// Toggling back shows captions on the current page and on its live neighbour.
		assertTrue(captionShown(screen, 2));
	}

	/** The only test that shares: FileProvider keeps its roots per process, the host a files dir per test. */
	@Test
	public void shareCopiesThePhotoAndSendsItsFileProviderUri() throws Exception {
		final Photogallery_1579611287_7ce31777c2_Content screen = Screens.openPager(1).get();
		// Share from the options menu.
		shadowOf(screen).clickMenuItem(R.id.share);
		final Intent send = chosen(screen);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// FileProvider's authority, distinct from FileAssetProvider's.
		assertEquals("com.ixlerel.dev14304.app133256.provider", stream.getAuthority());
		// The shared copy holds the asset's bytes, photo_2.jpg at position 1.
		assertArrayEquals(asset("photo_2.jpg"), Screens.read(screen.getContentResolver().openInputStream(stream)));

		// The photo's long-press menu offers the same share.
		Screens.choose(page(screen, 1).findViewById(R.id.photo), R.string.photo_context_menu_share);
		assertEquals(Intent.ACTION_SEND, chosen(screen).getAction());

		// A copy that cannot be written shares nothing and leaves the screen up.
		final File files = screen.getFilesDir();
		for (File f : files.listFiles()) {
			f.delete();
		}
		files.delete();
		// Replacing the files directory with a plain file makes any copy into it fail.
		files.createNewFile();
		// Cleared so that a null next start shows this share started nothing.
		shadowOf(screen).clearNextStartedActivities();
		shadowOf(screen).clickMenuItem(R.id.share);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void setAsWallpaperAsksForStorageThenOffersThePhoto() throws Exception {
		final Photogallery_1579611287_7ce31777c2_Content screen = Screens.openPager(3).get();
		// Rationale on, so the menu choice first shows the explaining dialog.
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		final PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		// The request made after accepting the dialog uses code 2.
		assertEquals(2, asked.requestCode);
		shadowOf(screen).clearNextStartedActivities();
		screen.onRequestPermissionsResult(2, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		// Denial starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());

		screen.onRequestPermissionsResult(2, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		// A later grant for the same request still completes the action.
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(screen).getAction());
		final File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Galaxy Note 10 Wallpapers/wallpaper.jpg");
		// Position 3 shows photo_4.jpg, copied to wallpaper.jpg in the Pictures subfolder.
		assertArrayEquals(asset("photo_4.jpg"), Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void longPressOnThePhotoOpensTheContextMenu() throws Exception {
		// Pre-granted so choosing goes straight to the attach chooser.
		shadowOf((Application) Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final Photogallery_1579611287_7ce31777c2_Content screen = Screens.openPager(0).get();
		Screens.choose(page(screen, 0).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(screen).getAction());
	}
}
