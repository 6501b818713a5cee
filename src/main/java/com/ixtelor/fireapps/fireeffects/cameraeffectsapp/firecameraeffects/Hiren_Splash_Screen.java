/*
 * Shows a title-less splash layout and opens the camera preview activity only when its enter image
 * is tapped.
 */
package com.ixtelor.fireapps.fireeffects.cameraeffectsapp.firecameraeffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Hiren_Splash_Screen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hiren_splash_screen);

        ImageView enter=findViewById(R.id.Hiren_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(Hiren_Splash_Screen.this,Hiren_CameraPreviewActivity.class);
                // If a camera preview activity is already in the task, the activities above it are
                // closed rather than a second copy being stacked. The splash is not finished, so
                // Back can return to it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }
}
