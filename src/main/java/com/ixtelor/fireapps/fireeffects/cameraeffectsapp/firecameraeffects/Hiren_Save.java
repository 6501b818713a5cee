/*
 * Result screen for a camera capture. It shows Hiren_CameraPreviewActivity.photo_bitmap with
 * Hiren_Constant.eff_bitmap in a second view over it, and it requests an interstitial ad that is
 * shown as soon as it loads. The save, wallpaper and share buttons each snapshot the
 * Hiren_child_rel layout, so every output is the photo and its overlay as drawn. Saving follows
 * the same saveBC gate as the gallery save screen, but a successful save shows no toast. Back
 * returns to the camera preview.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Hiren_Save extends Activity {

	RelativeLayout child;
	ImageView setwallpaper, folder, share, effect;
	Bitmap cpture_bmp;
	int quality = 100;
	File isfile;
	String fieName;
	static Boolean fromcamera = false;
	Uri uri;
	ImageView picher_img;
	private InterstitialAd interstitial;
	ImageView frame_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hiren_save);
		child = findViewById(R.id.Hiren_child_rel);

		picher_img = findViewById(R.id.Hiren_picher_img);

		// interstitial ad, shown as soon as it is loaded

		interstitial = new InterstitialAd(this);
		// The ad unit id comes from a string resource, and the request is built with default
		// settings.
		interstitial.setAdUnitId(getString(R.string.hiren_Admob_Intrestial));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// The ad is shown from onAdLoaded, so it can appear whenever loading finishes. A failed
		// load is ignored, and the screen works without the ad.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Log.d("errorrrrrrrrr",
							"Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		// The photo is read from a static field on the preview activity. This screen shows
		// whatever that field holds when it is created.
		picher_img.setImageBitmap(Hiren_CameraPreviewActivity.photo_bitmap);

		// effect frame overlay
		frame_img = findViewById(R.id.Hiren_frame_img);
		// The overlay sits in its own ImageView, and the layout's snapshot is what merges it with
		// the photo.
		frame_img.setImageBitmap(Hiren_Constant.eff_bitmap);

		effect = findViewById(R.id.Hiren_effects);
		effect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fromcamera = true;
				RelativeLayout child = findViewById(R.id.Hiren_child_rel);
				child.setDrawingCacheEnabled(true);
				// The drawing cache snapshot also becomes lastcreateimage, so other screens can
				// see the last saved composition.
				Bitmap bm = child.getDrawingCache();
				Hiren_CommonResources.lastcreateimage = bm;
				String filname = UUID.randomUUID().toString();
				// Only the first press after saveBC was set writes a file. Later presses only show
				// "Already Saved" until a failed save, or another screen, sets saveBC true again.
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

				WallpaperManager m = WallpaperManager.getInstance(Hiren_Save.this);
				try {
					// An IOException from setBitmap only prints a stack trace, and the success
					// toast is skipped.
					m.setBitmap(cpture_bmp);

					Toast.makeText(Hiren_Save.this, "Set as Wallpaper",
							Toast.LENGTH_LONG).show();

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		folder = findViewById(R.id.Hiren_img_folder);
		folder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(Hiren_Save.this, Hiren_FolderActivity.class);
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
				// A null URI means the media store insert failed, and the handler then returns
				// without opening the chooser.
				Uri screenshotUri = getImageUri(getApplicationContext(), cpture_bmp);
				// null when the media store did not take the image
				if (screenshotUri == null) {
					return;
				}
				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(Intent.createChooser(sharingIntent,
						"Share image using"));

			}
		});

	}

	// share via

	public Uri getImageUri(Context inContext, Bitmap inImage) {
		// The media store insert below is given the bitmap itself. It returns a content URI
		// string, or null on failure, and that null is passed on as a null Uri.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
				inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}

	/**
	 * Writes <fileName>.jpg at JPEG quality 40 into the app's DCIM/Camera folder, creating the
	 * folder when needed, then asks the media scanner to index the file. Either exception resets
	 * saveBC so the save can be tried again.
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
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
				fo.write(bytes.toByteArray());
			}
			// The scan is asked for once the file is written.
			this.sendBroadcast(mediaScanIntent);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Hiren_Constant.saveBC = true;
		} catch (IOException e) {
			e.printStackTrace();
			Hiren_Constant.saveBC = true;
		}
	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP returns to the existing preview. super is not called, so this activity is left
		// to the clearing flag rather than finished directly.
		Intent i = new Intent(Hiren_Save.this, Hiren_CameraPreviewActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
