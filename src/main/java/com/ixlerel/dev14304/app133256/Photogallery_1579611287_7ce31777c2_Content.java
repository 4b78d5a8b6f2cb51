/*
 * Shows a fixed set of photos bundled as assets in a swipeable pager, with a caption toggle,
 * sharing and set-as-wallpaper actions. The photo file names, titles and captions come from three
 * parallel string-array resources. The adapter builds one viewer fragment per position and keeps
 * weak references to them, so a caption toggle can reach every live page. Setting a wallpaper
 * first passes the storage permission check, then copies the asset into a public pictures folder,
 * resolves a MediaStore URI for it and offers it through an ATTACH_DATA chooser, with
 * WallpaperManager as a direct fallback. Sharing copies the asset into internal storage and
 * exposes it through a FileProvider URI, while a wallpaper-changed receiver registered in onCreate
 * and removed in onDestroy confirms wallpapers set directly.
 */
package com.ixlerel.dev14304.app133256;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1579611287_7ce31777c2_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so every instance of this activity shares it; it is read only by
	 * isPreferenceEnabled.
	 */
	private static final AndromoActivity.Preferences preferences = new AndromoActivity.Preferences();
	
	int currentIndex = -1;
	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
	/**
	 * Set to 2 by ensureStoragePermission and used by the rationale dialog's request, so the
	 * result reaches the case 2 branch of onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	private boolean restorePosition = true;
	/**
	 * Gates the wallpaper menu items and every wallpaper path, both in the options menu and in the
	 * context menu.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set true just before a direct WallpaperManager.setStream and cleared by the receiver or on
	 * IOException, so only wallpaper changes started here produce the success toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Starts from captionsEnabled, is overwritten from saved state in onCreate and
	 * onRestoreInstanceState, is passed to each new fragment and is flipped by the captions menu
	 * item.
	 */
	private boolean captionsVisible = captionsEnabled;
	private AdHelper adHelper = null;

	private static String uniqueFilePath(String filepath, String fileNoExtension, String extension) {
		String fname = fileNoExtension + extension;
		File file = new File(filepath, fname);
		int i = 0;
		while (file.exists()) {
			fname = fileNoExtension + ++i + extension;
			file = new File(filepath, fname);
		}
		return "file://" + filepath + File.separator + fname;
	}
	
	/**
	 * The bounds check lets callers pass neighbouring positions blindly, such as position + 1 on
	 * the last page; instantiateItem returns the fragment already held for that position or
	 * creates one.
	 */
	private void updateFragment(int position, boolean showCaption, boolean forceUiUpdate) {
		if (position >= 0 && position < adapter.getCount()) {
			final PhotoViewerFragment f = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
			if (f != null) {
				f.updateCaption(showCaption, forceUiUpdate);
			}
		}
	}
	
	/**
	 * Streams the asset in 8 KB chunks. An IOException is logged and rethrown so that
	 * saveImageToGallery can delete the partly written file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File dstFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			final byte[] buf = new byte[8192];
			int len;
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));             

			// The last read may fill only part of the buffer, so only len bytes are written.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Re-reads the resource arrays on every call. The page count comes from the files array alone.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by position, and holds weak references so that destroyed pages can be collected;
		 * the captions toggle walks this map to update pages that are off screen.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
        public final Fragment getItem(int position) {
			final Resources res = getResources();
			if (res != null) {
				final String[] files = res.getStringArray(R.array.Photogallery_1579611287_7ce31777c2_photo_files);
				final String[] titles = res.getStringArray(R.array.Photogallery_1579611287_7ce31777c2_photo_titles);
				final String[] captions = res.getStringArray(R.array.Photogallery_1579611287_7ce31777c2_photo_captions);
				// The three arrays are indexed together, so titles and captions need at least as
				// many entries as files, or the lookups below throw an out-of-bounds exception.
				if (files != null && titles != null && captions != null) {
					// Uses the same asset folder prefix as getPhotoPath, so the pages and the
					// share and wallpaper actions point at the same asset.
					return PhotoViewerFragment.newInstance(
							"Photogallery_1579611287_7ce31777c2/gallery_0/" + files[position],
							titles[position],
							captions[position],
							captionsVisible,
							adHelper);
				}
			}
			return null;
		}

		@Override
        public final int getCount() {
			final Resources res = getResources();
			return res.getStringArray(R.array.Photogallery_1579611287_7ce31777c2_photo_files).length;
        }

		@Override
        public final Object instantiateItem(ViewGroup container, int position) {
			Object ret = super.instantiateItem(container, position);
			if (ret != null) {
				PhotoViewerFragment f = (PhotoViewerFragment)ret;
				// Any older reference for the position is cleared and replaced, so the map always
				// points at the fragment most recently handed to the pager.
				WeakReference<Fragment> ref = fragments.get(position);
				if (ref != null) {
					ref.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(f));
			}
			return ret;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The key stays in the map with a cleared referent, which is why readers check
			// ref.get() for null.
			WeakReference<Fragment> ref = fragments.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
    }

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		// While swiping, both the page leaving and the page entering get the current caption
		// state; a position + 1 past the end is filtered out by updateFragment.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
		
	}

	@Override
	public final void onPageSelected(int position) {

		pager.currentPhotoView = null;
		updateFragment(position, captionsVisible, false);
		
	}

	@Override
	protected final boolean isDetailActivity() {
		return true;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			
			// Wallpaper changes made by other apps also arrive here, but they show no toast
			// because the pending flag is false.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
			
		}

	}

	/**
	 * Copies the asset for a position into a folder under the public Pictures directory and
	 * returns its file URI, or null when the position has no photo. For example, "sunset.png"
	 * saved for a wallpaper becomes "wallpaper.png", or "wallpaper1.png" if that name is taken.
	 */
	private Uri saveImageToGallery(int position, boolean forWallpaper) {
		
		final String photoPath = getPhotoPath(position);
		
		if (photoPath == "") {
			return null;
		}

        File photoFile = null;
		
        Uri photoFileUri = Uri.parse(photoPath);
        if (photoFileUri != null) {
			String fileNoExtension = photoFileUri.getLastPathSegment();
            // The extension includes the dot and is taken from the last dot, so "a.b.jpg" gives
            // ".jpg".
            String ext = fileNoExtension != null && fileNoExtension.contains(".") ? fileNoExtension.substring(fileNoExtension.lastIndexOf(".")) : "";
            if (forWallpaper) {
    			if (fileNoExtension != null && !"".equals(fileNoExtension)) {
    				ext = fileNoExtension.contains(".") ? fileNoExtension.substring(fileNoExtension.lastIndexOf(".")) : "";
    				fileNoExtension = "wallpaper";
    			} else {
    				fileNoExtension = "wallpaper";
    				ext = ".jpg";
    			}
	        } else {
	            // When the URI has no last segment, a default name and the .jpg extension are
	            // used.
	            if (fileNoExtension == null || "".equals(fileNoExtension)) {
	                fileNoExtension = "image";
	                ext = ".jpg";
	            }
	        }
            File newDir;
            // API 8 and later use the platform's public Pictures directory; older versions build
            // the same location by hand from external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            	newDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Galaxy Note 10 Wallpapers");
            } else {
            	newDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Galaxy Note 10 Wallpapers");
            }
            // The result of mkdirs is ignored; if the folder cannot be created, opening the output
            // file fails inside copyAsset and the IOException branch below handles it.
            if (!newDir.exists()) {
                newDir.mkdirs();
            }
            String newFilePath = newDir.getAbsolutePath();
            if (newFilePath != null) {
                newFilePath = uniqueFilePath(newFilePath, fileNoExtension, ext);
            }
			
			if (newFilePath != null) {
				photoFileUri = Uri.parse(newFilePath);
				if (photoFileUri != null) {
					photoFile = new File(photoFileUri.getPath());
				}
			} else {
				photoFileUri = null;
			}
			
			if (photoFile != null) {
				try {
					final AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
					copyAsset(afd, photoFile);
					// Asks the media scanner to index the new file; getMediaStoreUri still inserts
					// a row itself if the scan has not finished.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoFileUri));
				} catch (IOException e) {
					e.printStackTrace();
					photoFile.delete();
				}
			}

        }

		// The Uri is returned even when the copy threw; the partial file is deleted, so
		// getMediaStoreUri finds nothing to offer.
		return photoFileUri;
		
	}
	
	@Override
	public final int getThemeResId() {
		
		// The unpinned detail styles are swapped for their pinned versions; any other style passes
		// through unchanged.
		int style = super.getThemeResId();
		
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return style;
		
	}

	/**
	 * The same listener receives both buttons, so it must check which button was pressed.
	 */
	private void showDialog(String message, DialogInterface.OnClickListener listener) {
		
		new AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton(android.R.string.ok, listener)
		.setNegativeButton(android.R.string.cancel, listener)
		.create()
		.show();
		
	}

	/**
	 * Copies the asset into the app's internal files directory under a millisecond timestamp plus
	 * the original extension, for example "12345.png", and wraps it in a send intent. Returns null
	 * if sharing is off, the position has no photo, or any step throws.
	 */
	private Intent buildShareIntent(final int position) {
		
		if (shareEnabled) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			final String photo = getPhotoPath(position);
			if (photo != "") {
	            String extension = photo.contains(".") ? photo.substring(photo.lastIndexOf(".")) : "";
	            String newFileName = System.currentTimeMillis() + extension;
				final File file = new File(getFilesDir(), newFileName);
				try {
					final InputStream is = getAssets().open(photo);
					try {
						final byte[] buffer = new byte[1024];
						final FileOutputStream fos = new FileOutputStream(file);
						try {
							int count;
							// Reads until read returns 0 or -1, which marks the end of the asset
							// stream.
							for (;;) {
								count = is.read(buffer, 0, buffer.length);
								if (count > 0) {
									fos.write(buffer, 0, count);
								} else {
									break;
								}
							}
						} finally {
							fos.close();
						}
					} finally {
						is.close();
					}
					// The authority is the package name plus ".provider" and must match the
					// FileProvider authority declared for this app, or getUriForFile throws and
					// the method returns null.
					final Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					// Without this grant the receiving app could not open the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;
				} catch (Exception e) {
					// sharing is not possible without the copied file
				}
			}
		}
		return null;
		
	}
	
	private Intent createShareChooser(final int position) {
		
		if (shareEnabled) {
			final Intent intent = buildShareIntent(position);
			if (intent != null) {
				return Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		
		return null;
		
	}
	
	/**
	 * Returns the asset-relative path, or "" when the position is out of range or the array entry
	 * is empty; callers treat "" as "no photo".
	 */
	private String getPhotoPath(final int position) {
		
		final String[] files = getResources().getStringArray(R.array.Photogallery_1579611287_7ce31777c2_photo_files);
		if (position >= 0 && position < files.length) {
			final String file = files[position];
			if (!"".equals(file)) {
				return "Photogallery_1579611287_7ce31777c2/gallery_0/" + file;
			}
		}
		
		return "";
		
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and builds a
	 * content URI from its ID. If there is no row but the file exists, it inserts one; if the file
	 * is missing, it returns null. The cursor is closed in every case.
	 */
	private static Uri getMediaStoreUri(final Context context, final File file) {
		
		final String absPath = file.getAbsolutePath();
		final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? ", new String[] { absPath }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if (file.exists()) {
				final ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, absPath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}
	
	/**
	 * Saves a copy into the gallery folder, resolves its MediaStore URI and offers it to any app
	 * that accepts ATTACH_DATA for images. If no chooser target can be started, it falls back to
	 * the WallpaperCompat workaround or to setting the wallpaper straight from the asset.
	 */
	private void startSetAsWallpaper(final int position) {
		
		if (wallpaperEnabled) {
			final String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				final Uri photoFileUri = saveImageToGallery(position, wallpaperEnabled);
				final File photoFile = new File(photoFileUri.getPath());
				final Uri uri = getMediaStoreUri(this, photoFile);
				if (uri != null) {
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Read and write grants let the chosen app open the MediaStore URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// The chooser is started in a new task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperCompat.needsSetWallpaperWorkaround()) {
							WallpaperCompat.showSetWallpaperWorkaround(this);
						} else {
							// no chooser available: set the wallpaper directly
							try {
								if (photoPath != "") {
									try {
										// Set before setStream so that the broadcast it triggers
										// shows the success toast.
										wallpaperSetPending = true;
										final InputStream is = getResources().getAssets().open(photoPath);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException ioe) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
							}
						}
					}
				}
			}
		}
		
	}
	
	private void applyWallpaper(final int position) {
		
		if (wallpaperEnabled) {
			// Below API 9, and without chooser support, the wallpaper is set directly from the
			// asset stream with no gallery copy; otherwise the chooser path is used.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsWallpaperChooser()) {
				final String file = getPhotoPath(position);
				if (file != "") {
					try {
						wallpaperSetPending = true;
						final InputStream is = getResources().getAssets().open(file);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				startSetAsWallpaper(position);
			}
		}
		
	}

	/**
	 * When the permission is already granted, the wallpaper is applied at once. Otherwise the
	 * permission is requested, after a rationale dialog if the system asks for one, and
	 * onRequestPermissionsResult applies it once granted. Declining the dialog or the permission
	 * does nothing.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1579611287_7ce31777c2_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// grantResults is empty when the request is cancelled, so the length check is
				// needed before indexing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pager.getCurrentItem());					
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		final int pos = pager.getCurrentItem();
		
		if (pos != -1) {
			// The groups Menu.FIRST and Menu.FIRST + 2 match those added in onCreateContextMenu.
			// Menu.FIRST + 1 is consumed without action.
			switch (item.getGroupId()) {
			case Menu.FIRST:
				if (wallpaperEnabled) {
					ensureStoragePermission();
				}
				return true;
			case Menu.FIRST + 1:
				return true;
			case Menu.FIRST + 2:
				if (shareEnabled) {
					final Intent chooser = createShareChooser(pos);
					if (chooser != null) {
						startActivity(chooser);
					}
				}
				return true;
			}
		}
		
		return super.onContextItemSelected(item);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setupActionBar();
		
		// A saved bundle wins, defaulting to true; a fresh start uses captionsEnabled.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean(CAPTION_STATE, true) : captionsEnabled;
		
		adHelper = AdHelper.create(this);	
		
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must be paired with the unregisterReceiver in onDestroy, or the receiver outlives the
		// activity.
		registerReceiver(wallpaperReceiver, filter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		
		pager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the gap between pages; for example, density 2.0 gives 32
		// px.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));		
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		
		// The extra "index_position" picks the first page; when it is absent, -1 leaves the pager
		// on page 0, and passing false jumps there without animating.
		if (restorePosition) {
			int startPosition = -1;
			Bundle b = getIntent().getExtras();
			if (b != null) {
				startPosition = b.getInt("index_position", -1);
			}
			if (startPosition != -1) {
				pager.setCurrentItem(startPosition, false);
			}
		}
		
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		// These group IDs are the ones onContextItemSelected switches on.
		if (wallpaperEnabled) {
			menu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(Menu.FIRST + 2, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Items for disabled features are removed from the inflated menu; share is added in
			// code and always shown on the action bar.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem mi = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (mi != null) {
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				mi.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		unregisterReceiver(wallpaperReceiver);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.share:
			final Intent chooser = createShareChooser(pager.getCurrentItem());
			if (chooser != null) {
				startActivity(chooser);
			}
			return true;
		case R.id.set_as_wallpaper:
			ensureStoragePermission();
			return true;
		case R.id.captions:
			// The visible page gets a forced UI update; other pages still held through the
			// adapter's weak references are updated without forcing, and collected pages are
			// skipped.
			captionsVisible = !captionsVisible;
			int pos = pager.getCurrentItem();
			updateFragment(pos, captionsVisible, true);
			PhotoViewerFragment f;
			for (int i = 0; i < adapter.getCount(); i++) {
				Fragment fragment = null;
				WeakReference<Fragment> ref = adapter.fragments.get(i);
				if (ref != null) {
					fragment = ref.get();
				}
				f = (PhotoViewerFragment)fragment;
				if (i != pos && f != null) {
					f.updateCaption(captionsVisible, false);
				}
			}
			return true;
		}
		
		return super.onOptionsItemSelected(item);
		
	}

	@Override
	public void onPause() {
		
		super.onPause();
		
	}
	
	/**
	 * Bundle key shared by onCreate, onRestoreInstanceState and onSaveInstanceState for the
	 * caption visibility flag.
	 */
	private static final String CAPTION_STATE = "CaptionState";
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		if (savedInstanceState != null) {
			// Restores the same value onCreate already read, with the same default of true.
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
		}
		super.onRestoreInstanceState(savedInstanceState);
		
	}

	@Override
	public void onResume() {
		
		super.onResume();
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);

		if (outState != null) {
			outState.putBoolean(CAPTION_STATE, captionsVisible);
		}
		
	}

	@Override
	public void onStart() {
		
		super.onStart();
		
	}

	@Override
	public void onStop() {
		
		super.onStop();
		
	}
	
	@Override
	protected final boolean isPreferenceEnabled() {
		return preferences.isEnabled(this, "none");
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1579611287_7ce31777c2_activity_title);
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	public final void refreshAds() {
		
		super.refreshAds();
		
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
		
	}

}
