package com.belvalix.answer.home.answer;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevel.box.R;

import app.ads.NavigationUtils;

/**
 * The box opening screen that a lucky box row opens: it plays the box animation and closes on its
 * button. Its result (true when the reward was taken with the button, false when left with back)
 * goes to the listener that the lucky box dialog left in resultListener, once, when it finishes.
 */
public class DailyLottieActivity extends AppCompatActivity {

    /** Set by NavigationUtils.showLuckyBox when a box is opened; cleared when it is told. */
    public static NavigationUtils.BoxDialogListener resultListener;

    /**
     * Stays false unless the button was used, so back or any other finish reports false.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_lottie);
        LottieAnimationView lottieView = findViewById(R.id.lottie_daily);
        lottieView.playAnimation();
        findViewById(R.id.tv_daily_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collected = true;
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The listener is only told through finish(). If the activity is destroyed without
        // finish(), it is never told.
        super.finish();
        NavigationUtils.BoxDialogListener listener = resultListener;
        // Cleared before the call, so later finish() calls stay silent and the listener may open
        // another box that sets a new one.
        resultListener = null;
        if (listener != null) {
            listener.onResult(collected);
        }
    }
}
