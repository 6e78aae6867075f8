/*
 * Lists five purchasable plans and, on a paid purchase, writes the chosen level, speed and expiry
 * into MiningConfig's static fields, then closes. onCreate adds a text and a Buy button for each
 * level, and each button calls buy, which asks BillingClient for the product and acts on its
 * callback.
 */
package com.evrenex.btcetheriummining;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingClient;

import java.util.concurrent.TimeUnit;

import utils.MiningConfig;

// The paid plans, levels 1 to 5, each bought through billing. A bought plan sets the mining plan,
// speed and expiry, which HomeActivity's tick saves; it falls back to the free plan once expired.
public class PlanActivity extends AppCompatActivity {

    // the mining speed by level 1 to 5
    public static final long[] SPEEDS = {2, 3, 4, 5, 6};
    /**
     * Length of every paid plan in days, counted from the moment the purchase succeeds.
     */
    public static final int PLAN_DAYS = 30;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        LinearLayout plans = findViewById(R.id.plans);
        for (int i = 0; i < SPEEDS.length; i++) {
            // level is a new local on each pass, so each listener captures its own level from 1 to
            // 5.
            int level = i + 1;
            TextView plan = new TextView(this);
            plan.setText(getString(R.string.plan_text, level, SPEEDS[i], PLAN_DAYS));
            Button buy = new Button(this);
            buy.setText(R.string.buy);
            buy.setOnClickListener(v -> buy(level));
            plans.addView(plan);
            plans.addView(buy);
        }
    }

    public final void buy(int level) {
        // The product id is built from the level, for example plan_level_4; an unpaid result
        // leaves MiningConfig untouched and the screen open.
        BillingClient.launchPurchase("plan_level_" + level, paid -> {
            if (paid) {
                MiningConfig.miningLevel = level;
                // Levels start at 1, so level 4 takes SPEEDS[3], a speed of 5.
                MiningConfig.miningSpeed = SPEEDS[level - 1];
                // Thirty days is 2,592,000,000 ms added to the current time.
                MiningConfig.planExpireTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(PLAN_DAYS);
                finish();
            } else {
                Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
