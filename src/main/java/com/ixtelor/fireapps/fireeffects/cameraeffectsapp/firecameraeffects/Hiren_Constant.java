package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.graphics.Bitmap;

/**
 * Shared state used across activities
 * Members are statically accessible without their look up
 */
public class Hiren_Constant {
	/**
	 * Cleared by the first save and set true again by the gallery done button, by a capture and by
	 * a save that fails.
	 */
	public static Boolean saveBC = true;
	public static Bitmap eff_bitmap;
	public static int group1,group2,group3,group4,group5;
}
