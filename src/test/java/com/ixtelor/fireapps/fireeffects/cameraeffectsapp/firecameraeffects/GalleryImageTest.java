/*
 * Checks the gallery path: a picked image goes from the media store into the edit screen, the done
 * button composes it with the current overlay into Hiren_CommonResources.lastcreateimage, and the
 * gallery save screen shows and saves that composition. Overlay stepping is read from the
 * ImageSwitcher's current child. The navigation test checks that each back or camera action starts
 * the preview with FLAG_ACTIVITY_CLEAR_TOP, and that returning to the edit screen shows
 * Hiren_CommonResources.bmA again. Bitmaps move between screens through static fields, so the
 * tests set or read those fields directly.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

/**
 * The gallery flow: edit a picked photo, save its composition, and the screens' navigation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryImageTest.RealViewAnimator.class)
public class GalleryImageTest {

	/** Lets ViewAnimator run its own code: Robolectric's shadow shows a child that it never fills. */
	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	/**
	 * The edit and save screens both show their image in a view with this id, so one helper serves
	 * both.
	 */
	static Bitmap shown(Activity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.Hiren_galleryimage))
				.getDrawable()).getBitmap();
	}

	/**
	 * Joins the class name and the decimal flag value with a space, so a single string comparison
	 * checks both the target and that no other flag is set.
	 */
	static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getClassName() + " " + next.getFlags();
	}

	/**
	 * Native graphics mode makes bitmaps hold real pixels, which the getPixel colour checks below
	 * need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickedPhotoIsShownAndDoneSavesItUnderTheOverlay() throws Exception {
		// The host's media store serves the picked image.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Inserting an empty row gives a content uri; the blue 60 x 40 PNG written to it is what
		// the activity decodes.
		Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Bitmap blue = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		try (OutputStream out = resolver.openOutputStream(picked)) {
			blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The intent matches what the preview's onActivityResult builds, with the uri and EditMode
		// set to true.
		Hiren_GalleryImageActivity edit = Robolectric.buildActivity(Hiren_GalleryImageActivity.class,
				new Intent().setData(picked).putExtra("EditMode", true)).setup().get();
		assertEquals(60, shown(edit).getWidth());
		// The edit screen keeps the decoded photo in bmA and shows that same object.
		assertSame(Hiren_CommonResources.bmA, shown(edit));

		edit.findViewById(R.id.Hiren_done).performClick();
		Bitmap snapshot = Hiren_CommonResources.lastcreateimage;
		int w = snapshot.getWidth(), h = snapshot.getHeight();
		// A point 20 pixels above the centre still shows the blue photo, so the overlay leaves
		// that spot uncovered.
		assertEquals(Color.BLUE, snapshot.getPixel(w / 2, h / 2 - 20));
		// hr_eff1 is a red disc centred at 1/2 of the width and 11/15 of the height
		assertEquals(Color.RED, snapshot.getPixel(w / 2, h * 11 / 15));

		Intent next = shadowOf(edit).getNextStartedActivity();
		Hiren_GalleryImageSave save = Robolectric.buildActivity(Hiren_GalleryImageSave.class, next)
				.setup().get();
		assertSame(snapshot, shown(save));
		// Hiren_effects is the save button on the result screens.
		save.findViewById(R.id.Hiren_effects).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previousStartsAtTheLastOverlayAndBothButtonsWrap() {
		// No click has happened yet, so the first previous shows hr_eff13 and the second shows
		// hr_eff12.
		Hiren_GalleryImageActivity edit = Robolectric.setupActivity(Hiren_GalleryImageActivity.class);
		ImageSwitcher switcher = edit.findViewById(R.id.Hiren_switcher1);
		int[] expected = { R.drawable.hr_eff13, R.drawable.hr_eff12 };
		for (int shownId : expected) {
			edit.findViewById(R.id.Hiren_back).performClick();
			assertEquals(shownId, overlay(switcher));
		}
		// From hr_eff12 at index 11, eleven clicks reach index 0 and the twelfth wraps round to
		// index 12, which is hr_eff13.
		for (int i = 0; i < 12; i++) {
			edit.findViewById(R.id.Hiren_back).performClick();
		}
		assertEquals(R.drawable.hr_eff13, overlay(switcher));
		edit.findViewById(R.id.Hiren_next).performClick();
		assertEquals(R.drawable.hr_eff1, overlay(switcher));
		// previous steps back from the overlay that next chose
		edit.findViewById(R.id.Hiren_next).performClick();
		// Next goes from index 0 to 1 and then to 2, and previous then steps back to index 1,
		// which is hr_eff2.
		edit.findViewById(R.id.Hiren_next).performClick();
		edit.findViewById(R.id.Hiren_back).performClick();
		assertEquals(R.drawable.hr_eff2, overlay(switcher));
	}

	static int overlay(ImageSwitcher switcher) {
		// The switcher's current child is the ImageView that shows the overlay.
		return shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void navigationReturnsToPreviewAndEditScreenRestoresItsPhoto() {
		String preview = Hiren_CameraPreviewActivity.class.getName() + " "
				+ Intent.FLAG_ACTIVITY_CLEAR_TOP;
		// bmA is set first because the edit screen reopened by back shows bmA.
		Hiren_CommonResources.bmA = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Hiren_GalleryImageSave save = Robolectric.setupActivity(Hiren_GalleryImageSave.class);
		save.findViewById(R.id.Hiren_img_camera).performClick();
		assertEquals(preview, nextStarted(save));

		// Back on the gallery save screen starts the edit screen; its intent is built into a real
		// activity to check the photo it shows.
		save.onBackPressed();
		Intent back = shadowOf(save).getNextStartedActivity();
		Hiren_GalleryImageActivity edit = Robolectric.buildActivity(Hiren_GalleryImageActivity.class,
				back).setup().get();
		assertSame(Hiren_CommonResources.bmA, shown(edit));
		edit.onBackPressed();
		assertEquals(preview, nextStarted(edit));

		// The camera's save screen sends back to the preview in the same way.
		Hiren_Save cameraSave = Robolectric.setupActivity(Hiren_Save.class);
		cameraSave.onBackPressed();
		assertEquals(preview, nextStarted(cameraSave));
	}
}
