package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.graphics.Bitmap;

/**
 * Holds Bitmaps which help share data among
 * different activities
 */
public class Hiren_CommonResources {
	/**
	 * Working bitmaps :
	 * lastcreateimage : stores the last composed image
	 * bmA : stores copy of the image in editing view
	 */
	public static Bitmap lastcreateimage = null;
	/**
	 * Set by the gallery activity after decoding, and reapplied to its preview on every resume.
	 */
	public static Bitmap bmA = null;
	
	
}
