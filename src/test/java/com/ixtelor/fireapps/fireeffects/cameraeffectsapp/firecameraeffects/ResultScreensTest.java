/*
 * Runs every test once for each result screen, Hiren_GalleryImageSave and Hiren_Save, because both
 * offer save, wallpaper, share and saved-photo buttons. The constructor fills the static photo
 * fields that both screens read and sets saveBC so that one save is allowed, then builds the
 * screen. child is the view whose size the saved file and the wallpaper are compared with. Saves
 * land in DCIM/Camera/<app name> on external storage, the folder that Hiren_FolderActivity lists.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Save, wallpaper, share and saved photos, which both result screens offer.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ResultScreensTest {

	/**
	 * Each run is named after its screen class.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] { { Hiren_GalleryImageSave.class }, { Hiren_Save.class } });
	}

	Activity screen;
	View child;

	/**
	 * The runner passes the class from each row of screens(); the static fields are filled before
	 * the screen is built.
	 */
	public ResultScreensTest(Class<? extends Activity> screenClass) {
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Hiren_CommonResources.lastcreateimage = photo;
		Hiren_CameraPreviewActivity.photo_bitmap = photo;
		Hiren_Constant.saveBC = true;
		screen = Robolectric.buildActivity(screenClass).setup().get();
		child = screen.findViewById(R.id.Hiren_child_rel);
	}

	/**
	 * Same path that Hiren_FolderActivity builds from external storage and the app name.
	 */
	File savedFolder() {
		return new File(Environment.getExternalStorageDirectory(),
				"DCIM/Camera/" + screen.getString(R.string.hiren_app_name));
	}

	@Test
	public void saveWritesTheSnapshotOnceThenSaysAlreadySaved() {
		screen.findViewById(R.id.Hiren_effects).performClick();
		File[] saved = savedFolder().listFiles();
		assertEquals(1, saved.length);
		// The saved file is as wide as the child view.
		assertEquals(child.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

		// saveBC is not reset, so this click only shows a toast and writes no second file.
		screen.findViewById(R.id.Hiren_effects).performClick();
		assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(1, savedFolder().list().length);
	}

	@Test
	public void saveThatFailedCanBeTriedAgain() throws Exception {
		// a file where the folder belongs makes the write fail
		savedFolder().getParentFile().mkdirs();
		// With a file sitting at the folder's path, the first save cannot write there.
		savedFolder().createNewFile();
		screen.findViewById(R.id.Hiren_effects).performClick();

		// Once the blocking file is gone the next click must still write, so a failed save does
		// not use up the one save that saveBC allows.
		savedFolder().delete();
		screen.findViewById(R.id.Hiren_effects).performClick();
		assertEquals(1, savedFolder().list().length);
	}

	@Test
	public void setWallpaperSetsTheSnapshot() {
		screen.findViewById(R.id.Hiren_setwallpaper).performClick();
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The system wallpaper is as tall as the child view.
		assertEquals(child.getHeight(), wallpaper.getHeight());
		assertEquals("Set as Wallpaper", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSnapshotFromTheMediaStore() throws Exception {
		screen.findViewById(R.id.Hiren_img_share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream uri resolves through the content resolver to an image that decodes.
		assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(stream)));
	}

	/** A media store whose inserts fail, as without the storage permission. */
	public static class RefusingMediaStore extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		/**
		 * Returning null from insert is what makes the share fail.
		 */
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void shareStartsNothingWhenTheMediaStoreRefusesTheImage() {
		// Registering under MediaStore.AUTHORITY routes the screen's media store insert to this
		// provider, which returns null, so no chooser starts.
		Robolectric.buildContentProvider(RefusingMediaStore.class).create(MediaStore.AUTHORITY);
		screen.findViewById(R.id.Hiren_img_share).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void folderShowsEachSavedImageAndOpensEmptyWithoutFolder() {
		// Before any save the folder does not exist, listFiles returns null, and the folder screen
		// returns early with an empty list.
		assertEquals(0, openFolder().getChildCount());

		screen.findViewById(R.id.Hiren_effects).performClick();
		// as the edit screen's done button does for a new composition
		Hiren_Constant.saveBC = true;
		screen.findViewById(R.id.Hiren_effects).performClick();
		assertEquals(2, openFolder().getChildCount());
	}

	/**
	 * Opens the folder through the screen's own button, checks the target, then builds that
	 * activity from the intent.
	 */
	LinearLayout openFolder() {
		screen.findViewById(R.id.Hiren_img_folder).performClick();
		Intent folder = shadowOf(screen).getNextStartedActivity();
		assertEquals(Hiren_FolderActivity.class.getName(), folder.getComponent().getClassName());
		return (LinearLayout) Robolectric.buildActivity(Hiren_FolderActivity.class, folder).setup()
				.get().findViewById(R.id.Hiren_folder_list);
	}
}
