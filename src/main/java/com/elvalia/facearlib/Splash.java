/*
 * Shows the splash layout, then after a 100 ms delay on the main thread starts FaceCameraActivity
 * and finishes itself so Back does not return here.
 */
package com.elvalia.facearlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Splash extends Activity {
    public Splash() {
    }

    private void openFaceCamera() {
        Intent intent = new Intent(this, FaceCameraActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.splashscreen);
        (new Handler()).postDelayed(() -> {
            Splash.this.openFaceCamera();
        }, 100L);
    }
}
