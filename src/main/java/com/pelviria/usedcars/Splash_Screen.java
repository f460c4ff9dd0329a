/*
 * Shows an animated image, then after a fixed delay opens MainActivity and finishes so that back
 * from the main screen does not return here.
 */
package com.pelviria.usedcars;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {
    ImageView animimg;
    Animation animation;
    /**
     * Delay in milliseconds before MainActivity opens.
     */
    private final int splash_time = 3000;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        animimg = findViewById(R.id.splashimg);
        animation = AnimationUtils.loadAnimation(this, R.anim.myanimatin);
        // Kept as a field so onDestroy can remove the pending Runnable.
        handler = new Handler();
        animimg.setAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // Finishing after startActivity removes the splash from the back stack.
                finish();
            }
        }, splash_time);

    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay cancels the move to MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
