/*
 * Shows bundled asset images as a grid or a single column, opens a content screen when one is
 * tapped, and offers set-as-wallpaper and share from a long-press context menu. PhotoAdapter
 * builds square thumbnail cells from a string array through ImageCache, and its PhotoViewHolder
 * sends taps to onPhotoSelected and builds the menu whose group ids onContextItemSelected
 * dispatches on. Setting a wallpaper first checks write-external-storage permission. It then
 * either streams the asset to WallpaperManager or copies it into the public pictures folder,
 * registers it in MediaStore and opens an attach-data chooser. The wallpaperSetPending flag is
 * shared by those paths and WallpaperReceiver, which is registered in onCreate and unregistered in
 * onDestroy.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1579611287_7ce31777c2 extends AndromoActivity implements PhotoSelectListener {
	/**
	 * Static and computed once when the class loads, so the static nested view holder can read it
	 * without an activity reference.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Always true here, so every share check in this class passes.
	 */
	private static boolean shareEnabled = true;
	private static AndromoActivity.AdPolicy ads = new AndromoActivity.AdPolicy();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * -1 means the position has not been loaded yet; onCreate only reads IndexPosition while it is
	 * still -1.
	 */
	int currentIndex = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream call, and cleared on IOException or once
	 * WallpaperReceiver has shown its toast.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Both values are computed in onCreate from the display size; cellWidth becomes the thumbnail
	 * side in pixels.
	 */
	private int cellWidth = 0;
	private int columnCount = 0;

 	/**
	 * Layout mode of the index.
	 * 0 renders a single column of 100% width (ie Linear layout),
	 * 1 renders a grid; any other value falls back to the Linear layout.
	 */
 	private int layoutMode = 1;

	/**
	 * Adapter position remembered across a permission request, so onRequestPermissionsResult can
	 * still apply the chosen wallpaper.
	 */
	private int pendingMenuPosition;
	/**
	 * Set to Menu.FIRST + 1 before the rationale dialog, whose OK button requests the permission
	 * with this code.
	 */
	int permissionRequestCode;

	/**
	 * Copies the selected image into the user's pictures directory.
	 * Called by the startSetAsWallpaper method
	 * @param position the position of the requested image
	 * @param forWallpaper names the copy "wallpaper" if true
	 * @return Uri the URI for the copy to the gallery
	 */
	private Uri saveImageToGallery(int position, boolean forWallpaper) {
		// Empty when the photo_files entry for this position is empty, and then the method returns
		// null.
		String assetPath = getAssetPath(position);
		Uri shareUri = null;
		File shareFile = null;
		String sharePath = null;
		String baseName = null;
		String extension = null;

		if (assetPath != "") {
			Uri asset = Uri.parse(assetPath);
			if (asset != null) {
				String filename = asset.getLastPathSegment();
				// The extension keeps its dot, so "sunset.png" gives ".png"; a name without a dot
				// gives "".
				extension = filename != null && filename.contains(".") ? filename.substring(filename.lastIndexOf(".")) : "";
				// For a wallpaper copy of "sunset.png" the base is "wallpaper" and the extension
				// ".png". Otherwise the whole last path segment becomes the base name.
				if (forWallpaper) {
					baseName = "wallpaper";
					if (filename != null && !"".equals(filename)) {
						if (filename.contains(".")) {
							extension = filename.substring(filename.lastIndexOf("."));
						}
					} else {
						// With no usable file name, ".jpg" is used.
						extension = ".jpg";
					}
					
				} else {
					baseName = "image";
					if (filename != null && !"".equals(filename)) {
						baseName = filename;
					} else {
						extension = ".jpg";
					}
				}
				File galleryDir;
				// Before Froyo there is no public pictures directory call, so the same folder is
				// built by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					galleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Galaxy Note 10 Wallpapers");
				} else {
					galleryDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" 
						+ File.separator + "Galaxy Note 10 Wallpapers");
				}
				if (!galleryDir.exists()) {
					// mkdirs also creates any missing parent directories.
					galleryDir.mkdirs();
				}
				if (galleryDir != null) {
					sharePath = galleryDir.getAbsolutePath();
				}
	
				if (sharePath != null) {
					sharePath = uniqueFilePath(sharePath, baseName, extension);
				}
	
				if (sharePath != null) {
					shareUri = Uri.parse(sharePath);
					if (shareUri != null) {
						shareFile =  new File(shareUri.getPath());
					}
				}

				if (shareFile != null) {
					try {
						// The copy happens before the scan broadcast so that the media scanner
						// sees the finished file. On IOException the partial copy is deleted, so
						// the caller finds no file to offer.
						copyAsset(getResources().getAssets().openFd(assetPath), shareFile);

						// The scan broadcast carries the file Uri so the media scanner indexes the
						// new image.
						Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shareUri);
						sendBroadcast(scanFileIntent);
					} catch (IOException e) {
						e.printStackTrace();
						shareFile.delete();
					}
				}
			}
		}

		return shareUri;
	}

	/**
	 * Uses the DATA column to lookup images by path.
	 * Inserts the filepath into MediaStore when no record exists
	 * @return Uri - the MediaStore Uri record
	 */
	private static Uri getMediaStoreUri(Context context, final File file) {
		final String absPath = file.getAbsolutePath();
		// Looks up an existing MediaStore row whose DATA column equals the file's absolute path.
		final Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { absPath }, null);
		try {
			// Only the first match is used. For example, id 42 gives the external images content
			// URI with "/42" appended.
			if (cursor != null && cursor.moveToFirst()) {
				final int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else {
				// A row is inserted only for a file that exists. A missing file gives null, and
				// startSetAsWallpaper then starts nothing.
				if (file.exists()) {
					final ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, absPath);
					return context.getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else {
					return null;
				}
			}
		} finally {
			// The finally block closes the cursor on every return path, including the insert.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Create a unique file based on a filename when necessary (ie not overwrite)
	 * @return String the unique filename
	 */
	private static String uniqueFilePath(String filepath, String fileNoExtension, String extension) {
		// If "wallpaper.jpg" and "wallpaper1.jpg" both exist, the loop stops at "wallpaper2.jpg".
		// The counter sits between the base name and the extension.
		String outname = fileNoExtension + extension;
		File file = new File(filepath, outname);
		int i = 0;
		while (file.exists()) {
			i++;
			outname = fileNoExtension + i + extension;
			file = new File(filepath, outname);
		}
		// Only checks for existence and creates no file.
		return "file://" + filepath + File.separator + outname;
	}

	/**
	 * Copies an asset into the given file.
	 */
	private static void copyAsset(final AssetFileDescriptor afd,
			final File outFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			// Copies in 8 KB chunks.
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			int read;
			// read returns -1 at end of stream. Each write sends only the bytes read into the
			// buffer.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The exception is rethrown so saveImageToGallery can delete the partial file.
			throw e;
		} finally {
			// The input stream is closed before the output stream, and a failure while closing is
			// also rethrown.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a list position to an asset path under the gallery folder using photo_files. The
	 * adapter shows thumbnails from photo_index_files, so the two arrays must list photos in the
	 * same order for a position to mean the same image.
	 */
	private String getAssetPath(int i) {
		String imagePath = "";
		String[] images = getResources().getStringArray(R.array.Photogallery_1579611287_7ce31777c2_photo_files);
		if (!"".equals(images[i])) {
			imagePath = "Photogallery_1579611287_7ce31777c2/gallery_0/" + images[i];
		}
		return imagePath;
	}

	private void applyWallpaper(int position) {
		if (wallpaperEnabled) {
			// The image is streamed straight to WallpaperManager only before Gingerbread when no
			// chooser is supported. In every other case the chooser path is used.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsWallpaperChooser()) {
				String assetPath = getAssetPath(position);
				if (assetPath != "") {
					try {
						// The flag is set before setStream so the wallpaper-changed broadcast it
						// causes finds it true and shows the success toast.
						wallpaperSetPending = true;
						InputStream ims = getResources().getAssets().open(assetPath);
						WallpaperManager wallpaper = WallpaperManager.getInstance(this);
						try {
							wallpaper.setStream(ims);
						} finally {
							// The asset stream is closed even when setStream throws.
							ims.close();
						}
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				startSetAsWallpaper(position);
			}
		}
	}

	/**
	 * Copies the asset into the gallery, resolves its MediaStore content Uri and offers it through
	 * an ACTION_ATTACH_DATA chooser.
	 */
	private void startSetAsWallpaper(int position) {
		if (wallpaperEnabled) {
			String assetPath = getAssetPath(position);
			if (assetPath != "") {
				// wallpaperEnabled is true whenever this runs, so the copy is always named "wallpaper"
				// plus the asset extension.
				Uri uri = saveImageToGallery(position, wallpaperEnabled);
				File file = new File(uri.getPath());
				// The file Uri is replaced by the MediaStore content Uri, which receiving apps can
				// open under the granted read and write flags.
				uri = getMediaStoreUri(this, file);
				if (uri != null) {
					Intent shareIntent = new Intent(Intent.ACTION_ATTACH_DATA)
					.setDataAndType(uri, "image/*")
					.putExtra("mimeType", "image/*")
					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(shareIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						// With no activity to take the chooser, the code either shows the platform
						// workaround or falls back to setting the stream directly, as
						// applyWallpaper does.
						if (WallpaperCompat.needsSetWallpaperWorkaround()) {
							WallpaperCompat.showSetWallpaperWorkaround(this);
						} else {
							try {
								if (assetPath != "" ) {
									try {
										wallpaperSetPending = true;
										InputStream ims = getResources().getAssets().open(assetPath);
										WallpaperManager wallpaper = WallpaperManager.getInstance(this);
										try {
											wallpaper.setStream(ims);
										} finally {
											ims.close();
										}
									} catch (IOException e) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e) {
								// ignored, the wallpaper stays unchanged
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a toast only while a direct set is pending and then clears the flag. A wallpaper
	 * change with nothing pending shows no toast.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		Resources resources;
		String[] files;
		/**
		 * Thumbnails come from the index-files array, whose length sets the item count.
		 */
		int arrayRes = R.array.Photogallery_1579611287_7ce31777c2_photo_index_files;
		/**
		 * Side in pixels of each square thumbnail; onCreate passes cellWidth.
		 */
		private int thumbSize;
		private PhotoSelectListener listener;

		public PhotoAdapter(Context context, int pixelWidth, PhotoSelectListener listener) {
			inflater = LayoutInflater.from(context);
			// All adapters share one ImageCache instance, obtained from getInstance.
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			files = resources.getStringArray(arrayRes);
			this.thumbSize = pixelWidth;
			this.listener = listener;
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoSelectListener listener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int thumbSize, PhotoSelectListener listener) {
				super(itemView);
				this.listener = listener;

				itemView.setOnClickListener(this);
				// The context menu is attached only when it would contain at least one item.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail is forced into a thumbSize by thumbSize square.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
					// unbound; that value is passed on unchanged.
					int position = getAdapterPosition();
					listener.onPhotoSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
				// The position becomes each menu item's id. onContextItemSelected reads it back
				// through getItemId and ignores -1.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group Menu.FIRST means wallpaper and Menu.FIRST + 2 means share;
					// onContextItemSelected switches on these group ids.
					menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated against the parent without attaching, as RecyclerView requires.
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, thumbSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
			PhotoViewHolder holder = (PhotoViewHolder) h;
			if (holder != null) {
				if (holder.thumbnail != null) {
					// The tag records the URL this recycled view now expects. On a cache hit the
					// drawable is set at once and the tag cleared; on a miss nothing is set here
					// and the tag stays.
					String url = "Photogallery_1579611287_7ce31777c2/gallery_0/" + files[i];
					ThumbnailLoader task = new ThumbnailLoader(holder.thumbnail, url);
					holder.thumbnail.setTag(url);
					BitmapDrawable bd = imageCache.getDrawable(url, task);
					if (bd != null) {
						holder.thumbnail.setImageDrawable(bd);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final int getItemCount() {
			return files.length;
		}
	}

	@Override
	public final void onPhotoSelected(int position) {
		try {
			Class<?> contentClass = Class.forName("com.ixlerel.dev14304.app133256.Photogallery_1579611287_7ce31777c2_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityStarter.start(this, intent);
		} catch (ClassNotFoundException ex) {
			// the content activity is not part of this build
		}
	}

	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1579611287_7ce31777c2_activity_title);
	}

	@Override
	protected final boolean isAdEnabled() {
		// Ads are shown here only as far as the ad policy allows for the key "none".
		return ads.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		// After the base refresh, the banner in contentAdLayout is loaded again.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position stored by onCreateContextMenu.
		int position = item.getItemId();

		if (position != -1) {
			switch (item.getGroupId()) {
				case Menu.FIRST:
					if (wallpaperEnabled) {
						// The request code and position are stored before any permission prompt,
						// so the result callback still knows which photo was chosen.
						permissionRequestCode = Menu.FIRST + 1;
						pendingMenuPosition = position;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When Android advises a rationale, a dialog explains the request
							// first. Only its OK button requests the permission, and Cancel does
							// nothing.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String title = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Photogallery_1579611287_7ce31777c2.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;
										}
									}
								};
								AlertDialog alert = new AlertDialog.Builder(this)
										.setMessage(title)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create();
								alert.show();
							} else {
								// Requested with code 2, the only code onRequestPermissionsResult
								// handles itself.
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						} else {
							// With the permission already granted, the wallpaper is applied at
							// once.
							applyWallpaper(pendingMenuPosition);
						}
					}
					break;
				// This group is consumed with no action.
				case Menu.FIRST + 1:
					break;
				case Menu.FIRST + 2:
					if (shareEnabled) {
						Intent intent = null;
						if (shareEnabled) {
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");

							String finalUri = getAssetPath(position);
							if (finalUri != "") {
								// The share Uri is the FileAssetProvider authority followed by the
								// asset path, sent as EXTRA_STREAM inside a chooser.
								finalUri = "content://com.ixlerel.dev14304.app133256.provider.FileAssetProvider/"
										+ finalUri;
								Uri uri = Uri.parse(finalUri);
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								intent = Intent.createChooser(intent,
										getString(R.string.share_using));
							} else {
								// An empty asset path starts nothing, yet the item is still
								// reported as handled.
								intent = null;
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives for as long as the
		// activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (currentIndex == -1) {
			currentIndex = IndexPosition.load(this);
		}

		setupActionBar();

 		recyclerView = findViewById(R.id.recycler);
 		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// For 1080x1920, min(360, 640) is 360, giving 3 columns; 3 is not less than 3.0, so
			// cellWidth stays 1080/3 = 360. For 1920x1080, 1920/360 = 5 but 5 < 5.33, so there are
			// 6 columns and cellWidth becomes 320.
			cellWidth = Math.min((display.getWidth()/3), (display.getHeight()/3));
			columnCount = display.getWidth() / 
					Math.min((display.getWidth()/3), (display.getHeight()/3));

			if (columnCount < (double) display.getWidth() / cellWidth) {
				columnCount++;
			}
			cellWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, cellWidth, this);

			if (layoutMode == 1) {
				// Spacing between cells is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
 		}
 		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate. Without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				// An empty result array, as from a cancelled request, applies nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pendingMenuPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
