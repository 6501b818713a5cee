/*
 * Shows an image picked by content URI in edit mode, decoded near the screen width and kept in
 * Hiren_CommonResources.bmA, under a switcher that cycles through thirteen effect drawables.
 * currentIndex and presentIndex track the shown effect together: next advances currentIndex and
 * wraps it at effectCount, previous steps presentIndex back and wraps it from 0 to effectCount,
 * and each handler then sets the other index to match. The done button snapshots the composed
 * layout into lastcreateimage, sets saveBC true and opens Hiren_GalleryImageSave. Back returns to
 * the camera preview.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Hiren_GalleryImageActivity extends Activity {

	ImageView galleryimage, done;
	private Uri imageUri;
	Bitmap bitmap;
	ImageView next, previous;
	private static ImageSwitcher imageSwitcher;
	Animation in, out, in1, out1;

	public static ArrayList<Integer> mThumbIds;
	int currentIndex, presentIndex, effectCount;

	ImageView suiteview;
	RelativeLayout rl_last;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hiren_galleryimageactivity);

		mThumbIds = new ArrayList<Integer>(Arrays.asList(R.drawable.hr_eff1,
				R.drawable.hr_eff2, R.drawable.hr_eff3, R.drawable.hr_eff4,
				R.drawable.hr_eff5, R.drawable.hr_eff6, R.drawable.hr_eff7,
				R.drawable.hr_eff8, R.drawable.hr_eff9, R.drawable.hr_eff10,
				R.drawable.hr_eff11, R.drawable.hr_eff12, R.drawable.hr_eff13));

		effectCount = mThumbIds.size();
		currentIndex = 0;
		// presentIndex stays one past currentIndex. The previous button moves it back and shows
		// entry presentIndex - 1, so the first press shows the last one, index 12.
		presentIndex = currentIndex + 1;

		galleryimage = findViewById(R.id.Hiren_galleryimage);
		done = findViewById(R.id.Hiren_done);

		Bundle bundle_edit = getIntent().getExtras();
		if (bundle_edit != null) {
			if (bundle_edit.get("EditMode") != null) {
				imageUri = getIntent().getData();

				// Path of imageUri
				System.out.println("ImageUri = " + imageUri);

				// Read bounds first to pick a sample size for the display width
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				try {

					// The bounds come from the file path the media store reports, while the pixels
					// are read later from the URI stream, so both must name the same image.
					BitmapFactory.decodeFile(getRealPathFromURI(imageUri),
							opts);
					Display d = getWindowManager().getDefaultDisplay();

					// The division is on ints before Math.round, so it already drops the fraction:
					// a 3000-pixel-wide image on a 1080-wide display gives 3000 / 1080 = 2. An
					// image narrower than the display gives 0, which the next check raises to 1.
					opts.inSampleSize = Math.round(opts.outWidth / d.getWidth());
					if (opts.inSampleSize <= 1)
						opts.inSampleSize = 1;
					opts.inJustDecodeBounds = false;

					// The try-with-resources block closes the stream once the decode returns.
					try (InputStream stream = getContentResolver().openInputStream(imageUri)) {
						bitmap = BitmapFactory.decodeStream(stream, null, opts);
					}
					// This is stored in the shared field so that onResume can draw it again each
					// time the screen returns.
					Hiren_CommonResources.bmA = bitmap;

					galleryimage.setImageBitmap(bitmap);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The drawing cache of rl_last captures the layout as drawn, with the image and
				// the chosen effect, as one Bitmap.
				rl_last = findViewById(R.id.Hiren_rl_last);
				rl_last.setDrawingCacheEnabled(true);
				rl_last.buildDrawingCache();
				Bitmap bm = rl_last.getDrawingCache();

				Hiren_CommonResources.lastcreateimage = bm;
				// Setting saveBC true lets the save screen write one file from this snapshot.
				Hiren_Constant.saveBC = true;

				Intent i = new Intent(Hiren_GalleryImageActivity.this,
						Hiren_GalleryImageSave.class);
				i.putExtra("save", "passbitmap");

				startActivity(i);
			}
		});

		// for switcher

		in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
		in1 = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		out1 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);

		imageSwitcher = findViewById(R.id.Hiren_switcher1);
		// The factory builds each ImageView the switcher swaps in. FIT_XY stretches every effect
		// drawable to fill the frame.
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {
				ImageView imageView = new ImageView(getApplicationContext());
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				return imageView;
			}

		});

		imageSwitcher.setImageResource(mThumbIds.get(0));

		next = findViewById(R.id.Hiren_next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The index wraps at effectCount. For example, from index 12 it goes to 13, which
				// equals effectCount, so it resets to 0 and presentIndex becomes 1.
				currentIndex++;
				imageSwitcher.setInAnimation(in1);
				imageSwitcher.setOutAnimation(out1);
				if (currentIndex == effectCount) {
					currentIndex = 0;
				}
				presentIndex = currentIndex + 1;
				imageSwitcher.setImageResource(mThumbIds.get(currentIndex));
			}
		});

		previous = findViewById(R.id.Hiren_back);
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stepping back from currentIndex 5 (presentIndex 6) makes presentIndex 5 and
				// shows entry 4. That sets currentIndex to 4, so next and previous stay in step.
				presentIndex--;
				Log.i("present after click", presentIndex + "");
				imageSwitcher.setInAnimation(in);
				imageSwitcher.setOutAnimation(out);

				if (presentIndex == 0) {
					Log.i("present in if", presentIndex + "");
					presentIndex = effectCount;
					Log.i("present end of if", presentIndex + "");
				}
				imageSwitcher.setImageResource(mThumbIds.get(presentIndex - 1));
				currentIndex = presentIndex - 1;
			}
		});

	}

	@Override
	protected void onResume() {
		// This redraws whatever bitmap is held in bmA each time the screen comes to the front. It
		// is null when no edit-mode image was decoded and nothing else has set it.
		galleryimage.setImageBitmap(Hiren_CommonResources.bmA);
		super.onResume();
	}

	/**
	 * Reads the DATA column from the first row the query returns. When that column is absent, it
	 * returns the four-letter string "null" rather than a null reference.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		Cursor cursor = this.getContentResolver().query(contentURI, null, null,
				null, null);
		cursor.moveToFirst();
		int idx = cursor
				.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
		System.out.println("idx = " + idx);
		String path = (idx == -1) ? "null" : cursor.getString(idx);
		cursor.close();
		return path;
	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP brings the existing preview to the front and drops the activities above it.
		// super.onBackPressed then finishes this screen.
		Intent i = new Intent(Hiren_GalleryImageActivity.this,
				Hiren_CameraPreviewActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		super.onBackPressed();
	}

}
