/*
 * Runs a mining screen whose counter grows by a per-second speed while a CountDownTimer ticks,
 * shown with eight decimal places. On every tick the state is saved as JSON in shared preferences
 * under "mining_data". loadMiningData reads it back, credits the seconds elapsed since the last
 * save, and restarts the countdown. Speed, plan level, plan expiry and a pending deduction live in
 * static MiningConfig fields that the tick reads and updates. Each button click randomly decides
 * whether an interstitial, configured through static SplashScreenActivity fields, is shown before
 * mining starts or another screen opens.
 */
package com.evrenex.btcetheriummining;

import utils.AdHelper;
import utils.MiningConfig;
import utils.MiningState;
import utils.PrefsManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

/**
 * Activity holding the mining counter and the click flow; gson must be built in onCreate before
 * loadMiningData runs.
 */
public class HomeActivity extends AppCompatActivity {
    public LinearLayout upgrade,withdraw;
    public TextView coin, upgr, startm;
    /**
     * Held so onDestroy can cancel it; startCountdown replaces it with a new timer on each call.
     */
    public CountDownTimer miningTimer;
    /**
     * Milliseconds from startTime to endTime; it becomes the length of the next countdown.
     */
    public long remainingMillis = 0;
    public long endTime = 0;
    /**
     * Set by startCountdown and cleared by onFinish; the click paths check it so a running
     * countdown is not reloaded.
     */
    public boolean isMining = false;
    /**
     * Counter in its smallest unit: 150000000 is shown as 1.50000000.
     */
    public long miningCounter = 0;
    public long startTime = 0;
    /**
     * Result of the latest 1-in-N roll; only the value 1 shows an ad.
     */
    public int adChance = 1;
    // A click's wait for a not yet loaded interstitial looks once more after 500 ms, then goes on.
    public boolean adRetried = false;
    /**
     * True for 2 s after a first back press; a second press within that window exits the process.
     */
    public boolean exit = false;

