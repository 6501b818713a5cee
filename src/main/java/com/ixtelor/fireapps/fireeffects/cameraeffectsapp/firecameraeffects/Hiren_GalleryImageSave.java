/*
 * Shows the composed image from lastcreateimage and offers actions on the layout that holds it.
 * The save, wallpaper and share buttons each take a snapshot of Hiren_child_rel through its
 * drawing cache. Save writes a JPEG under the app's folder in DCIM/Camera and asks the media
 * scanner to index it. Wallpaper hands the snapshot to WallpaperManager, and share inserts it into
 * the media store and offers it to a chooser. Saving is gated by Hiren_Constant.saveBC: a press
 * clears it, and only a failed write here sets it again.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Hiren_GalleryImageSave extends Activity {

	ImageView galleryimage;

	RelativeLayout child;

	ImageView setwallpaper, folder, camera, share;
	Bitmap cpture_bmp;
	int quality = 100;
	File isfile;
	String fieName;
	static Boolean fromgallery = false;
	Uri uri;

	ImageView picher_img, effect, frame_img;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hiren_galleryimagesave);
		child = findViewById(R.id.Hiren_child_rel);

		galleryimage = findViewById(R.id.Hiren_galleryimage);

		galleryimage.setImageBitmap(Hiren_CommonResources.lastcreateimage);

		effect = findViewById(R.id.Hiren_effects);
		effect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fromgallery = true;
				RelativeLayout child = findViewById(R.id.Hiren_child_rel);
				child.setDrawingCacheEnabled(true);
				// This snapshot also replaces lastcreateimage, so the shared bitmap always holds
				// what was last saved from this screen.
				Bitmap bm = child.getDrawingCache();
				Hiren_CommonResources.lastcreateimage = bm;
				// A random UUID gives each save a new file name, for example <uuid>.jpg.
				String filname = UUID.randomUUID().toString();

				// Only one save is allowed until the edit screen's done button, or a save that
				// fails, sets saveBC true again.
				if (Hiren_Constant.saveBC) {
					Hiren_Constant.saveBC = false;
					SaveImage(filname, bm);
				} else {
					Toast.makeText(getApplicationContext(), "Already Saved",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		setwallpaper = findViewById(R.id.Hiren_setwallpaper);
		setwallpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				RelativeLayout child = findViewById(R.id.Hiren_child_rel);
				child.setDrawingCacheEnabled(true);

				// capture screenshot

				cpture_bmp = child.getDrawingCache();

				WallpaperManager m = WallpaperManager
						.getInstance(Hiren_GalleryImageSave.this);
				try {
					// If setBitmap throws an IOException, only a stack trace is printed and no
					// toast is shown.
					m.setBitmap(cpture_bmp);

					Toast.makeText(Hiren_GalleryImageSave.this,
							"Set as Wallpaper", Toast.LENGTH_LONG).show();

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		folder = findViewById(R.id.Hiren_img_folder);
		folder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(Hiren_GalleryImageSave.this,
						Hiren_FolderActivity.class);
				startActivity(i);
			}
		});

		camera = findViewById(R.id.Hiren_img_camera);
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(Hiren_GalleryImageSave.this,
						Hiren_CameraPreviewActivity.class);

				// CLEAR_TOP returns to the existing camera preview and removes the activities
				// stacked above it.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		share = findViewById(R.id.Hiren_img_share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				RelativeLayout child = findViewById(R.id.Hiren_child_rel);
				child.setDrawingCacheEnabled(true);

				// capture screenshot

				cpture_bmp = child.getDrawingCache();

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/jpeg");
				// The snapshot is inserted into the media store so that the chooser receives a
				// content URI.
				Uri screenshotUri = getImageUri(getApplicationContext(), cpture_bmp);
				// null when the media store did not take the image
				if (screenshotUri == null) {
					return;
				}
				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(Intent.createChooser(sharingIntent, "Share image using"));

			}
		});
	}

	/**
	 * Builds the folder as external storage + "/DCIM/Camera/" + the app name + "/", creating it
	 * when it is missing, and writes <fileName>.jpg inside it. Either exception resets saveBC so
	 * the user can retry. On failure no toast is shown.
	 */
	private void SaveImage(String fileName, Bitmap bitmap) {
		String SCREENSHOTS_LOCATIONS = Environment
				.getExternalStorageDirectory().toString()
				+ "/DCIM/Camera/"
				+ getString(R.string.hiren_app_name) + "/";

		try {

			File dir = new File(SCREENSHOTS_LOCATIONS);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(SCREENSHOTS_LOCATIONS, fileName + ".jpg");
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			f.createNewFile();
			try (FileOutputStream fo = new FileOutputStream(f, true)) {
				// The image is compressed at quality 40 into memory first and then written in one
				// call. The quality field (100) does not apply here.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
				fo.write(bytes.toByteArray());
			}
			// The scan is asked for once the file is written.
			this.sendBroadcast(mediaScanIntent);
			Toast.makeText(Hiren_GalleryImageSave.this, "Saved", Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Hiren_Constant.saveBC = true;
		} catch (IOException e) {
			e.printStackTrace();
			Hiren_Constant.saveBC = true;

		}
	}

	/**
	 * insertImage stores the bitmap under the title "Title" and returns the new entry's URI
	 * string, or null when the insert fails. That null is passed on as a null Uri, which the share
	 * handler checks for.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage,
				"Title", null);
		return path == null ? null : Uri.parse(path);
	}

	/**
	 * super is not called, so this screen stays open. A new edit screen starts on top without
	 * EditMode extras, so it decodes nothing and shows only what bmA holds.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(Hiren_GalleryImageSave.this,
				Hiren_GalleryImageActivity.class);
		startActivity(i);
	}

}
