package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Camera screen. It shows the back camera's live preview under an effect overlay, takes a
 * picture for the save screen, and hands a photo picked from the gallery to the edit screen.
 */
public class Hiren_CameraPreviewActivity extends Activity implements SurfaceHolder.Callback {

	private static final int PICK_IMAGE = 1;

	/**
	 * The last captured photo, which the save screen shows under the overlay.
	 */
	public static Bitmap photo_bitmap;

	// The next and previous buttons cycle through these effect overlays.
	int[] effects = { R.drawable.hr_eff1, R.drawable.hr_eff2, R.drawable.hr_eff3,
			R.drawable.hr_eff4, R.drawable.hr_eff5, R.drawable.hr_eff6, R.drawable.hr_eff7,
			R.drawable.hr_eff8, R.drawable.hr_eff9, R.drawable.hr_eff10, R.drawable.hr_eff11,
			R.drawable.hr_eff12, R.drawable.hr_eff13 };
	int effectIndex = 0;

	Camera camera;
	SurfaceHolder holder;
	// The surface outlives a short pause, so its callback does not come again on resume.
	boolean hasSurface;
	ImageView effect, next, previous, capture, gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hiren_camerapreview);

		holder = ((SurfaceView) findViewById(R.id.Hiren_surface)).getHolder();
		holder.addCallback(this);

		effect = findViewById(R.id.Hiren_effect);
		effect.setImageResource(effects[effectIndex]);

		next = findViewById(R.id.Hiren_next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps past the last overlay back to the first.
				effectIndex = (effectIndex + 1) % effects.length;
				effect.setImageResource(effects[effectIndex]);
			}
		});

		previous = findViewById(R.id.Hiren_back);
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps before the first overlay to the last.
				effectIndex = (effectIndex + effects.length - 1) % effects.length;
				effect.setImageResource(effects[effectIndex]);
			}
		});

		capture = findViewById(R.id.Hiren_capture);
		capture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				camera.takePicture(null, null, new Camera.PictureCallback() {

					@Override
					public void onPictureTaken(byte[] data, Camera c) {
						photo_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						// The overlay on screen goes to the save screen with the photo.
						Hiren_Constant.eff_bitmap = ((BitmapDrawable) effect.getDrawable())
								.getBitmap();
						// Allows one save for this new photo.
						Hiren_Constant.saveBC = true;
						startActivity(new Intent(Hiren_CameraPreviewActivity.this,
								Hiren_Save.class));
					}
				});
			}
		});

		gallery = findViewById(R.id.Hiren_gallery);
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick opens nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			Intent i = new Intent(this, Hiren_GalleryImageActivity.class);
			i.setData(data.getData());
			// The edit screen decodes the intent's data only in edit mode.
			i.putExtra("EditMode", true);
			startActivity(i);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder h) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		hasSurface = false;
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