    /**
     * Rebuilds the counter from the saved JSON and, when state exists or startMining is true,
     * starts the countdown. With startMining true it always ends in startCountdown, so isMining is
     * true afterwards.
     */
    public final void loadMiningData(boolean startMining) {
        long newCounter = 0;
        // Taken as "now" for every remaining-time and plan-expiry difference below.
        startTime = System.currentTimeMillis();
        if (PrefsManager.instance == null) {
            PrefsManager.instance = new PrefsManager();
        }
        // Shares this key with the writer in onTick. An empty string makes the first peek hit end
        // of input, so parsed stays null and the no-state branch runs.
        String json = PrefsManager.instance.prefs.getString("mining_data", "");
        TypeToken<MiningState> typeToken = TypeToken.get(MiningState.class);
        Object parsed = null;
        if (json != null) {
            JsonReader reader = new JsonReader(new StringReader(json));
            // The reader's own lenient flag is restored in finally, even when parsing throws.
            boolean oldLenient = reader.isLenient();
            reader.setLenient(true);
            boolean isEmpty = true;
            try {
                reader.peek();
                isEmpty = false;
                // Runs while the reader is lenient, so loose JSON syntax is accepted for the value
                // itself.
                parsed = this.gson.getAdapter(typeToken).read(reader);
            } catch (EOFException e) {
                // an empty document yields null, anything else is malformed
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
            } finally {
                reader.setLenient(oldLenient);
            }
            // Leniency is already restored here, so any content after the first value fails this
            // check and throws instead of being ignored.
            if (parsed != null) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // box primitive types before casting
        Class<?> type = MiningState.class;
        if (type == int.class) {
            type = Integer.class;
        } else if (type == float.class) {
            type = Float.class;
        } else if (type == byte.class) {
            type = Byte.class;
        } else if (type == double.class) {
            type = Double.class;
        } else if (type == long.class) {
            type = Long.class;
        } else if (type == char.class) {
            type = Character.class;
        } else if (type == boolean.class) {
            type = Boolean.class;
        } else if (type == short.class) {
            type = Short.class;
        } else if (type == void.class) {
            type = Void.class;
        }
        MiningState miningDataJson = (MiningState) type.cast(parsed);
        Log.i(TAG, "getMiningData: miningDataJson : " + miningDataJson);
        // The tick always writes marker as an empty string, so a non-null marker tells a state
        // written by this class apart from a missing one.
        if ((miningDataJson!=null) && (miningDataJson.marker!=null)) {
            MiningConfig.miningSpeed = miningDataJson.miningSpeed;
            MiningConfig.miningLevel = miningDataJson.planType;
            MiningConfig.planExpireTime = miningDataJson.planExpireTime;
            endTime = miningDataJson.endTime;
            // Negative once the saved end time has passed; that stops offline credit and, on a
            // click, triggers a fresh end time.
            remainingMillis = endTime - startTime;
            // Seconds since the last tick's save; at the plan speed they become offline credit.
            long diff = System.currentTimeMillis() - miningDataJson.savedTime;
            long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diff);
            Log.i(TAG, "getMiningData: diffInSec : " + diffInSec);
            if (MiningConfig.miningLevel==0) {
                long newCounter1;
                if(remainingMillis >0 || remainingMillis == 0) {
                    // Example: saved 90 s ago, speed 2, counter 1000 gives 90*2+1000 = 1180.
                    newCounter1 = (diffInSec * MiningConfig.miningSpeed) + miningDataJson.counter;
                }else {
                    newCounter1 = miningDataJson.counter;
                }

                newCounter = newCounter1;
            } else {
                // Seconds until the plan expires; toSeconds truncates toward zero, so zero or
                // below means it expires within a second or has already passed.
                long planExpireTimeDifferent = TimeUnit.MILLISECONDS.toSeconds((MiningConfig.planExpireTime - startTime));
                Log.i(TAG, "getMiningData: planExpireTimeDifferent : " + planExpireTimeDifferent);
                if (planExpireTimeDifferent <= 0) {
                    // Seconds of the plan that ran between the last save and its expiry, credited
                    // below at the plan speed before the speed is reset.
                    long planExpireTimeDifferent0 = TimeUnit.MILLISECONDS.toSeconds((MiningConfig.planExpireTime - miningDataJson.savedTime));
                    Log.i(TAG, "getMiningData: expireBetweenSecond : " + planExpireTimeDifferent0);
                    long newCounter0;
                    if(remainingMillis < 0){
                        newCounter0 = miningDataJson.counter;
                    }else {
                        newCounter0 = planExpireTimeDifferent0 * MiningConfig.miningSpeed;
                    }
                    Log.i(TAG, "getMiningData: newCounter 1 : " + newCounter0);
                    MiningConfig.miningSpeed = 1;
                    MiningConfig.miningLevel = 0;
                    MiningConfig.planExpireTime = -1;
                    // Adds the saved counter and the seconds since expiry at the reset speed of 1.
                    // Example: plan speed 5, expiry 100 s after the save, now 40 s past expiry,
                    // counter 1000: 500+1000+40 = 1540.
                    newCounter = remainingMillis < 0 ? newCounter0 : newCounter0 + miningDataJson.counter + Math.abs(planExpireTimeDifferent) * MiningConfig.miningSpeed;
                    Log.i(TAG, "getMiningData: newCounter 2 : " + newCounter);
                } else {
                    long newCounter1;
                    if(remainingMillis >0 || remainingMillis == 0) {
                        newCounter1 = (diffInSec * MiningConfig.miningSpeed) + miningDataJson.counter;
                    }else {
                        newCounter1 = miningDataJson.counter;
                    }

                    newCounter = newCounter1;
                }
            }
            this.miningCounter = newCounter;
            Log.i(TAG, "getMiningData: newCounter : " + newCounter);
            // An expired end time on a start request is replaced with a new one counted from now.
            if (startMining && remainingMillis < 0) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
                try {
                    // Formatting to whole seconds and parsing back drops the milliseconds, so
                    // 12:00:05.730 becomes 12:00:05.000.
                    Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
                    Log.i(TAG, "onCreate: Time here old : "+currentDate.getTime());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(currentDate);
                    // Moves the end that many days past now; remainingMillis below becomes the
                    // countdown length.
                    cal.add(Calendar.DAY_OF_YEAR, 1000000000);
                    endTime = cal.getTimeInMillis();

                    Log.i(TAG, "onCreate: Time here new : "+endTime);
                    // Reset after the parse so remainingMillis is measured from the current
                    // moment.
                    startTime = System.currentTimeMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                remainingMillis = endTime - startTime;
            }
            startCountdown();
        }else {
            // With no saved state, a start request begins from counter 0; otherwise nothing runs.
            if(startMining) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
                try {
                    Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
                    Log.i(TAG, "onCreate: Time here old : "+currentDate.getTime());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(currentDate);
                    cal.add(Calendar.DAY_OF_YEAR, 1000000000);
                    endTime = cal.getTimeInMillis();

                    Log.i(TAG, "onCreate: Time here new : "+endTime);
                    startTime = System.currentTimeMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                remainingMillis = endTime - startTime;
                startCountdown();
            }
        }
    }

