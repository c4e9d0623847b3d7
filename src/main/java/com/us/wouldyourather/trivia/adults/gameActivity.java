/*
 * Hosts an AndEngine game in a fixed 800x480 landscape view and layers Android widgets over its
 * render surface: three hidden text fields, an AdMob banner, medium-rectangle ads, a skip button
 * and an Audience Network banner. About four seconds after the engine starts, it fetches a Parse
 * config that fills nine ordered ad-network slots and starts an interstitial waterfall. In that
 * waterfall, showNextAdNetwork tries one network and advances currentAdNetwork, each failure calls
 * decideNextAdNetwork to try the next slot, and successful paths reset the index to 1. Pressing
 * back on the menu sets onExit and starts the waterfall at preferredExitAd; the interstitial and
 * video close callbacks then funnel into closeAppIfExit, which finishes the activity two seconds
 * later. A no-ads purchase kept in default shared preferences turns ad requests off for about a
 * year, checked by getAds and checkAdsTimeElapsed.
 */
package com.us.wouldyourather.trivia.adults;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.parse.ConfigCallback;
import com.parse.GetDataCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.us.wouldyourather.trivia.adults.manager.resourceManager;
import com.us.wouldyourather.trivia.adults.manager.sceneManager;
import com.us.wouldyourather.trivia.adults.network.AdNetwork;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the focus, editor-action and text listener for all three edit
 * fields, as the Audience Network interstitial listener and as the AdMob rewarded-video listener,
 * so callbacks such as onEditorAction and onFocusChange compare the view argument to tell the
 * fields apart.
 */
