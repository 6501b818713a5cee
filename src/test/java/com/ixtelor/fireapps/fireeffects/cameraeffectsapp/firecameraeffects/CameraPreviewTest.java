/*
 * Drives the camera screen under Robolectric, with each test building its own resumed activity
 * through the controller field, so onResume has already opened the camera before any click.
 * JpegCamera replaces takePicture so that the capture button's callback gets real JPEG bytes to
 * decode. The tests fire the surface callback themselves to start the preview, and they feed
 * gallery results back through the shadow activity. Static fields in Hiren_Constant and the
 * preview's photo_bitmap carry the capture to the save screen, so a test clears saveBC before it
 * captures in order to see the callback set it again.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;

/**
 * The camera flow: preview, overlays, capture, gallery pick, and the save screen's ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPreviewTest.JpegCamera.class)
public class CameraPreviewTest {

	/** Robolectric's camera, with a real 40 x 30 JPEG as the picture. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Only the jpeg callback is called, with a null camera; the activity's callback never
		 * reads that argument, and shutter and raw are ignored.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpeg) {
			// Compressing a blank 40 x 30 bitmap at quality 90 gives genuine JPEG bytes, so
			// decodeByteArray in the activity returns a 40 x 30 bitmap rather than null.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
			// The callback runs at once inside performClick, so the save screen's intent is
			// already queued when the test reads it.
			jpeg.onPictureTaken(bytes.toByteArray(), null);
		}
	}

	/**
	 * setup() runs create, start and resume; JUnit makes a new instance for each test, so every
	 * test gets a fresh activity and a fresh camera.
	 */
	ActivityController<Hiren_CameraPreviewActivity> controller =
			Robolectric.buildActivity(Hiren_CameraPreviewActivity.class).setup();
	Hiren_CameraPreviewActivity preview = controller.get();

	/**
	 * Returns the drawable resource id that an ImageView was filled from, which Robolectric
	 * records for drawables loaded by setImageResource.
	 */
	static int overlayOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void previewRunsOnTheSurfaceUntilPause() {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) preview.findViewById(R.id.Hiren_surface)).getFakeSurfaceHolder();
		// The holder's callbacks include the activity, which registered itself in onCreate, so
		// surfaceCreated sets hasSurface and starts the preview on the open camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The camera is kept in a local because onPause sets the field to null, and release is
		// checked afterwards.
		Camera camera = preview.camera;
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		assertEquals(R.drawable.hr_eff1, overlayOf(preview, R.id.Hiren_effect));

		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void overlaysWrapAtBothEnds() {
		// From index 0, previous gives (0 + 13 - 1) % 13 = 12, the last overlay; two next clicks
		// then go 12 to 0 to 1, which is hr_eff2.
		preview.findViewById(R.id.Hiren_back).performClick();
		assertEquals(R.drawable.hr_eff13, overlayOf(preview, R.id.Hiren_effect));
		preview.findViewById(R.id.Hiren_next).performClick();
		preview.findViewById(R.id.Hiren_next).performClick();
		assertEquals(R.drawable.hr_eff2, overlayOf(preview, R.id.Hiren_effect));
	}

	@Test
	public void captureOpensSaveWithPhotoUnderOverlay() {
		preview.findViewById(R.id.Hiren_next).performClick();
		// Cleared so that the assertion below can only pass if the capture callback sets it.
		Hiren_Constant.saveBC = false;
		preview.findViewById(R.id.Hiren_capture).performClick();

		Intent started = shadowOf(preview).getNextStartedActivity();
		assertEquals(Hiren_Save.class.getName(), started.getComponent().getClassName());
		assertTrue(Hiren_Constant.saveBC);
		// The save screen is built from the started intent and reads the photo and overlay that
		// the capture callback left in static fields.
		Hiren_Save save = Robolectric.buildActivity(Hiren_Save.class, started).setup().get();
		Bitmap photo = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.Hiren_picher_img))
				.getDrawable()).getBitmap();
		assertEquals(40, photo.getWidth());
		assertEquals(30, photo.getHeight());
		Bitmap onScreen = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.Hiren_effect))
				.getDrawable()).getBitmap();
		// The save screen's frame shows the very Bitmap object that the preview's overlay holds.
		assertSame(onScreen, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.Hiren_frame_img))
				.getDrawable()).getBitmap());
	}

	@Test
	public void saveScreenShowsTheInterstitialOnceLoaded() {
		// The ad reports its load by posting to the main looper, so idling the looper delivers
		// onAdLoaded, and the first log entry records the show call with the unit id from
		// resources.
		Hiren_Save save = Robolectric.buildActivity(Hiren_Save.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("show " + save.getString(R.string.hiren_Admob_Intrestial),
				ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}

	@Test
	public void pickedImageGoesToEditScreenAndCancelOpensNothing() {
		preview.findViewById(R.id.Hiren_gallery).performClick();
		// The pick was started for a result, so receiveResult can replay results against that same
		// intent.
		ShadowActivity shadow = shadowOf(preview);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A cancelled result fails the RESULT_OK check in onActivityResult, so nothing is started.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		// The activity passes the uri on without opening it, so any content uri will do here.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(Hiren_GalleryImageActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(picked, edit.getData());
		assertTrue(edit.hasExtra("EditMode"));
	}
}