    private static final String TAG = "ContentValues";
    public Gson gson;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the listeners and loadMiningData, which write into coin.
        setContentView(R.layout.activity_home);

        withdraw = findViewById(R.id.withdraw);
        upgrade = findViewById(R.id.upgrade);
        upgr = findViewById(R.id.upgr);
        startm = findViewById(R.id.startm);
        coin = findViewById(R.id.coin);

        // JSON serializer used to persist the mining state; it writes only fields marked @Expose
        this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        // ads are shown on a random 1-in-N chance
        if(SplashScreenActivity.bannerAdKey != null && !SplashScreenActivity.bannerAdKey.equals("") && !SplashScreenActivity.bannerAdKey.equals("null")){
            if(SplashScreenActivity.bannerFrequency != 1) {
                // nextInt(n) + 1 lies in 1..n, so the banner shows with chance 1/n; n must be at
                // least 1 or nextInt throws. When a frequency is 1 adChance is not redrawn and
                // stays 1; each later roll first resets it to 1.
                adChance = new Random().nextInt(SplashScreenActivity.bannerFrequency) + 1;
            }
            if(adChance == 1){
                RelativeLayout adContainer = findViewById(R.id.rel_banr);
                utils.AdHelper.showBanner(this, adContainer);
            }
        }

        if(SplashScreenActivity.interstitialAdKey != null && !SplashScreenActivity.interstitialAdKey.equals("") && !SplashScreenActivity.interstitialAdKey.equals("null")) {
            // Reset before the roll so the banner's result does not decide the interstitial.
            adChance = 1;
            if(SplashScreenActivity.interstitialFrequency != 1) {
                adChance = new Random().nextInt(SplashScreenActivity.interstitialFrequency) + 1;
            }
            if(adChance == 1){
                // Loaded only on a winning roll; on a losing roll startActivityWithAd and
                // startMining find no loaded ad, retry once and go on without it.
                utils.AdHelper.prepareInterstitial(this);
        		utils.AdHelper.loadInterstitial(this);
            }
        }
        // A winning click roll shows the loading view and lets startMining wait for the
        // interstitial. Because loadMiningData(true) runs first and always starts the countdown,
        // the isMining checks in startMining then skip any reload.
        startm.setOnClickListener(v -> {
            adChance = 1;
            if(SplashScreenActivity.clickAdFrequency != 1) {
                adChance = new Random().nextInt(SplashScreenActivity.clickAdFrequency) + 1;
            }
            if(adChance == 1){
                adRetried = false;
                utils.AdHelper.showLoading(HomeActivity.this);

                if (!isMining) {
                    loadMiningData(true);
                }
                startMining();
            }else{
                if (!isMining) {
                    loadMiningData(true);
                }
            }

        });
        // Shared by both upgrade views; a winning roll routes through startActivityWithAd, a
        // losing one opens the plan screen at once.
        View.OnClickListener upgradeListener = e -> {
           Intent i=new Intent(HomeActivity.this,PlanActivity.class);
            adChance = 1;
            if(SplashScreenActivity.clickAdFrequency != 1) {
                adChance = new Random().nextInt(SplashScreenActivity.clickAdFrequency) + 1;
            }
            if(adChance == 1){
                adRetried = false;
                utils.AdHelper.showLoading(HomeActivity.this);
                startActivityWithAd(i);
            }else{
                startActivity(i);
            }
        };
        upgr.setOnClickListener(upgradeListener);
        upgrade.setOnClickListener(upgradeListener);
        withdraw.setOnClickListener(e -> {
            Intent i = new Intent(HomeActivity.this, WithdrawActivity.class);
            // Passes the displayed text, with its eight decimals, rather than the raw counter.
            i.putExtra("coin", coin.getText().toString());
            adChance = 1;
            if(SplashScreenActivity.clickAdFrequency != 1) {
                adChance = new Random().nextInt(SplashScreenActivity.clickAdFrequency) + 1;
            }
            if(adChance == 1){
                adRetried = false;
                utils.AdHelper.showLoading(HomeActivity.this);
                startActivityWithAd(i);
            }else{
                startActivity(i);
            }
        });
        // Resumes a saved countdown on launch without starting a new one when nothing is saved.
        loadMiningData(false);
    }
    /**
     * Opens intent, with an interstitial over it when one is ready; each branch that starts the
     * activity also hides the loading view shown by the click.
     */
    public final void startActivityWithAd(Intent intent) {
        if(SplashScreenActivity.adsEnabled){
            if(SplashScreenActivity.adProvider.equals("fb")){
                // While the interstitial is not loaded, this looks once more after 500 ms, then
                // starts the target activity without it. Once it is loaded, the target activity
                // is started after 1 s and the ad is shown over it.
                if (SplashScreenActivity.fbInterstitialAd.isAdLoaded()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivity(intent);
                            utils.AdHelper.hideLoading();
                            SplashScreenActivity.fbInterstitialAd.show();
                        }
                    }, 1000);
                } else {
                    if(SplashScreenActivity.adsEnabled && !adRetried){
                        adRetried = true;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                startActivityWithAd(intent);
                            }
                        }, 500);
                    } else {
                        startActivity(intent);
                        utils.AdHelper.hideLoading();
                    }
                }
            }else{
                // An admob ad counts as ready when the static reference is non-null.
                if(SplashScreenActivity.adProvider.equals("admob")) {
                    if (SplashScreenActivity.admobInterstitialAd != null) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                startActivity(intent);
                                utils.AdHelper.hideLoading();
                                SplashScreenActivity.admobInterstitialAd.show(HomeActivity.this);
                            }
                        }, 1000);
                    } else {
                        if(SplashScreenActivity.adsEnabled && !adRetried) {
                            adRetried = true;
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    startActivityWithAd(intent);
                                }
                            }, 500);
                        } else {
                            startActivity(intent);
                            utils.AdHelper.hideLoading();
                        }
                    }
                }
            }
        }else{
            startActivity(intent);
            utils.AdHelper.hideLoading();
        }
    }
    /**
     * Shows the interstitial for a mining click and hides the loading view. It reuses adRetried
     * for one 500 ms retry, and on giving up loads the mining data without the ad.
     */
    public final void startMining() {
        if(SplashScreenActivity.adsEnabled){
            if(SplashScreenActivity.adProvider.equals("fb")){
                if (SplashScreenActivity.fbInterstitialAd.isAdLoaded()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isMining) {
                                // Guarded again because the click or an earlier call may already
                                // have started the countdown during the delay.
                                loadMiningData(true);
                            }
                            utils.AdHelper.hideLoading();
                            SplashScreenActivity.fbInterstitialAd.show();
                        }
                    }, 1000);
                    return;
                } else {
                    if(SplashScreenActivity.adsEnabled && !adRetried) {
                         adRetried = true;
                         Handler handler = new Handler();
                         handler.postDelayed(new Runnable() {
                            public void run() {
                                startMining();
                            }
                         }, 500);
                         return;
                     }else{
                        if (!isMining) {
                            loadMiningData(true);
                        }
                    }
                }

            }else{
                if(SplashScreenActivity.adProvider.equals("admob")) {
                    if (SplashScreenActivity.admobInterstitialAd != null) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (!isMining) {
                                    loadMiningData(true);
                                }
                                utils.AdHelper.hideLoading();
                                SplashScreenActivity.admobInterstitialAd.show(HomeActivity.this);
                            }
                        }, 1000);
                        return;
                    } else {
                        if(SplashScreenActivity.adsEnabled && !adRetried) {
                            adRetried = true;
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    startMining();
                                }
                            }, 500);
                            return;
                        }else{
                            if (!isMining) {
                                loadMiningData(true);
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }else{
            if (!isMining) {
                loadMiningData(true);
            }
        }
        // Reached only when no delayed task was posted; those tasks hide the loading view
        // themselves.
        utils.AdHelper.hideLoading();
    }

    /**
     * Starts a timer ticking once per second for remainingMillis. isMining is set first so clicks
     * during the countdown do not reload the state.
     */
    public final void startCountdown() {
        isMining = true;
        miningTimer = new CountDownTimer(remainingMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // Subtracts the pending deduction, then adds one second of speed. Example: counter
                // 1000, deduction 300, speed 2 gives 702.
                miningCounter = MiningConfig.miningSpeed + Math.abs(miningCounter - MiningConfig.pendingDeduction);
                // Floors to eight decimals: 123456789 shows as 1.23456789.
                coin.setText(new BigDecimal(miningCounter).divide(new BigDecimal("100000000"), 8, RoundingMode.FLOOR).abs().toPlainString());

                MiningState miningDataModel = new MiningState();
                miningDataModel.isMining = true;
                // Save time, end time and plan data are written together so loadMiningData can
                // credit the gap before the next launch.
                miningDataModel.counter = Math.abs(miningCounter);
                miningDataModel.savedTime = System.currentTimeMillis();
                miningDataModel.endTime = endTime;
                miningDataModel.startTime = startTime;
                miningDataModel.miningSpeed = MiningConfig.miningSpeed;
                miningDataModel.marker = "";
                miningDataModel.planType = MiningConfig.miningLevel;
                miningDataModel.planExpireTime = MiningConfig.planExpireTime;
                if (PrefsManager.instance == null) {
                    PrefsManager.instance = new PrefsManager();
                }
                PrefsManager prefsManager = PrefsManager.instance;
                StringWriter writer = new StringWriter();
                try {
                    gson.toJson(miningDataModel, MiningState.class, gson.newJsonWriter(writer));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                prefsManager.editor.putString("mining_data", writer.toString());
                // commit writes synchronously, so the state is on disk before the deduction is
                // cleared.
                prefsManager.editor.commit();
                // Cleared after saving so each deduction is applied to only one tick.
                MiningConfig.pendingDeduction = 0;
            }

            public void onFinish() {
                // Lets the next click reload the state and start a new countdown.
                isMining = false;
                coin.setText(new BigDecimal(miningCounter).divide(new BigDecimal("100000000"), 8, RoundingMode.FLOOR).abs().toPlainString());
            }

        }.start();
    }

    @Override
    public final void onBackPressed() {
        if (exit) {
            // Ends the whole process, not only this activity.
            System.exit(0);
        } else {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            exit = true;
            // Main-looper handler that clears the flag after 2 s, so only two presses close
            // together exit.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    exit = false;
                }
            }, 2000);
        }
    }

    @Override

    public final void onDestroy() {
        super.onDestroy();
        // Stops ticks from saving state and updating views after the activity is gone.
        if (this.miningTimer != null) {
            this.miningTimer.cancel();
            this.miningTimer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}