public class gameActivity extends BaseGameActivity implements View.OnFocusChangeListener,
        TextView.OnEditorActionListener, TextWatcher, InterstitialAdListener, RewardedVideoAdListener {

    /**
     * Singletons shared with the scenes; res.activity and the menu and game scenes reached through
     * it are used from the ad and Parse callbacks below.
     */
    resourceManager res = resourceManager.getInstance();
    sceneManager sce = sceneManager.getSceneInstance();
    private AdRequest adRequest;
    private AdRequest adRequest2;
    /**
     * Ad containers are replaced, not reused: showAdMobRectangle, showAdMobRectangle2 and
     * showSkipButton each build a new FrameLayout and hand it to resourceManager through its
     * update method.
     */
    public FrameLayout nativeAdContainer;
    public FrameLayout nativeAdContainer2;
    public FrameLayout nativeAdContainer3;
    private AdView adView;
    private AdView adView2;
    private InputMethodManager imm;
    private com.google.android.gms.ads.InterstitialAd interstitialExit;
    private com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * Loaded by showFAN and showtapContextInterstitial; because onAdLoaded shows it at once, every
     * load that succeeds is displayed immediately.
     */
    public InterstitialAd fbInterstitial;
    /**
     * Reloaded after every show attempt and after every close, so a loaded ad is usually ready
     * when showAdMobInterstitial checks isLoaded.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public ServiceConnection mServiceConn;
    public AdNetwork adnPollfish;
    private String pollfishKey;
    private gameActivity gA;
    private boolean firstAd = true;
    int adMobInterstitial = 0;
    int mobileCoreInterstitial = 0;
    int tapContextInterstitial = 0;
    int mobileCoreAndMoPub = 0;
    public String link;
    public boolean surveyCompleted;
    public boolean surveyReceived;
    public NativeAd currentNativeAd;
    public NativeAd currentNativeAd2;
    public boolean houseAds = false;
    /**
     * Built from the Parse config once it arrives; null until then, and gethouseAdsNetwork returns
     * that null to callers that ask earlier.
     */
    public AdNetwork houseAdsNetwork = null;
    public ImageView currentImageView;
    /**
     * Bitmap decoded from the cross-promotion icon file in the Parse config; stays null when cross
     * promotion is off or the download fails.
     */
    public Bitmap crossIcon;
    public FrameLayout currentFrameLayout;
    private boolean surveyReceived2 = false;
    private boolean promotingOwnGame = false;
    private boolean customBannerAd = false;
    /**
     * Set once by the back key on the menu; closeAppIfExit does nothing until this is true, so
     * ad-closed callbacks outside the exit flow leave the app running.
     */
    private boolean onExit = false;
    private boolean appnextClose = false;
    private int showBanner = 0;
    public boolean nativeFb = true;
    public Button skip;
    /**
     * Guards onActivityResult so that only the first successful purchase result for this activity
     * instance grants the no-ads period and priority.
     */
    public boolean purchaseOn = true;
    /**
     * Tracks whether showSkipButton has a container on screen, so a repeated call removes the old
     * one before adding a new one; the skip button's click resets it.
     */
    private boolean skipIsVisible = false;
    /**
     * Remote switch from the Parse config; when false, showNextAdNetwork and decideNextAdNetwork
     * skip every network and go straight to closeAppIfExit. It is separate from the purchase flag
     * read by getAds.
     */
    public boolean adsEnabled = true;
    /**
     * Mirrors the noAds preference as read at start in onSetContentView; getAds reads the
     * preference again on each call instead of this field.
     */
    public boolean noAds = false;
    /**
     * Waterfall position, 1 to 10: decideNextAdNetwork maps it to the slot fields below,
     * showNextAdNetwork increments it before each attempt, and successful shows reset it to 1.
     * Reaching 10 means all nine slots were tried.
     */
    private int currentAdNetwork = 1;
    /**
     * Network ids for slots one to nine, each overwritten from the Parse config. An id selects a
     * case in showNextAdNetwork (1 showFAN, 2 showAdMob, 3 showMoPub, 4 showVungle, 5
     * showChartboost, 7 showAmazon, 8 showAdMobReward, 9 showAppLovin, 10 showOgury), and any
     * other value makes the waterfall skip to the next slot.
     */
    private int firstAdNetwork = 1;
    private int secondAdNetwork = 1;
    private int thirdAdNetwork = 1;
    private int fourthAdNetwork = 1;
    private int fifthAdNetwork = 1;
    private boolean chartboostFailed = true;
    /**
     * Network id tried first when the user presses back on the menu; it stays 1 until the config
     * arrives.
     */
    public int preferredExitAd = 1;
    /**
     * Set together with onExit by the back key; the next showFAN, showAdMob, showMoPub or
     * showVungle clears it and resets currentAdNetwork to 1, so a failed exit ad falls back to
     * slot one.
     */
    private boolean preferredTriggered = false;
    private boolean amazonFailed = false;
    private int sixthAdNetwork = 1;
    private int seventhAdNetwork = 1;
    private int eightAdNetwork = 1;
    private int nineAdNetwork = 1;
    private AppLovinInterstitialAdDialog appLovinInterstitialAd;
    /**
     * Engine timer created after the cross icon downloads; its callback only unregisters itself
     * after one second.
     */
    private TimerHandler crossIconTimer;
    /**
     * Makes closeAppIfExit schedule the finishing timer once, even though several close and
     * failure callbacks can reach it.
     */
    private boolean onExitHandled = false;
    /**
     * Read by onKeyDown; while true, the back key does not start the exit waterfall.
     */
    public boolean onExitTriggered = false;
    private int codeAds = 1;
    public boolean crossEnabled = false;
    /**
     * Latest preloaded AppLovin interstitial; showAppLovin displays it and immediately requests
     * the next one into this field.
     */
    private AppLovinAd loadedAd;
    /**
     * True after the most recent AppLovin load failed; together with a null loadedAd, it makes
     * showAppLovin retry loading and move on.
     */
    private boolean appLovinFailed = false;
    private boolean oguryFailed = false;
    private int videoLeft = 5;
    private int initialVideoLeft = 3;


    /**
     * AdMob banner pinned to the bottom centre in onSetContentView; it only receives a load
     * request from loadFANBAnner when the Audience Network banner fails.
     */
    private com.google.android.gms.ads.AdView mAdView;
    private AdChoicesView adChoicesView;
    private AdChoicesView adChoicesView2;
    private com.facebook.ads.AdView adViewFAN;
    /**
     * Rewarded video instance; reloaded after each show attempt and after each close.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mGoogleAdView;
    private String inputText;
    public EditText edText;
    public EditText edText2;
    public EditText edText3;
    /**
     * Root layout from R.layout.andengine that holds the render surface and every widget added
     * over it.
     */
    private FrameLayout frameLayout;
    public RenderSurfaceView surfaceView;
    private static final int REQUEST_CODE_EMAIL = 1;
    private Rectangle rct_houseAds;
    private Rectangle ok;
    private Rectangle close;
    private Sprite surv;
    private View nativeTemplate;
    private View nativeTemplate2;
    public NativeAd nativeAd;
    public NativeAd nativeAd2;
    public String crossLink;
    private int count;
    /**
     * Each TimerHandler here is created with auto-reset on, so its callback unregisters it to make
     * it fire only once.
     */
    private TimerHandler closingHandler;
    private TimerHandler timerSplash;
    private TimerHandler hideDelayLoading;


    @Override
    public EngineOptions onCreateEngineOptions() {
        // The camera covers an 800x480 world, and FillResolutionPolicy stretches it over the whole
        // screen, so scene coordinates stay in that range whatever the device size.
        Camera camera = new Camera(0, 0, 800, 480);
        // The first argument requests full screen; the orientation is locked to landscape.
        EngineOptions eg = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
        eg.getAudioOptions().setNeedsMusic(true);
        eg.getAudioOptions().setNeedsSound(true);
        // Asks the EGL config chooser for multisampled rendering.
        eg.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
        // Keeps the screen on while the engine runs.
        eg.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        eg.getTouchOptions().setNeedsMultiTouch(true);
        return eg;
    }

    @Override
    public void onCreateResources(
            IGameInterface.OnCreateResourcesCallback aOnCreateResourcesCallback)
            throws IOException {

        // Hands the activity, engine, vertex buffer manager and the edit fields built in
        // onSetContentView to the resource manager; the ad containers are created later by the
        // show methods, which report each replacement through updateNativeAdContainer.
        resourceManager.prepareResourceManager(this, mEngine,
                this.getVertexBufferObjectManager(), edText, edText2, edText3, nativeAdContainer, nativeAdContainer2, nativeAdContainer3);
        // load all resources for menu scene
        aOnCreateResourcesCallback.onCreateResourcesFinished();

    }

    /**
     * Passes the engine's callback on to sceneManager.createMenuScene, so that method decides when
     * scene creation is reported as done.
     */
    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback aOnCreateSceneCallback)
            throws IOException {

        // create menu scene
        sceneManager.getSceneInstance().createMenuScene(aOnCreateSceneCallback);

    }

    @Override
    public void onPopulateScene(Scene pScene,
                                IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
            throws IOException {

        // load menu scene
        sceneManager.getSceneInstance().loadMenuScene();
        // Signals AndEngine that population is finished, letting game creation complete.
        pOnPopulateSceneCallback.onPopulateSceneFinished();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; every other key returns false untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exit handling is limited to the menu scene and runs once, guarded by onExit; on
            // other scenes only the scene's own back handler runs.
            if (sceneManager.getSceneInstance().getNameScene().contains("Menu")) {
                if (!onExit == true) {
                    // Starts the exit waterfall only when the splash text is off, no exit is
                    // already triggered and the purchase flag allows ads.
                    if (res.getMenuScene().splashScreenTextOn != true && res.getMenuScene().splashScreenTextOn != true && onExitTriggered != true && getAds() == true) {
                        onExit = true;
                        preferredTriggered = true;
                        Log.e("onExit", "onExit has been trigerred");
                        // The back press shows the preferred exit ad; its close callback, or
                        // running out of slots, later reaches closeAppIfExit and ends the
                        // activity.
                        showNextAdNetwork(preferredExitAd);
                    } else {
                        // With ads bought off, the app closes after the two-second delay without
                        // showing anything. When ads are allowed but the splash text is showing,
                        // neither branch runs and onExit stays false.
                        if (getAds() == false) {
                            onExit = true;
                            preferredTriggered = true;
                            closeAppIfExit();
                        }
                    }

                }
            }
            // Runs on every back press, including the one that starts the exit flow, so the scene
            // also sees the key.
            sceneManager.getSceneInstance().getCurrentScene().onBackKeyPressed();
        }

        // Returns false, so the key is reported as not consumed.
        return false;
    }

    @Override
    protected void onSetContentView() {

        // Runs the chained random debug logging of extraCode through extraCode5 before any setup.
        extraCode();
        // Audience Network interstitial with this activity as its listener: onAdLoaded shows it,
        // onError advances the waterfall, and onInterstitialDismissed may close the app.
        fbInterstitial = new InterstitialAd(this, "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitial.setAdListener(this);

        // AdMob is initialised before the interstitial, banner and rewarded instances below are
        // created.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        // Load results are only logged; the waterfall learns of a missing ad when
        // showAdMobInterstitial finds isLoaded false.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("AdMob", "AdMob Load Succeed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AdMob", "AdMob Fail - Next Ad Network is called" + " - Reason: " + errorCode);

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Preloads the next interstitial right after one is closed, then finishes the app
                // if this close ended the exit flow.
                requestNewInterstitial();
                closeAppIfExit();
            }
        });
        // First preload, so an ad may be ready when the config-driven waterfall reaches AdMob.
        requestNewInterstitial();
        // Vungle initialises asynchronously; until it completes, showVungle finds
        // Vungle.isInitialized false and skips to the next slot.
        initVungle();
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        AppLovinSdk.initializeSdk(this);
        // Preloads one AppLovin interstitial into loadedAd; the failure flag makes showAppLovin
        // retry and skip if nothing arrived.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
                Log.e("AppLovin Success", "AppLovin Success - Ad Loaded");
                appLovinFailed = false;
            }

            @Override
            public void failedToReceiveAd(int i) {
                appLovinFailed = true;
                Log.e("AppLovin failed", "AppLovin failed - Ad Not Loaded");
            }
        });

        // A single dialog is reused for every AppLovin show; its display listener below is where
        // AppLovin closes are seen.
        appLovinInterstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);


 appLovinInterstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
     @Override
     public void adDisplayed(AppLovinAd appLovinAd) {

     }

     @Override
     public void adHidden(AppLovinAd appLovinAd) {
         Log.e("AppLoving Dismissed", "adDisplayed apploving");
         // Hiding an AppLovin ad counts as an ad close for the exit flow.
         closeAppIfExit();
     }
 });

        // The banner is created and placed here but not loaded; loading it is left to the fallback
        // in loadFANBAnner.
        mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

        pollfishKey = "YOUR_POLLFISH_API_KEY";








        // After four seconds of engine time, the remote config is fetched once; the timer is
        // registered on the engine, so it only counts while the engine is updating.
        timerSplash = new TimerHandler(4.0f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                Log.e("Parse", "Parse - first request");
                // Auto-reset is on, so without this unregister the config would be requested again
                // every four seconds.
                res.activity.getEngine().unregisterUpdateHandler(timerSplash);

                // Fetched in the background; the done callback fills the slot fields and then
                // starts the first ad.
                ParseConfig.getInBackground(new ConfigCallback() {

                    public void done(ParseConfig config, ParseException e) {
                        if (e == null) {
                            // Each slot receives a network id; an id that no case in
                            // showNextAdNetwork matches makes the waterfall skip that slot.
                            firstAdNetwork = config.getInt("adFirstNetwork");
                            secondAdNetwork = config.getInt("adSecondNetwork");
                            thirdAdNetwork = config.getInt("adThirdNetwork");
                            fourthAdNetwork = config.getInt("adFourthNetwork");
                            fifthAdNetwork = config.getInt("adFifthNetwork");
                            preferredExitAd = config.getInt("preferredExitAd");
                            sixthAdNetwork = config.getInt("sixthAdNetwork");
                            seventhAdNetwork = config.getInt("seventhAdNetwork");
                            eightAdNetwork = config.getInt("eightAdNetwork");
                            nineAdNetwork =config.getInt("nineAdNetwork");
                            codeAds = config.getInt("codeAds");

                            Log.e("codeAds: ", "Code Ads is: " + codeAds);
                            // Read before the ad decision below, because adsEnabled false stops
                            // both waterfall methods at closeAppIfExit.
                            crossEnabled = config.getBoolean("crossPromotionEnabled");
                            adsEnabled = config.getBoolean("adsEnabled");
                            customBannerAd = true;

                            if (crossEnabled) {
                                Log.e("crossEnabled", String.valueOf(crossEnabled));
                                // The icon arrives as a ParseFile and is downloaded separately; on
                                // success it is decoded into crossIcon.
                                ParseFile crossIconFile = (ParseFile) config.get("CrossPromotionIconGameScreen");
                                crossIconFile.getDataInBackground(new GetDataCallback() {
                                    @Override
                                    public void done(byte[] bytes, ParseException e) {
                                        if (e == null) {
                                            // Decoding uses the whole byte array; a payload
                                            // BitmapFactory cannot read yields a null bitmap.
                                            crossIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                                            // One-second timer that only unregisters itself;
                                            // registration errors are caught so they do not escape
                                            // the download callback.
                                            crossIconTimer = new TimerHandler(1, true, new ITimerCallback() {
                                                @Override
                                                public void onTimePassed(TimerHandler timerHandler) {
                                                    try {
                                                        getEngine().unregisterUpdateHandler(crossIconTimer);
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });
                                            try {
                                                getEngine().registerUpdateHandler(crossIconTimer);
                                            } catch (Exception registerException) {

                                            }

                                        } else {
                                            // Download failures are only logged, leaving crossIcon
                                            // null.
                                            Log.i("info", e.getMessage());
                                        }
                                    }
                                });
                            }
                            // First interstitial of the session needs both the remote switch and
                            // the purchase flag. With currentAdNetwork still 1, the attempt moves
                            // it to 2, so a failure continues with secondAdNetwork.
                            if (adsEnabled == true) {
                                if(getAds() == true){
                                    showNextAdNetwork(firstAdNetwork);
                                }
                            }

                            houseAds = config.getBoolean("crossPromotionSplashScreenEnabled");
                            link = config.getString("crossPromotionSplashScreenLink");
                            crossLink = config.getString("CrossPromotionIconGameScreenLink");
                            // The house-ads entry reuses the splash link for all three link
                            // arguments, with zeros for the numeric ones.
                            houseAdsNetwork = new AdNetwork("houseAds", 0, 0, 0,
                                    link, link, 0, link);
                            // Appended after reading, so crossLink always ends with the suffix.
                            crossLink = crossLink + "_ADULTS";


                            // House ads are shown from the menu only when cross promotion and
                            // splash promotion are both on and the config's showCrossPromoImage
                            // flag is false.
                            if (crossEnabled == true) {
                                if (houseAds == true) {
                                    if (config.getBoolean("showCrossPromoImage") == false) {
                                        res.getMenuScene().showHouseAds();
                                    }
                                }
                            }
                            // Success hides the loading indicator with false; the failure branch
                            // below passes true.
                            res.getMenuScene().hideLoading(false);
                        } else {
                            // On a config failure, every slot keeps the value 1 and AdMob is tried
                            // directly. If it has no ad, decideNextAdNetwork at index 1 calls
                            // showNextAdNetwork(1), which goes to showFAN.
                            res.getMenuScene().hideLoading(true);
                            showAdMob();
                        }
                    }

                });

            }
        });

        // Registered before setContentView; the handlers only tick once the engine is running.
        this.getEngine().registerUpdateHandler(timerSplash);



        // Ten-second fallback that hides the loading indicator even when the config never answers.
        hideDelayLoading = new TimerHandler(10.0f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                res.getMenuScene().hideLoading(false);
                res.activity.getEngine().unregisterUpdateHandler(hideDelayLoading);
            }
        });

        this.getEngine().registerUpdateHandler(hideDelayLoading);

        // Inflated first so that rootLayout exists for findViewById; the same layout is set again
        // as the content view at the end.
        this.setContentView(R.layout.andengine);

        frameLayout = findViewById(R.id.rootLayout);

        // Three layout params: the full-size root, centred widgets, and a bottom-centre banner.
        FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        FrameLayout.LayoutParams adViewLayoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);

        // Because onSetContentView is overridden, the activity creates the RenderSurfaceView
        // itself and must bind it to the engine as renderer.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);

        // Order matters: an expired no-ads period is cleared before setAds reads the flag, so
        // noAds starts out current.
        checkAdsTimeElapsed();
        setAds(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("noAds", false));


        RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(BaseGameActivity.createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        this.surfaceView = mRenderSurfaceView;


        // Three single-line fields start invisible at 550 px wide; the scenes show them, and the
        // activity's listeners handle focus, the done action and text changes.
        edText = new EditText(this);
        edText.setWidth(550);
        edText.setBackgroundResource(android.R.drawable.edit_text);
        edText.setVisibility(View.INVISIBLE);
        edText.setHint("Type here . . .");
        edText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edText.setMaxLines(1);
        edText.setOnFocusChangeListener(this);
        edText.setOnEditorActionListener(this);
        edText.addTextChangedListener(this);

        edText2 = new EditText(this);
        edText2.setWidth(550);
        edText2.setBackgroundResource(android.R.drawable.edit_text);
        edText2.setVisibility(View.INVISIBLE);
        edText2.setHint("Type here . . .");
        edText2.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edText2.setMaxLines(1);
        edText2.setOnFocusChangeListener(this);
        edText2.setOnEditorActionListener(this);
        edText2.addTextChangedListener(this);

        edText3 = new EditText(this);
        edText3.setWidth(550);
        edText3.setBackgroundResource(android.R.drawable.edit_text);
        edText3.setVisibility(View.INVISIBLE);
        // The third field's hint comes from resources; this field feeds the feedback upload in
        // onEditorAction.
        edText3.setHint(getResources().getString(R.string.toImprove));
        edText3.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edText3.setMaxLines(1);
        edText3.setOnFocusChangeListener(this);
        edText3.setOnEditorActionListener(this);
        edText3.addTextChangedListener(this);

        // Keeps the keyboard hidden for all three fields at start.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edText.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(edText2.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        imm.hideSoftInputFromWindow(edText3.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);



        // All three fields share the centred params and overlap. They are added after the surface
        // so they draw above it, with the banner added last at the bottom.
        frameLayout.addView(edText, adViewLayoutParams);
        frameLayout.addView(edText2, adViewLayoutParams);
        frameLayout.addView(edText3, adViewLayoutParams);
        frameLayout.addView(mAdView, adViewLayoutParams2);

        // Replaces the content with the populated root layout.
        this.setContentView(frameLayout, frameLayoutLayoutParams);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    public void showAdMobRectangle(FrameLayout currentFrameLayout, boolean isSplash) {

        // The old container is emptied, which detaches the previous rectangle ad from it, before a
        // fresh container is built and reported to resourceManager.
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
        }
        nativeAdContainer = new FrameLayout(this);
        resourceManager.updateNativeAdContainer(nativeAdContainer);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Both sizes scale the screen: a 1280x720 display gives 1280*610/1280 = 610 and
        // 720*400/472 = 610 by integer division.
        int adViewWidth = width * 610 / 1280;
        int adViewHeight = height * 400 / 472;

        // The rectangle sits on the left edge, vertically centred; showAdMobRectangle2 mirrors it
        // on the right.
        FrameLayout.LayoutParams adViewLayoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);

        adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // A loaded ad is brought to the front so it draws above the game surface; failures are
        // only logged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("admob", "ad loaded");
                adView.refreshDrawableState();
                adView.bringToFront();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("admob", "ad error");
            }

            @Override
            public void onAdOpened() {
                Log.e("admob", "ad open");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        adView.setAdUnitId("YOUR_ADMOB_RECTANGLE_UNIT_ID");

        adRequest = new AdRequest.Builder()
                .build();

        // The view is always added, but a request is only sent while the no-ads purchase is not
        // active.
        if (getAds() == true) {
            adView.loadAd(adRequest);
        }


        nativeAdContainer.addView(adView, adViewLayoutParams3);
        // A bottom padding of 80 px and a 50 px downward shift position the rectangle. The
        // container is added to the layout passed in, not to the field of the same name.
        nativeAdContainer.setPadding(0, 0, 0, 80);
        nativeAdContainer.setY(50f);

        nativeAdContainer.refreshDrawableState();
        nativeAdContainer.bringToFront();

        currentFrameLayout.addView(nativeAdContainer, adViewLayoutParams3);
        // Tells the game scene to hide its own native placeholder once the rectangle is in place.
        res.getGameScene().setSimpleNativeInvisible();
    }

    @SuppressLint("NewApi")
    public void showAdMobRectangle2(FrameLayout currentFrameLayout, boolean isSplash) {

        // Same sequence as showAdMobRectangle for the right-hand slot, using nativeAdContainer2
        // and adView2 with their own request.
        if (nativeAdContainer2 != null) {
            nativeAdContainer2.removeAllViews();
        }
        nativeAdContainer2 = new FrameLayout(this);
        resourceManager.updateNativeAdContainer2(nativeAdContainer2);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        int adViewWidth = width * 610 / 1280;
        // Here height is scaled by 400/572; for example, 720 px gives 503 by integer division.
        int adViewHeight = height * 400 / 572;

        FrameLayout.LayoutParams adViewLayoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        adView2 = new AdView(this);
        adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("admob", "ad loaded");
                adView2.refreshDrawableState();
                adView2.bringToFront();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("admob", "ad error");
            }

            @Override
            public void onAdOpened() {
                Log.e("admob", "ad open");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        adView2.setAdUnitId("YOUR_ADMOB_RECTANGLE_UNIT_ID");

        adRequest2 = new AdRequest.Builder()
                .build();

        if (getAds() == true) {
            adView2.loadAd(adRequest2);
        }


        nativeAdContainer2.addView(adView2, adViewLayoutParams3);
        nativeAdContainer2.setPadding(0, 0, 0, 80);
        nativeAdContainer2.setY(50f);

        nativeAdContainer2.refreshDrawableState();
        nativeAdContainer2.bringToFront();

        // Added to the caller's layout; the game scene's placeholder is hidden afterwards.
        currentFrameLayout.addView(nativeAdContainer2, adViewLayoutParams3);
        res.getGameScene().setSimpleNativeInvisible();
    }

    /**
     * Expects showAdMobRectangle2 to have run already, since nativeAdContainer2 is touched first
     * and would be null otherwise. The right rectangle is brought to the front before the skip
     * button is placed.
     */
    public void showSkipButton() {
        nativeAdContainer2.refreshDrawableState();
        nativeAdContainer2.bringToFront();
        // The first call creates the container; later calls while it is visible remove the
        // previous container first, so only one skip button sits in the root layout.
        if (!skipIsVisible) {
            skipIsVisible = true;
            nativeAdContainer3 = new FrameLayout(this);
            skip = new Button(this);
            resourceManager.updateNativeAdContainer3(nativeAdContainer3);
            FrameLayout.LayoutParams skipLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            skip.setBackgroundResource(R.drawable.next);
            // Bottom-centred and pushed down 20 px; the container is reported to resourceManager
            // so other code can reach it.
            skip.setY(20f);
            nativeAdContainer3.addView(skip, skipLayoutParams);
            frameLayout.addView(nativeAdContainer3, skipLayoutParams);
        } else {
            frameLayout.removeView(nativeAdContainer3);
            nativeAdContainer3 = new FrameLayout(this);
            skip = new Button(this);
            resourceManager.updateNativeAdContainer3(nativeAdContainer3);
            FrameLayout.LayoutParams skipLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            skip.setBackgroundResource(R.drawable.next);
            skip.setY(20f);
            nativeAdContainer3.addView(skip, skipLayoutParams);
            frameLayout.addView(nativeAdContainer3, skipLayoutParams);
        }
        // The listener is attached to whichever button was just created; a click marks the button
        // gone and asks the game scene to hide the native ads.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("touch", "touched");
                skipIsVisible = false;
                res.getGameScene().hideNative();
            }
        });
    }

    /**
     * Both keyboard helpers use imm, which is only set in onSetContentView.
     */
    public void hideSoftInput(final EditText edText) {
        imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
    }

    public void showSoftInput(final EditText edText) {
        imm.showSoftInput(edText, 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves all three fields, so the menu scene receives the text of whichever
        // field changed last.
        res.getMenuScene().updateText(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The done action hides the field that fired it; only the third field also sends its text.
        if (v == edText) {
            edText.setVisibility(View.INVISIBLE);
        } else if (v == edText2) {
            edText2.setVisibility(View.INVISIBLE);
        } else if (v == edText3) {
            edText3.setVisibility(View.INVISIBLE);
            ParseObject feedback = new ParseObject("commentsv2");
            // Feedback needs at least two characters; shorter text just hides the field and sends
            // nothing. Saving runs in the background with no callback, and the menu scene is
            // reloaded straight away.
            if (edText3.getText().toString().length() > 1) {
                feedback.put("comment", edText3.getText().toString());
                feedback.saveInBackground();
                Toast.makeText(res.activity, "Thanks for your feedback!", Toast.LENGTH_LONG).show();

                sceneManager.getSceneInstance().loadMenuScene();
            }
        }
        // Returns false, so the editor's default action handling still runs.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus opens the soft keyboard for that field; losing focus leaves it as it is.
        if (v == edText) {
            if (hasFocus) {
                showSoftInput(edText);
            }
        } else if (v == edText2) {
            if (hasFocus) {
                showSoftInput(edText2);
            }
        } else if (v == edText3) {
            if (hasFocus) {
                showSoftInput(edText3);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public String getInputText() {
        return inputText;
    }


    public void loadMoPubBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


    public void showingMobileCoreWithMoPub() {
        mobileCoreAndMoPub = 1;
    }

    /**
     * Sets adMobInterstitial, the same flag that showAdMob and showMoPub set.
     */
    public void showMoPubInterstitial() {
        adMobInterstitial = 1;
    }

    public void showMobileCoreInterstitial() {
        mobileCoreInterstitial = 1;
    }

    public void showtapContextInterstitial() {
        // Starts an Audience Network interstitial load; onAdLoaded shows it as soon as it arrives.
        fbInterstitial.loadAd();
        tapContextInterstitial = 1;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    public Long getCurrentAvailablePriority() {
        // Priority counter kept in default shared preferences; 0 when it has never been written.
        return PreferenceManager.getDefaultSharedPreferences(this).getLong(
                "priority", 0);
    }

    /**
     * Stores the current value minus one with a blocking commit; there is no lower bound, so 0
     * becomes -1.
     */
    public void decreaseCurrentAvailablePriority() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(resourceManager.getInstance().activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("priority", getCurrentAvailablePriority() - 1);
        editor.commit();
    }

    /**
     * adsTimeElapsed holds the end of the no-ads period, written by onActivityResult as purchase
     * time plus 364 days. The flag is cleared once more than a day has passed beyond that, that
     * is, 365 days after purchase. With no purchase, the stored 0 is always older than a day, so
     * noAds is rewritten as false on each launch.
     */
    public void checkAdsTimeElapsed() {
        Date now = new Date();
        Long alarmDate = PreferenceManager.getDefaultSharedPreferences(this).getLong(
                "adsTimeElapsed", 0);

        // 24*60*60*1000 = 86,400,000 ms fits in an int; the subtraction is done in long because
        // alarmDate is a Long.
        if (now.getTime() - alarmDate > 24 * 60 * 60 * 1000) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("noAds", false);
            editor.commit();
        }
    }

    public boolean getAds() {
        // Reads the preference on every call, so a purchase takes effect without a restart; true
        // means ads may be shown.
        boolean myBoolean = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "noAds", false);
        return myBoolean;
    }

    /**
     * The argument is the noAds preference value, so true here means ads are off.
     */
    public void setAds(boolean showAds) {
        noAds = showAds;
    }

    public AdNetwork gethouseAdsNetwork() {
        return houseAdsNetwork;
    }

    /**
     * Expects the resolver to return a cursor with at least one row; a null cursor throws before
     * the finally block, which closes any cursor it did get.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {android.provider.MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the _data column of the first matching row, or null when the query gives no cursor
     * or no rows; the cursor is closed on every path.
     */
    @SuppressLint("NewApi")
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Matched by authority string; a Uri with no authority compares unequal and gives false, as do
     * the two checks below.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * Audience Network interstitials are shown straight from the load callback. A successful show
     * resets the waterfall to slot 1; if show throws, the error is logged and currentAdNetwork
     * keeps its advanced value.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("FAN", "Showing FAN");
        res.getMenuScene().hideLoading(false);
        Answers.getInstance().logCustom(new CustomEvent("FAN Ad"));
        try {
            fbInterstitial.show();
            currentAdNetwork = 1;
        } catch (Exception e) {
            Log.e("FAN Exception Error", "FAN Error");
        }

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load error moves on to the next slot before the loading indicator is hidden.
        Log.e("FAN", "FAN Fail - Next Ad Network is called" + " - Reason: " + adError.getErrorMessage());
        decideNextAdNetwork();
        res.getMenuScene().hideLoading(false);

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Closing the Audience Network interstitial ends the app when the exit flow is active.
        closeAppIfExit();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request code 1001 only; data must not be null here, because the extras are read
        // before resultCode is checked.
        if (requestCode == 1001) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == RESULT_OK) {
                // purchaseOn makes the grant happen once per activity instance.
                if(purchaseOn){
                    try {
                        // purchaseData must be JSON holding productId and purchaseToken; otherwise
                        // JSONException skips the grant and leaves purchaseOn true.
                        JSONObject jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");
                        String purchaseToken = jo.getString("purchaseToken");
                        int priorityTo = 2;
                        Date now = new Date();
                        // Long literals keep the product exact: 1000*60*60*24*364 = 31,449,600,000
                        // ms, above the int maximum of 2,147,483,647.
                        Date elapsedDate = new Date(now.getTime() + 1000l * 60l * 60l * 24l * 1l * 364l);
                        SharedPreferences preferences = PreferenceManager
                                .getDefaultSharedPreferences(resourceManager.getInstance().activity);
                        SharedPreferences.Editor editor = preferences.edit();
                        // One commit writes all three values: priority plus 2, the end of the
                        // no-ads period and the noAds flag that getAds reads.
                        editor.putLong("priority", getCurrentAvailablePriority() + priorityTo);
                        editor.putLong("adsTimeElapsed", elapsedDate.getTime());
                        editor.putBoolean("noAds", true);
                        editor.commit();
                        // Records the purchase in Parse with only the device language; the save
                        // result is ignored.
                        ParseObject rifleAmmoScore = new ParseObject("transactions");
                        rifleAmmoScore.put("lang", Locale.getDefault().getLanguage().toString());
                        rifleAmmoScore.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                            }
                        });
                        purchaseOn = false;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    public void requestNewInterstitial() {


        // Each request carries a test-device id; this runs at start, after every show attempt and
        // after every close.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void showAdMobInterstitial() {
        // Shows only an already loaded ad; otherwise the waterfall moves on at once. A new load is
        // requested either way.
        if (mInterstitialAd.isLoaded()) {
            Log.e("AdMob", "Showing AdMob");
            Answers.getInstance().logCustom(new CustomEvent("AdMob Ad"));
            mInterstitialAd.show();
            currentAdNetwork = 1;

        } else {
            Log.e("adMob", "adMob Fail - Next Ad Network is called" + " - Reason: ");
            decideNextAdNetwork();

        }
        requestNewInterstitial();
    }

    public void showAdMobReward() {
        // Same pattern for the rewarded video; onRewarded is empty, so a closed video is just
        // reloaded and may end the app.
        if (mRewardedVideoAd.isLoaded()) {
            Log.e("AdMob Rewarded", "Showing AdMob Rewarded Ad");
            Answers.getInstance().logCustom(new CustomEvent("AdMob Rewarded Ad"));
            mRewardedVideoAd.show();
            currentAdNetwork = 1;

        } else {
            Log.e("AdMob Rewarded", "AdMob Rewarded Failed - Next Ad Network is called");
            decideNextAdNetwork();
        }
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_UNIT_ID",
                new AdRequest.Builder().build());
    }

    private void initVungle() {
        // Initialises Vungle with a single placement; outcomes are only logged, and showVungle
        // checks readiness itself.
        Vungle.init(Arrays.asList("YOUR_VUNGLE_PLACEMENT_ID"), "YOUR_VUNGLE_APP_ID", getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                Log.e("Vungle", "Vungle Init Success");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("Vungle", "Vungle Init Error - Reason: " + throwable.getMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String s) {

            }
        });
    }


    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("AdMob Rewarded", "AdMob Load Succeed");
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    public void showFAN() {
        Log.e("nextNetwork", "Calling network: FAN");
        // Clears a pending exit reset before loading; the result arrives later in onAdLoaded or
        // onError, and load exceptions are caught and ignored.
        checkIfPrefferedWasTriggered();
        try{
            fbInterstitial.loadAd();
        }catch (Exception e){

        }
        tapContextInterstitial = 1;

    }

    public void showAdMob() {
        Log.e("nextNetwork", "Calling network: AdMob");
        checkIfPrefferedWasTriggered();
        // Runs synchronously: the interstitial is shown, or the next slot is tried, before this
        // returns.
        showAdMobInterstitial();
        adMobInterstitial = 1;
    }

    public void showMoPub() {
        Log.e("nextNetwork", "Calling network: MoPub");
        // Handles a pending exit reset before setting adMobInterstitial.
        checkIfPrefferedWasTriggered();

        adMobInterstitial = 1;
    }

    public void showChartboost() {
    }

    public void showVungle() {
        Log.e("nextNetwork","Calling network: Vungle");
        checkIfPrefferedWasTriggered();
        // Loading and playing are two steps: loadAd reports back asynchronously, and playback
        // starts in onAdLoad only if canPlayAd agrees.
        if (Vungle.isInitialized()) {
            Vungle.loadAd("YOUR_VUNGLE_PLACEMENT_ID", new LoadAdCallback() {
                @Override
                public void onAdLoad(String s) {
                    Log.e("Vungle", "Vungle Succeed - Playing Video");
                    if (Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) {
                        Answers.getInstance().logCustom(new CustomEvent("Vungle Ad"));
                        Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID", new AdConfig(), new PlayAdCallback() {
                            @Override
                            public void onAdStart(String s) {

                            }

                            @Override
                            public void onAdEnd(String s, boolean wasSuccessfulView, boolean prematureClosed) {
                                Log.e("Vungle", "Video completed");
                                // Any video end may close the app during the exit flow; otherwise
                                // a fully watched video rewards the menu scene when it is
                                // rewarding, or the game scene when its offer is active.
                                closeAppIfExit();
                                if (sceneManager.getSceneInstance().getNameScene().contains("Menu") && wasSuccessfulView == true
                                        && res.getMenuScene().isRewarding == true) {
                                    res.getMenuScene().doReward();
                                } else if (res.getGameScene() != null && sceneManager.getSceneInstance().getNameScene().contains("Game") && wasSuccessfulView == true
                                        && res.getGameScene().offerIsActive == true) {
                                    res.getGameScene().doReward();
                                }
                            }

                            @Override
                            public void onError(String s, Throwable throwable) {
                                Log.e("VungleError", "Vungle Error: " + s + " And : " + throwable.getMessage());
                            }
                        });

                    }
                    // The waterfall is reset once the ad loads, whether or not playback started.
                    currentAdNetwork = 1;
                }

                @Override
                public void onError(String s, Throwable throwable) {
                    // A load error here, or an uninitialised SDK below, tries the next slot, with
                    // exceptions from that chain caught and dropped.
                    Log.e("Vungle", "Vungle Fail - Next Ad Network is called" +  " - Reason: " + throwable.getMessage());
                    try{
                        decideNextAdNetwork();
                    }catch (Exception e){

                    }
                }
            });
        } else {
            try{
                decideNextAdNetwork();
            }catch (Exception e){

            }
        }
    }

    private void showAmazon() {
        Log.e("nextNetwork", "Calling network: Amazon");
        // amazonFailed sends the chain on to the next slot; otherwise the event is recorded and
        // the waterfall resets to slot 1.
        if (amazonFailed) {
            Log.e("Amazon", "Amazon Failed to load - Calling next network");
            decideNextAdNetwork();
        } else {
            Answers.getInstance().logCustom(new CustomEvent("Amazon Ad"));
            Log.e("Amazon", "Showing Ad");
            currentAdNetwork = 1;
        }
    }

    private void showAppLovin() {
        Log.e("nextNetwork", "Calling network: AppLovin");
        // Uses the ad preloaded into loadedAd. With no ad, it starts a new load and moves on
        // without waiting for it, so a later call may find one.
        if(appLovinFailed || loadedAd == null){
            Log.e("AppLovin", "AppLovin Failed to load - Calling next network");
            AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    loadedAd = appLovinAd;
                    Log.e("AppLovin Success", "AppLovin Success - Ad Loaded");
                    appLovinFailed = false;
                }

                @Override
                public void failedToReceiveAd(int i) {
                    appLovinFailed = true;
                }
            });
            decideNextAdNetwork();
        }else{
            Answers.getInstance().logCustom(new CustomEvent("AppLovin Ad"));
            Log.e("Showing AppLovin", "Showing AppLovin Ad");
            // After showing, the next ad is preloaded at once; the close is reported through the
            // dialog's adHidden.
            appLovinInterstitialAd.showAndRender(loadedAd);
            AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    loadedAd = appLovinAd;
                    Log.e("AppLovin Success", "AppLovin Success - Ad Loaded");
                    appLovinFailed = false;
                }

                @Override
                public void failedToReceiveAd(int i) {
                    appLovinFailed = true;
                }
            });

            currentAdNetwork = 1;
        }
    }

    private void showOgury() {

    }


    /**
     * Maps the current slot index to that slot's network id. For example, after slot one's network
     * fails, currentAdNetwork is 2, so secondAdNetwork is tried and the index becomes 3. At 10 all
     * nine slots are spent and the app closes if exiting; an index above 10 matches no case and
     * does nothing.
     */
    public void decideNextAdNetwork() {

        Log.e("CurrentAdNetwork", "CurrentAdNetwork is.. " + currentAdNetwork);

        if (adsEnabled == true) {
            switch (currentAdNetwork) {
                case 1:
                    showNextAdNetwork(firstAdNetwork);
                    break;
                case 2:
                    showNextAdNetwork(secondAdNetwork);
                    break;
                case 3:
                    showNextAdNetwork(thirdAdNetwork);
                    break;
                case 4:
                    showNextAdNetwork(fourthAdNetwork);
                    break;
                case 5:
                    showNextAdNetwork(fifthAdNetwork);
                    break;
                case 6:
                    showNextAdNetwork(sixthAdNetwork);
                    break;
                case 7:
                    showNextAdNetwork(seventhAdNetwork);
                    break;
                case 8:
                    showNextAdNetwork(eightAdNetwork);
                    break;
                case 9:
                    showNextAdNetwork(nineAdNetwork);
                    break;
                case 10:
                    closeAppIfExit();
                    break;
            }
        } else {
            closeAppIfExit();
        }
    }

    /**
     * Advances the slot index before the attempt, so a failure callback sees the next slot. Ids 5
     * and 10 call methods with empty bodies, which return without a further step.
     */
    public void showNextAdNetwork(int network) {

        currentAdNetwork ++;

        if (adsEnabled == true) {
            switch (network) {
                case 1:
                    showFAN();
                    break;
                case 2:
                    showAdMob();
                    break;
                case 3:
                    showMoPub();
                    break;
                case 4:
                    showVungle();
                    break;
                case 5:
                    showChartboost();
                    break;
                case 7:
                    showAmazon();
                    break;
                case 8:
                    showAdMobReward();
                    break;
                case 9:
                    showAppLovin();
                    break;
                case 10:
                    showOgury();
                    break;
                // Unknown ids, including 6, try the next slot straight away. The recursion is
                // bounded: each pass increments currentAdNetwork, and decideNextAdNetwork stops at
                // 10.
                default:
                    decideNextAdNetwork();
                    break;

            }
        } else {
            // With ads switched off remotely, the exit flow still completes.
            closeAppIfExit();
        }
    }

    /**
     * Called after showNextAdNetwork has incremented the index, so for an exit ad the index is
     * forced back to 1 and a failure restarts at slot one. Only showFAN, showAdMob, showMoPub and
     * showVungle call it.
     */
    private void checkIfPrefferedWasTriggered() {

        if (preferredTriggered) {
            preferredTriggered = false;
            currentAdNetwork = 1;
        }

    }

    /**
     * Does nothing unless the back key started the exit flow. The first call then schedules one
     * two-second engine timer that unregisters itself and finishes the activity; onExitHandled
     * makes later calls no-ops.
     */
    private void closeAppIfExit() {
        if (onExit) {
            if (onExitHandled == false) {
                onExitHandled = true;
                closingHandler = new TimerHandler(2f, true, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        getEngine().unregisterUpdateHandler(closingHandler);
                        finish();
                    }
                });
                if (closingHandler != null) {
                    getEngine().registerUpdateHandler(closingHandler);
                }
            }
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A closed rewarded video is reloaded, then may end the app during the exit flow.
        loadRewardedVideoAd();
        closeAppIfExit();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    public void loadFANBAnner() {
        Log.e("FANBAnnerRequest", "Requested");
        // Each call builds a new Audience Network banner 50 dp high and adds it at the bottom
        // centre, where mAdView also sits; an addView failure is ignored.
        adViewFAN = new com.facebook.ads.AdView(this, "YOUR_FAN_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adViewFAN.loadAd();
        FrameLayout.LayoutParams adViewLayoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        try {
            frameLayout.addView(adViewFAN, adViewLayoutParams2);
        } catch (Exception e) {

        }

        adViewFAN.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FANBAnner", "OnError: " + adError.getErrorMessage());

                    // On a banner error, the AdMob banner placed in onSetContentView is loaded
                    // instead.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("AdMoBAnner", "OnSuccess: ");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            Log.e("AdMoBAnner", "OnError: " + i);
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FANBAnner", "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }



    /**
     * Draws a number from 0 to 99 and logs a debug line for 1 to 21, about 21 times in 100. It
     * then continues the chain through extraCode2 to extraCode5, each doing the same with a fresh
     * Random.
     */
    public void extraCode(){

        Random random = new Random();
        // nextInt(100) never yields 100; the values 0 and 22 to 99 match no case and log nothing.
        int i1 = random.nextInt(100);
        switch (i1) {
            case 1:
                Log.d("TAG", "case 1");
                break;
            case 2:
                Log.d("TAG", "case 1");
                break;
            case 3:
                Log.d("TAG", "case 1");
                break;
            case 4:
                Log.d("TAG", "case 1");
                break;
            case 5:
                Log.d("TAG", "case 1");
                break;
            case 6:
                Log.d("TAG", "case 1");
                break;
            case 7:
                Log.d("TAG", "case 1");
                break;
            case 8:
                Log.d("TAG", "case 1");
                break;
            case 9:
                Log.d("TAG", "case 1");
                break;
            case 10:
                Log.d("TAG", "case 1");
                break;
            case 11:
                Log.d("TAG", "case 1");
                break;
            case 12:
                Log.d("TAG", "case 1");
                break;
            case 13:
                Log.d("TAG", "case 1");
                break;
            case 14:
                Log.d("TAG", "case 1");
                break;
            case 15:
                Log.d("TAG", "case 1");
                break;
            case 16:
                Log.d("TAG", "case 1");
                break;
            case 17:
                Log.d("TAG", "case 1");
                break;
            case 18:
                Log.d("TAG", "case 1");
                break;
            case 19:
                Log.d("TAG", "case 1");
                break;
            case 20:
                Log.d("TAG", "case 1");
                break;
            case 21:
                Log.d("TAG", "case 1");
                break;

        }
        extraCode2();
    }
    /**
     * Same draw and log as extraCode, then calls extraCode3.
     */
    public void extraCode2(){

        Random random = new Random();
        int i1 = random.nextInt(100);
        switch (i1) {
            case 1:
                Log.d("TAG", "case 1");
                break;
            case 2:
                Log.d("TAG", "case 1");
                break;
            case 3:
                Log.d("TAG", "case 1");
                break;
            case 4:
                Log.d("TAG", "case 1");
                break;
            case 5:
                Log.d("TAG", "case 1");
                break;
            case 6:
                Log.d("TAG", "case 1");
                break;
            case 7:
                Log.d("TAG", "case 1");
                break;
            case 8:
                Log.d("TAG", "case 1");
                break;
            case 9:
                Log.d("TAG", "case 1");
                break;
            case 10:
                Log.d("TAG", "case 1");
                break;
            case 11:
                Log.d("TAG", "case 1");
                break;
            case 12:
                Log.d("TAG", "case 1");
                break;
            case 13:
                Log.d("TAG", "case 1");
                break;
            case 14:
                Log.d("TAG", "case 1");
                break;
            case 15:
                Log.d("TAG", "case 1");
                break;
            case 16:
                Log.d("TAG", "case 1");
                break;
            case 17:
                Log.d("TAG", "case 1");
                break;
            case 18:
                Log.d("TAG", "case 1");
                break;
            case 19:
                Log.d("TAG", "case 1");
                break;
            case 20:
                Log.d("TAG", "case 1");
                break;
            case 21:
                Log.d("TAG", "case 1");
                break;

        }
        extraCode3();
    }

    /**
     * Same draw and log, then calls extraCode4.
     */
    public void extraCode3(){

        Random random = new Random();
        int i1 = random.nextInt(100);
        switch (i1) {
            case 1:
                Log.d("TAG", "case 1");
                break;
            case 2:
                Log.d("TAG", "case 1");
                break;
            case 3:
                Log.d("TAG", "case 1");
                break;
            case 4:
                Log.d("TAG", "case 1");
                break;
            case 5:
                Log.d("TAG", "case 1");
                break;
            case 6:
                Log.d("TAG", "case 1");
                break;
            case 7:
                Log.d("TAG", "case 1");
                break;
            case 8:
                Log.d("TAG", "case 1");
                break;
            case 9:
                Log.d("TAG", "case 1");
                break;
            case 10:
                Log.d("TAG", "case 1");
                break;
            case 11:
                Log.d("TAG", "case 1");
                break;
            case 12:
                Log.d("TAG", "case 1");
                break;
            case 13:
                Log.d("TAG", "case 1");
                break;
            case 14:
                Log.d("TAG", "case 1");
                break;
            case 15:
                Log.d("TAG", "case 1");
                break;
            case 16:
                Log.d("TAG", "case 1");
                break;
            case 17:
                Log.d("TAG", "case 1");
                break;
            case 18:
                Log.d("TAG", "case 1");
                break;
            case 19:
                Log.d("TAG", "case 1");
                break;
            case 20:
                Log.d("TAG", "case 1");
                break;
            case 21:
                Log.d("TAG", "case 1");
                break;

        }
        extraCode4();
    }


    /**
     * Same draw and log, then calls extraCode5.
     */
    public void extraCode4(){

        Random random = new Random();
        int i1 = random.nextInt(100);
        switch (i1) {
            case 1:
                Log.d("TAG", "case 1");
                break;
            case 2:
                Log.d("TAG", "case 1");
                break;
            case 3:
                Log.d("TAG", "case 1");
                break;
            case 4:
                Log.d("TAG", "case 1");
                break;
            case 5:
                Log.d("TAG", "case 1");
                break;
            case 6:
                Log.d("TAG", "case 1");
                break;
            case 7:
                Log.d("TAG", "case 1");
                break;
            case 8:
                Log.d("TAG", "case 1");
                break;
            case 9:
                Log.d("TAG", "case 1");
                break;
            case 10:
                Log.d("TAG", "case 1");
                break;
            case 11:
                Log.d("TAG", "case 1");
                break;
            case 12:
                Log.d("TAG", "case 1");
                break;
            case 13:
                Log.d("TAG", "case 1");
                break;
            case 14:
                Log.d("TAG", "case 1");
                break;
            case 15:
                Log.d("TAG", "case 1");
                break;
            case 16:
                Log.d("TAG", "case 1");
                break;
            case 17:
                Log.d("TAG", "case 1");
                break;
            case 18:
                Log.d("TAG", "case 1");
                break;
            case 19:
                Log.d("TAG", "case 1");
                break;
            case 20:
                Log.d("TAG", "case 1");
                break;
            case 21:
                Log.d("TAG", "case 1");
                break;

        }
        extraCode5();
    }


    /**
     * Last link of the chain: one more draw and log, with no further call.
     */
    public void extraCode5(){

        Random random = new Random();
        int i1 = random.nextInt(100);
        switch (i1) {
            case 1:
                Log.d("TAG", "case 1");
                break;
            case 2:
                Log.d("TAG", "case 1");
                break;
            case 3:
                Log.d("TAG", "case 1");
                break;
            case 4:
                Log.d("TAG", "case 1");
                break;
            case 5:
                Log.d("TAG", "case 1");
                break;
            case 6:
                Log.d("TAG", "case 1");
                break;
            case 7:
                Log.d("TAG", "case 1");
                break;
            case 8:
                Log.d("TAG", "case 1");
                break;
            case 9:
                Log.d("TAG", "case 1");
                break;
            case 10:
                Log.d("TAG", "case 1");
                break;
            case 11:
                Log.d("TAG", "case 1");
                break;
            case 12:
                Log.d("TAG", "case 1");
                break;
            case 13:
                Log.d("TAG", "case 1");
                break;
            case 14:
                Log.d("TAG", "case 1");
                break;
            case 15:
                Log.d("TAG", "case 1");
                break;
            case 16:
                Log.d("TAG", "case 1");
                break;
            case 17:
                Log.d("TAG", "case 1");
                break;
            case 18:
                Log.d("TAG", "case 1");
                break;
            case 19:
                Log.d("TAG", "case 1");
                break;
            case 20:
                Log.d("TAG", "case 1");
                break;
            case 21:
                Log.d("TAG", "case 1");
                break;

        }

    }


}
