package com.evrenex.btcetheriummining;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import utils.AdHelper;
import helpers.SplashErrorListener;
import helpers.SplashRequest;
import helpers.SplashResponseListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.android.volley.toolbox.Volley;

public class SplashScreenActivity extends AppCompatActivity {

    public static String coinName = "";
    public static String walletAddress = "";
    public static int openInBrowserFlag;
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;
    public static InterstitialAd admobInterstitialAd;
    public static boolean adLoaded = false;
    public boolean isResumed = true;
    public static boolean navigationDone = false;
    public boolean timerFinished = false;
    public static String adProvider = "";
    public static String logTag = "SplashScreenActivityBMA";
    public static Boolean splashTimerActive = Boolean.FALSE;

    public static SplashScreenActivity instance;
    public static String currencyCode = "";


    public static String bannerAdKey = "";
    public static String interstitialAdKey = "";
    public static String adUnitId = "";
    public static String redirectUrl = "";
    public static int interstitialFrequency = 0;
    public static int bannerFrequency = 0;
    public static int nativeAdFrequency = 0;
    public static int appOpenFrequency = 0;
    public static int clickAdFrequency = 1;
    public static String browserUrl = "";
    public static String versionName = "";
    public static String appNameText = "";
    public CountDownTimer countDownTimer;
    public static boolean adsEnabled = false;

    public InterstitialAdLoadCallback adListener;

    public final void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));
        if (isConnected){
            SplashRequest request = new SplashRequest(this,
                    new SplashResponseListener(this),
                    new SplashErrorListener(this));
            Volley.newRequestQueue(this).add(request);
        }else{
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Alert !!!");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please Check Your Internet Connection");
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    checkConnection();
                }
            });
            alertDialog.show();
        }
    }

    public final void loadInterstitialAd() {

        adListener = new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                admobInterstitialAd = interstitialAd;
                admobInterstitialAd.setFullScreenContentCallback(new SplashAdListener(SplashScreenActivity.this));

                adLoaded = true;
                if (!SplashScreenActivity.navigationDone) {
                    SplashScreenActivity.navigationDone = true;
                    AdHelper.onSplashAdResult(SplashScreenActivity.this);
                    scheduleNavigation();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobInterstitialAd = null;
                adLoaded = false;
                if (!SplashScreenActivity.navigationDone) {
                    SplashScreenActivity.navigationDone = true;
                    AdHelper.onSplashAdResult(SplashScreenActivity.this);
                    scheduleNavigation();
                }
            }
        };

        adProvider = "admob";
        InterstitialAd.load(this, adUnitId, new AdRequest(new AdRequest.Builder()), adListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy()");
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (logTag != null) {
            logTag = null;
        }

        timerFinished = false;
        isResumed = false;
    }

    public final void scheduleNavigation() {
        if (adLoaded) {
            if (adProvider.equals("admob")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        if (redirectUrl.equals(null) || redirectUrl.equals("") || redirectUrl.equals("null")) {
                            splashTimerActive = Boolean.TRUE;
                            countDownTimer = new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    timerFinished = false;
                                }

                                @Override
                                public void onFinish() {
                                    timerFinished = true;
                                    navigateToHome();
                                }
                            }.start();
                            AdHelper.onSplashTimerStart();
                        } else {
                            App.adController.startWithAd(i);
                        }
                    }
                }, 1000);
                return;
            } else if (adProvider.equals("fb")) {
                if (fbInterstitialAd.isAdLoaded()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            splashTimerActive = Boolean.TRUE;
                            countDownTimer = new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    timerFinished = false;
                                }

                                @Override
                                public void onFinish() {
                                    timerFinished = true;
                                    navigateToHome();
                                }
                            };
                            countDownTimer.start();
                            AdHelper.onSplashTimerStart();
                        }
                    }, 1000);
                    return;
                } else if (adLoaded) {
                    // one more look after 500 ms; after that the timer goes on without waiting
                    adLoaded = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scheduleNavigation();
                        }
                    }, 500);
                    return;
                } else {
                    splashTimerActive = Boolean.TRUE;
                    countDownTimer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            timerFinished = false;
                        }

                        @Override
                        public void onFinish() {
                            timerFinished = true;
                            navigateToHome();
                        }
                    };
                }
            } else {
                return;
            }
        } else {
            splashTimerActive = Boolean.TRUE;
            countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timerFinished = false;
                }

                @Override
                public void onFinish() {
                    timerFinished = true;
                    navigateToHome();
                }
            };
        }
        countDownTimer.start();
        AdHelper.onSplashTimerStart();
    }

    public final void navigateToHome() {
        if (timerFinished && isResumed) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;
        checkConnection();
    }


    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        navigateToHome();
    }
}
