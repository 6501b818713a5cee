package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Shows the images that the save screens wrote, one under another.
 */
public class Hiren_FolderActivity extends Activity {

	LinearLayout list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hiren_folder);
		list = findViewById(R.id.Hiren_folder_list);

		// The folder that SaveImage writes to on both save screens.
		File dir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/DCIM/Camera/" + getString(R.string.hiren_app_name) + "/");
		// null until the first save creates the folder
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			image.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
			list.addView(image);
		}
	}
}
