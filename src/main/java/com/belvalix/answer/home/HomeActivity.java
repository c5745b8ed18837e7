package com.belvalix.answer.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.AnswerFragment;

/**
 * The launcher screen: it shows AnswerFragment in its container. TitleView knows it is on this
 * screen by its context.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // replace leaves only this fragment in the container. commit() schedules the
            // transaction; it does not run within this call.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AnswerFragment())
                    .commit();
        }
    }
}
