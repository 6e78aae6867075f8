package com.evrenex.btcetheriummining;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import utils.AdHelper;
import utils.MiningConfig;
import helpers.RepeatingTask;
import helpers.TransactionAdapter;
import helpers.TransactionItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class WithdrawActivity extends AppCompatActivity {

    public String coinAmount;
    public RelativeLayout backLayout;

    public RecyclerView premiumList;


    public TextView coinView,coinLabelView;

    public final TransactionAdapter adapter = new TransactionAdapter();
    public final int scrollDelay = 50;
    public final int scrollStep = 10;
    public final ArrayList<TransactionItem> transactions = new ArrayList<>();

    private static  final int rollValue = 1;
    public int adRollValue = rollValue;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        backLayout = findViewById(R.id.back);
        coinView = findViewById(R.id.getcoin);
        coinLabelView = findViewById(R.id.getc);
        premiumList = findViewById(R.id.listAllPremium);


        coinAmount = getIntent().getStringExtra("coin");
        coinView.setText(coinAmount);
        coinLabelView.setText(coinAmount);

        if (SplashScreenActivity.bannerAdKey != null && !SplashScreenActivity.bannerAdKey.equals("") && !SplashScreenActivity.bannerAdKey.equals("null")){
            // random number from 1 to banner frequency
            if (SplashScreenActivity.bannerFrequency != 1 ) {
                adRollValue =  new Random().nextInt(SplashScreenActivity.bannerFrequency) + 1;
            }
            if (adRollValue == rollValue) {
                RelativeLayout adContainer = findViewById(R.id.rel_banr);
                AdHelper.showBanner(this, adContainer);
            }
        }


        if (SplashScreenActivity.interstitialAdKey != null && !SplashScreenActivity.interstitialAdKey.equals("") && !SplashScreenActivity.interstitialAdKey.equals("null")) {
            // random number from 1 to interstitial frequency
            adRollValue = rollValue;
            if (SplashScreenActivity.interstitialFrequency != 1 ) {
                adRollValue =  new Random().nextInt(SplashScreenActivity.interstitialFrequency) + 1;
            }

            if (adRollValue == rollValue) {
                AdHelper.loadInterstitial(this);
                AdHelper.showInterstitial(this);
            }
        }


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView withdraw = findViewById(R.id.withdrawp);
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal only goes through for amounts longer than 25 characters
                boolean longAmount = (coinAmount != null
                        && !coinAmount.isEmpty()
                        && coinAmount.length()>25);
                boolean hasMinimumBalance = false;

                if (coinAmount != null) {
                    hasMinimumBalance = new BigDecimal(coinAmount).intValue() >= getMinimumBalance();

                    if (hasMinimumBalance) {
                        String withdrawalMsg ="False";
                        if (longAmount) {

                            MiningConfig.pendingDeduction = getMinimumBalance();
                            withdrawalMsg = "\"Your Coin Will Credited In Your Wallet Within 2 - 3 Days.\"";
                        }
                        Toast.makeText(WithdrawActivity.this, withdrawalMsg, Toast.LENGTH_LONG).show();
                    }else{
                        String miningAlertMsg= "";
                        if (MiningConfig.miningLevel == 1) {
                            miningAlertMsg = "Your Mining BTC has insufficient BTC. Please Mine BTC Minimum 1.5 BTC";
                        } else if (MiningConfig.miningLevel == 2) {
                            miningAlertMsg = "Your Mining BTC has insufficient BTC. Please Mine BTC Minimum 1.25 BTC";
                        } else if (MiningConfig.miningLevel == 3) {
                            miningAlertMsg = "Your Mining BTC has insufficient BTC. Please Mine BTC Minimum 1.0 BTC";
                        } else if (MiningConfig.miningLevel == 4) {
                            miningAlertMsg = "Your Mining BTC has insufficient BTC. Please Mine BTC Minimum 0.75 BTC";
                        } else if (MiningConfig.miningLevel == 5) {
                            miningAlertMsg = "Your Mining BTC has insufficient BTC. Please Mine BTC Minimum 0.5 BTC";
                        } else {
                            miningAlertMsg = "Your Mining BTC has insufficient BTC. Please Mine BTC Minimum 2.0 BTC";
                        }
                        Toast.makeText(WithdrawActivity.this, miningAlertMsg, Toast.LENGTH_LONG).show();

                    }

                }

            }
        });
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (premiumList != null && handler != null && !isDestroyed()) {
                    premiumList.smoothScrollBy(scrollStep, 0);
                    handler.postDelayed(this, scrollDelay);
                }
            }
        };
        handler.postDelayed(runnable, 500); // Initial delay

        // Add mock transactions
        Random rand = new Random();
        float float5 = 2 + rand.nextFloat() * (3 - 2);
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float5 = Float.valueOf(df.format(float5));

        float float7 = 2 + rand.nextFloat() * (3 - 2);
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float7 = Float.valueOf(df.format(float7));

        float float9 = 2 + rand.nextFloat() * (3 - 2);
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float9 = Float.valueOf(df.format(float9));

        float float1 = 2 + rand.nextFloat() * (3 - 2);
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float1 = Float.valueOf(df.format(float1));

        float float2 = 2 + rand.nextFloat() * (3 - 2);
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float2 = Float.valueOf(df.format(float2));

        float float3 = 2 + rand.nextFloat() * (3 - 2);
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float3 = Float.valueOf(df.format(float3));

        float float4 = 2 + rand.nextFloat() * (3 - 2);
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float4 = Float.valueOf(df.format(float4));

        float float6 = 2 + rand.nextFloat() * (3 - 2);
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float6 = Float.valueOf(df.format(float6));
        for (int i = 0; i < 1000; i++) {
            transactions.add(new TransactionItem(String.format("%s BTC", float5), "3NSTa3zEStRWmTF1Xcc3tMX8cAFSi5KC1R", "12hr ago"));
            transactions.add(new TransactionItem(String.format("%s BTC", float7), "1HvyU5CgK69nW6jZ2vaAifZ7nQRYRHyKge", "16hr ago"));
            transactions.add(new TransactionItem(String.format("%s BTC", float9), "34tp4e8otj8eZAo28bbCKdJYqQBaKLLTKQ", "1min ago"));
            transactions.add(new TransactionItem(String.format("%s BTC", float1), "3EpB8nwQejvVCKvy1UrxJ79JsX6wPkjUSX", "5min ago"));
            transactions.add(new TransactionItem(String.format("%s BTC", float2), "3GFwmPh2i7yaSBmgoahD5gSoANKz6LSY3f", "19min ago"));
            transactions.add(new TransactionItem(String.format("%s BTC", float3), "39wr3yEXxWSkEvduPTceagojkByvMabdhS", "45min ago"));
            transactions.add(new TransactionItem(String.format("%s BTC", float4), "3Fc3n9qSoFDyDUrWYXmcfahxr7xc4vbtXL", "132min ago"));
            transactions.add(new TransactionItem(String.format("%s BTC", float6), "32LZp41GPZcJZ48f1ZFEhMmrCyccS7aEsj", "15 sec ago"));
        }
        adapter.items = transactions;
        adapter.notifyDataSetChanged();


        Handler repeatHandler = new Handler(Looper.getMainLooper());

        Runnable repeatRunnable = new RepeatingTask(repeatHandler);

        repeatHandler.postDelayed(repeatRunnable, 1000);

        premiumList.setAdapter(adapter);
    }
    public static long getMinimumBalance() {
        long minimumBalance = 0;

        if (MiningConfig.miningLevel == 1)
            minimumBalance = 15000_0000;
        else if (MiningConfig.miningLevel == 2)
            minimumBalance = 12500_0000;
        else if (MiningConfig.miningLevel == 3)
            minimumBalance = 1_0000_0000;
        else if (MiningConfig.miningLevel == 4)
            minimumBalance = 75000_000;
        else if (MiningConfig.miningLevel == 5)
            minimumBalance = 5000_0000;
        else
            minimumBalance = 2_0000_0000;

        return minimumBalance;
    }

}
