package com.belvalix.answer.home.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannevel.box.R;

import app.ads.AccountManager;

import java.text.DecimalFormat;

/**
 * The account screen: balance and level of the signed-in account, read again each time it shows.
 */
public class PersonActivity extends AppCompatActivity {

    private TextView balanceText;
    private TextView levelText;

    public static void startPersonActivity(Context context) {
        // context should be an Activity. Starting from another context without
        // FLAG_ACTIVITY_NEW_TASK throws.
        context.startActivity(new Intent(context, PersonActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        balanceText = findViewById(R.id.tv_person_balance);
        levelText = findViewById(R.id.tv_person_level);
    }

    @Override
    protected void onResume() {
        // Read again on every return, so a balance or level changed on another screen shows here.
        super.onResume();
        AccountManager account = AccountManager.getInstance();
        // Always two decimals: 3.5 shows as 3.50 and 0 as 0.00.
        balanceText.setText(getString(R.string.answer_person_balance, new DecimalFormat("0.00").format(account.getBalance())));
        levelText.setText(getString(R.string.answer_person_level, account.getLevel()));
    }
}
