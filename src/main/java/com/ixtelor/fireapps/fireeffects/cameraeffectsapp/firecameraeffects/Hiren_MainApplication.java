/*
 * An Application subclass whose onCreate only runs the platform's default setup.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.app.Application;

public class Hiren_MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
