/*
 * Resolves the launcher activity from the manifest as a launcher would, builds it from that MAIN
 * intent, and checks that it is Hiren_Splash_Screen. Its enter button must start the preview with
 * FLAG_ACTIVITY_CLEAR_TOP and no other flag. Also checks that the manifest's application class is
 * the one instantiated.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's launcher opens, and enter opens the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensSplashAndEnterOpensPreview() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(Hiren_MainApplication.class, context.getClass());
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The intent is limited to this package, so only the app's own launcher entry can match.
		ActivityInfo launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo;
		main.setClassName(launcher.packageName, launcher.name);
		// The class is loaded by its manifest name, so the test follows the manifest rather than
		// naming the splash screen itself.
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.name).asSubclass(Activity.class), main).setup().get();
		assertEquals(Hiren_Splash_Screen.class, splash.getClass());

		splash.findViewById(R.id.Hiren_enter).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Hiren_CameraPreviewActivity.class.getName(), next.getComponent().getClassName());
		// Comparing the whole flag value means FLAG_ACTIVITY_CLEAR_TOP is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
	}
}
