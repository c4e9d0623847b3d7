/*
 * Runs the two-option voting screen. It fetches approved questions from a Parse table chosen by
 * res.language, or the locally saved ids in my-questions mode, and queues them in a map where the
 * smallest key is served next. Each pair is shown on two tappable panels. A vote may send an
 * increment to the server, animates the vote percentages and starts a short timer, and the next
 * tap-up after the timer fires advances through onSceneTouchEvent. The constructor must call
 * defineButtons before showIntro, because the intro, the options panel and the timers all use
 * entities that defineButtons creates. Around the questions, the scene counts advances to ask the
 * activity for ads, offers survey, rewarded-video and rating overlays, and shows a cross-promotion
 * sprite.
 */
package com.us.wouldyourather.trivia.adults.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.wouldyourather.trivia.adults.BaseScene;
import com.us.wouldyourather.trivia.adults.DataBase;
import com.us.wouldyourather.trivia.adults.R;
import com.us.wouldyourather.trivia.adults.fivestars.FiveStarsDialog;
import com.us.wouldyourather.trivia.adults.manager.resourceManager;
import com.us.wouldyourather.trivia.adults.manager.sceneManager;
import com.us.wouldyourather.trivia.adults.sprites.preguntas;
import com.us.wouldyourather.trivia.adults.sprites.textMaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;

/**
 * Registers itself as the scene touch listener in the constructor, so a tap that no registered
 * area handles reaches onSceneTouchEvent. The area handlers below also forward their own events
 * there, so one path decides when the queue advances.
 */
public class gameScene extends BaseScene implements IOnSceneTouchListener {

    IEntity[] entities;
    String mCurrentPhotoPath;
    public Text premiumText;
    private Text reportButton, grammarButton, skip;
    private Text op1Percentage, op2Percentage;
    /**
     * maxNumber starts as the highest locally recorded level and is moved down once per priority
     * row during a load. maxItems and count are used only in my-questions mode, where count grows
     * once per returned fetch and is compared with maxItems.
     */
    private int maxNumber, maxItems, count;
    private int counter;
    private String adverstisingId;
    private ITextureRegion currentTexture;
    private Sprite currentPicture;
    private IEntity currentEntity;
    private LinkedList<preguntas> preguntasCollection;
    private Rectangle rctPhoto;
    private Sprite[] currentSprite;
    private Sprite op1_rct, op2_rct, sMeme, sWhiteText, sBlackText, sShare, sSave, s1, s2;
    private Rectangle removeAds;
    private Rectangle closeNative;
    public ScreenGrabber screenCapture;
    private textMaker name, surname, profession_1, profession_2, destined_1, destined_2, static_text_1;
    private textMaker currentText;
    private textMaker[] TextToShow;
    private Rectangle mid, rct, hate;
    private Rectangle rctOptions, rctSkip, rctMore, rctOk, rctReportButton, rctGrammarButton;
    private Text hateTxt, yesTxt, noTxt, okButton, okButtonDesc, report;
    private Rectangle yes, no;
    private Rectangle next_rct;
    private float pGoal1, pGoal2;
    private Sprite or;
    private textMaker op1, op2;
    private boolean multiTouch;

    /**
     * Layout size of the scene in world units. Entities are placed by their centre with the origin
     * at the bottom left, which is why the full-screen background sits at (400, 240) and the top
     * bar at y h - 40.
     */
    private float w = 800.0f, h = 480.0f;
    private int currentImage = 0;
    private boolean landscape = false;
    /**
     * Guard shared by PollFish and showRate. While it is true, neither method builds a new
     * overlay, so a survey prompt and a rating prompt can't be stacked.
     */
    private Boolean PollFishShown = false;
    private float pointer0LastX = 0, pointer0LastY = 0;
    private float pointer1LastX = 0, pointer1LastY = 0;
    private float initialDistanceBetweenPointers = 0;
    private float lastScale = 1.0f;
    private float lastX = 0, lastY = 0;
    private boolean multiTouchA = false, multiTouchB = false;
    private boolean moreIsExpanded = false;
    private boolean isTextSelected = false;
    private int index = 0;
    private int numberOfText = 0;
    private int indexOfText = 0;
    private int r = 0, g = 0, b = 0;
    private int indexEntities = 0;
    /**
     * Queue of loaded questions. Ordinary rows are keyed by their server idQ and priority rows by
     * slots at or below the recorded maximum, so when the map is copied into a TreeMap the
     * priority rows come out first.
     */
    private HashMap<Integer, preguntas> listOfQuestions = new HashMap<Integer, preguntas>();
    /**
     * Counts advances since the last ad request or reset. nextQuestion raises it by one and
     * compares it with firstTimeAdsNumber and questionsToShowNative, and hideNative sets it back
     * to 1.
     */
    private int currentQuestionNo = 1;
    private boolean questionsAvailable = true;
    /**
     * True from a vote or skip until the advance that consumes it. While it is set, further taps
     * on the panels or the skip button neither vote nor start another timer.
     */
    private boolean timerEnabled = false;
    private int countPriority = 1;

    /**
     * Ad spacing values. Until the remote config arrives these defaults apply, and getParseConfig
     * overwrites all three on success.
     */
    private int questionsToShowNative = 8;
    private int questionsToShowNativeClose = 1;
    private int questionsToHideNative = 4;

    /**
     * nativeEnabled is switched at run time, while originalNativeEnabled keeps the value the
     * remote config gave. hideBanner uses the latter to turn nativeEnabled back on.
     */
    public boolean nativeEnabled = true;
    public boolean originalNativeEnabled = true;

    private boolean timerIsEnabled = false;

    /**
     * Delay in seconds before a tap may advance. A vote sets it to 2 and the skip button sets it
     * to 0.2, just before activateTimer reads it.
     */
    private float timerTime = 3;//seconds

    /**
     * When set and requestDisabled is false, saveResults draws at random whether a vote is sent.
     * The normal mode lets about one vote in two through and the super mode about one in four.
     */
    private boolean moderateRequestMode = false;
    private boolean superModerateRequestMode = false;

    private Random rnd;

    /**
     * One budget shared by the inappropriate and bad-grammar buttons. Each accepted report takes
     * one, so twenty reports in any mix use it up for the life of this scene.
     */
    private int reportsLeft = 20;
    private boolean showMoreOptionsEnabled = false;
    private boolean isIntroActive = false;
    private boolean inAppPurchaseEnabled = true;
    private float countPercentage1 = 0, countPercentage2 = 0;
    /**
     * Rewarded videos still needed before ads are switched off. doReward counts it down and
     * refills it from initialVideoLeft when it reaches zero.
     */
    private int videoLeft = 3;
    private int initialVideoLeft = 3;

    private boolean bannerEnabled = true;

    /**
     * Raised while an ad, survey or reward overlay covers the questions, and cleared when that
     * overlay is closed.
     */
    public boolean offerIsActive = false;
    /**
     * Set by the timer that activateTimer registers. onSceneTouchEvent consumes it on the next
     * tap-up and advances, so a vote never moves on by itself.
     */
    private boolean nextQuestion = false;

    private String realPath;
    /**
     * Lets the first ad come after firstTimeAdsNumber advances. Once that point is passed it is
     * cleared, and the regular questionsToShowNative spacing takes over.
     */
    private boolean firstTimeAds = true;
    private int firstTimeAdsNumber = 3;
    private boolean requestDisabled;
    private boolean showAdMobInterstitial = true;
    /**
     * Selects the ad branch in nextQuestion. While it is false and nativeEnabled is true,
     * nextQuestion requests no ad.
     */
    private boolean showInterstitial = false;
    public boolean staticCrossEnabled = false;
    private Sprite crossIconSprite;
    /**
     * Holds the texture behind the current cross sprite so that hideStaticCross can unload it when
     * the sprite is removed.
     */
    private BitmapTextureAtlas crossAtlas;

    /**
     * Local store of seen levels, shown priority items and the my-questions id list. Every use
     * below opens it and closes it again around a short step.
     */
    private DataBase db;

    /**
     * Shared singletons: res carries the activity, fonts, textures, language and flags, and sce
     * switches scenes.
     */
    resourceManager res = resourceManager.getInstance();
    sceneManager sce = sceneManager.getSceneInstance();

    private int i = 0;

    /**
     * Builds the scene in a fixed order. Registering with res comes first so later code can reach
     * this scene through res.getGameScene, and defineButtons creates the panels and starts the
     * question load before showIntro covers them. getParseConfig and the question load both run in
     * the background, so questions may arrive while the intro is still open.
     */
    public gameScene(int index) {

        // Runs the random logging chain described at extraCode; it changes no field.
        extraCode();
        db = new DataBase(res.activity);
        res.setGameScene(this);
        setOnSceneTouchListener(this);
        rnd = new Random();
        setAdInvisible();
        defineBackground();


        defineButtons();
        getParseConfig();
        showIntro();

    }

    /**
     * Loads the remote config in the background. On success it overwrites the ad spacing, native
     * flags and request modes; on failure the current values stay.
     */
    private void getParseConfig() {
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    Log.e("config loaded correctly", "config loaded correctly");
                    questionsToShowNative = config.getInt("questionsToShowNativeV2_QuePrefieres");
                    questionsToShowNativeClose = config.getInt("questionsToShowNativeClose");
                    questionsToHideNative = config.getInt("questionsToHideNative");
                    nativeEnabled = config.getBoolean("nativeEnabled");
                    // Kept apart from nativeEnabled, which other code turns off and on, so
                    // hideBanner can restore what the config allowed.
                    originalNativeEnabled = config.getBoolean("nativeEnabled");
                    moderateRequestMode = config.getBoolean("moderateRequestMode");
                    superModerateRequestMode = config.getBoolean("QuePrefieres_superModerateRequestMode");
                    requestDisabled = config.getBoolean("requestDisabled");
                    firstTimeAdsNumber = config.getInt("firstTimeAdsNumber");
                    showInterstitial = config.getBoolean("showInterstitial");
                }

            }
        });

        // getInBackground does not wait for its callback, so this passes the nativeEnabled value
        // held at call time, not the one the config may bring later.
        res.setNativeEnabled(nativeEnabled);
    }

    private void getQuestionsToShowNative() {
        ParseQuery query = ParseQuery.getQuery("params");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {

                if (e == null) {

                    for (ParseObject object : list) {

                        questionsToShowNative = object.getInt("questionsToShowNativeV2");
                        questionsToShowNativeClose = object.getInt("questionsToShowNativeClose");
                        questionsToHideNative = object.getInt("questionsToHideNative");
                        nativeEnabled = object.getBoolean("nativeEnabled");
                        originalNativeEnabled = object.getBoolean("nativeEnabled");
                        moderateRequestMode = object.getBoolean("moderateRequestMode");
                        superModerateRequestMode = object.getBoolean("superModerateRequestMode");
                        requestDisabled = object.getBoolean("requestDisabled");
                        initialVideoLeft = object.getInt("videoLeft");
                        videoLeft = initialVideoLeft;
                        bannerEnabled = object.getBoolean("bannerEnabled");
                        if (bannerEnabled) {
                            res.activity.loadMoPubBanner();
                        }
                    }

                } else {

                    Log.d("score", "Error: " + e.getMessage());

                }
            }
        });
        res.setNativeEnabled(nativeEnabled);
    }

    private void defineBackground() {

        // One sprite sized to the 800x480 layout and centred at (400, 240) serves as the whole
        // background.
        Sprite background = new Sprite(400, 240, res.background2Txte, res.vbo);
        setBackground(new SpriteBackground(background));

    }

    private void defineButtons() {

        // Top-left "No Ads" label. A press shrinks it to 1.7 and a release grows it to 1.9 before
        // one of two overlays opens; the 1.9 scale stays until something resets it.
        premiumText = new Text(100, h - 40, res.houseAdsFont, "No Ads", res.vbo) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    premiumText.setScale(1.7f);

                }

                if (pSceneTouchEvent.isActionUp()) {

                    premiumText.setScale(1.9f);
                    setAdInvisible();
                    hideStaticCross();
                    // A received survey takes precedence. Without one, the rewarded-video overlay
                    // is offered instead.
                    if (res.activity.surveyReceived) {
                        PollFish();
                    } else {
                        videoRewarding();
                    }

                }

                return true;
            }
        };
        premiumText.setColor(Color.YELLOW);

        premiumText.setScale(1.7f);

        // The label and its touch area exist only when the activity reports ads as active, so
        // without ads it can never be tapped.
        if (res.activity.getAds()) {
            attachChild(premiumText);
            registerTouchArea(premiumText);
        }

        currentText = new textMaker(w / 2, h / 2, this, 40, false, resourceManager.getInstance().houseAdsFont);
        TextToShow = new textMaker[10];
        entities = new IEntity[20];
        preguntasCollection = new LinkedList<preguntas>();


        Sprite background = new Sprite(400, 240, res.background2Txte, res.vbo);

        static_text_1 = new textMaker(w / 2, h - 40, this, 2, false, resourceManager.getInstance().houseAdsFont2);
        // Fixed header text at the top centre, taken from the string resources.
        static_text_1.setText(res.activity.getResources().getString(R.string.death));
        attachChild(static_text_1);

        new textMaker(w / 2, 30, this, 1, false, resourceManager.getInstance().houseAdsFont).setScale(0.7f);

        op1 = new textMaker(w / 2, h / 2, this, 1, true, resourceManager.getInstance().houseAdsFont);
        op2 = new textMaker(w / 2, h / 2, this, 1, true, resourceManager.getInstance().houseAdsFont);


        // The "..." label at the top right opens the options panel. Its spaces widen the text and
        // with it the touch box that AndEngine tests.
        report = new Text(740, h - 40, res.menuFont, "   . . .   ", res.vbo) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    report.setScale(1.7f);

                }

                if (pSceneTouchEvent.isActionUp()) {

                    report.setScale(1.5f);

                    showMoreOptions();

                }

                return true;
            }
        };
        report.setScale(1.5f);
        report.setColor(Color.WHITE);


        // Report button of the options panel. It is a touch area only while showMoreOptions has it
        // registered; during the intro it is shown faded in and out but can't be tapped.
        rctReportButton = new Rectangle(650, h - 100, 200, 40, res.vbo) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.5f);

                }

                if (pSceneTouchEvent.isActionUp()) {

                    hideMoreOptions();

                    setScale(1);

                    // Spends one report from the shared budget. With reportsLeft at 0 nothing is
                    // sent and only the refusal toast appears.
                    if (reportsLeft > 0) {

                        reportsLeft--;

                        // Android shows toasts from the UI thread, and this handler runs on the
                        // engine's thread, so the toast is posted with runOnUiThread.
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(res.activity.getApplicationContext(), "Question Reported", Toast.LENGTH_LONG).show();

                            }
                        });
                        ParseQuery query;

                        // Maps res.language to a question table: 1 is the base table, 2 to 6 are
                        // the EN, PT, DE, FR and IT tables, and any other value falls back to EN.
                        // The same mapping is repeated for every server access in this class.
                        switch (res.language) {
                            case 1: {
                                query = ParseQuery.getQuery("preguntas");
                            }
                            break;

                            case 2: {
                                query = ParseQuery.getQuery("preguntasEN");
                            }
                            break;

                            case 3: {
                                query = ParseQuery.getQuery("preguntasPT");
                            }
                            break;

                            case 4: {
                                query = ParseQuery.getQuery("preguntasDE");
                            }
                            break;

                            case 5: {
                                query = ParseQuery.getQuery("preguntasFR");
                            }
                            break;

                            case 6: {
                                query = ParseQuery.getQuery("preguntasIT");
                            }
                            break;

                            default: {
                                query = ParseQuery.getQuery("preguntasEN");
                            }
                            break;

                        }


                        // The catch covers a missing current question. Before the first question
                        // loads, currentQuestion is null and getKey throws, so the tap spends a
                        // report and shows the toast but sends nothing.
                        try {
                            query.getInBackground(currentQuestion.getKey(), new GetCallback<ParseObject>() {
                                @Override
                                public void done(ParseObject parseObject, ParseException e) {

                                    if (e == null) {

                                        // Stores the count cached when the question was loaded
                                        // plus one, not a server-side increment. For example, a
                                        // cached 4 is written back as 5.
                                        parseObject.put("reported", currentQuestion.getReported() + 1);

                                        parseObject.saveInBackground();

                                    }

                                }
                            });
                        } catch (Exception e) {
                        }

                    } else {

                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(res.activity.getApplicationContext(), "You can't report more questions", Toast.LENGTH_LONG).show();

                            }
                        });

                    }
                }

                return true;
            }
        };

        // Coordinates of a child are relative to its parent, so half the parent's width and height
        // centre the label on the 200x40 button.
        reportButton = new Text(rctReportButton.getWidth() / 2, rctReportButton.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.inapropiate), res.vbo);
        reportButton.setScale(1.2f);
        reportButton.setColor(Color.BLACK);


        // Same flow as the report button, sharing the same budget, but it raises the badgrammar
        // count instead of reported.
        rctGrammarButton = new Rectangle(650, h - 160, 200, 40, res.vbo) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.5f);

                }

                if (pSceneTouchEvent.isActionUp()) {

                    hideMoreOptions();

                    setScale(1);

                    if (reportsLeft > 0) {

                        reportsLeft--;

                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(res.activity.getApplicationContext(), "Question Reported", Toast.LENGTH_LONG).show();

                            }
                        });
                        ParseQuery query;

                        switch (res.language) {
                            case 1: {
                                query = ParseQuery.getQuery("preguntas");
                            }
                            break;

                            case 2: {
                                query = ParseQuery.getQuery("preguntasEN");
                            }
                            break;

                            case 3: {
                                query = ParseQuery.getQuery("preguntasPT");
                            }
                            break;

                            case 4: {
                                query = ParseQuery.getQuery("preguntasDE");
                            }
                            break;

                            case 5: {
                                query = ParseQuery.getQuery("preguntasFR");
                            }
                            break;

                            case 6: {
                                query = ParseQuery.getQuery("preguntasIT");
                            }
                            break;

                            default: {
                                query = ParseQuery.getQuery("preguntasEN");
                            }
                            break;

                        }


                        try {
                            query.getInBackground(currentQuestion.getKey(), new GetCallback<ParseObject>() {
                                @Override
                                public void done(ParseObject parseObject, ParseException e) {

                                    if (e == null) {

                                        parseObject.put("badgrammar", currentQuestion.getBadGrammar() + 1);

                                        parseObject.saveInBackground();

                                    }

                                }
                            });
                        } catch (Exception e) {
                        }

                    } else {

                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(res.activity.getApplicationContext(), "You can't report more questions", Toast.LENGTH_LONG).show();

                            }
                        });

                    }
                }

                return true;
            }
        };

        grammarButton = new Text(rctGrammarButton.getWidth() / 2, rctGrammarButton.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.badgrammar), res.vbo);
        grammarButton.setScale(1.2f);
        grammarButton.setColor(Color.BLACK);


        name = new textMaker(210, h - 100, this, 1, true, resourceManager.getInstance().houseAdsFont);
        surname = new textMaker(w / 2, h - 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);
        profession_1 = new textMaker(w / 2 + 200, h - 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);
        profession_2 = new textMaker(w / 2, h / 2 + 10, this, 1, true, resourceManager.getInstance().houseAdsFont2);
        destined_1 = new textMaker(w / 2, 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);
        destined_2 = new textMaker(w / 2, 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);

        // Centre "or" sprite, which doubles as the skip button. Skipping records no vote and only
        // starts a 0.2 s timer, so the question moves on at the next tap-up after that.
        or = new Sprite(w / 2, h / 2, res.orTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    or.setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {

                    or.setScale(1);

                    // The timerEnabled check keeps a skip tapped after a vote from shortening the
                    // vote's 2 s wait.
                    if (!timerEnabled) {
                        timerTime = 0.2f;
                        activateTimer();
                    }
                    // An area that handles a touch keeps it from the scene listener, so the event
                    // is passed on by hand. This tap can then advance once an earlier timer has
                    // already set nextQuestion.
                    onSceneTouchEvent(gameScene.this, pSceneTouchEvent);

                }
                return true;
            }
        };

        // Dark bar and "SKIP" label drawn as children centred on the or sprite, 20 units narrower
        // than it.
        rctSkip = new Rectangle(or.getWidth() / 2, or.getHeight() / 2, or.getWidth() - 20, 50, res.vbo);

        rctSkip.setColor(41 / 255f, 41 / 255f, 41 / 255f);
        skip = new Text(or.getWidth() / 2, or.getHeight() / 2, res.houseAdsFont2, "SKIP", res.vbo);
        or.attachChild(rctSkip);
        or.attachChild(skip);

        // Thin vertical divider between the two panels. It is attached before or, so the or sprite
        // draws on top of it.
        mid = new Rectangle(w / 2, h / 2, 15, 340, res.vbo);
        mid.setColor(31 / 255f, 31 / 255f, 31 / 255f);


        // Left answer panel. The first tap-up on a question counts as a vote for option 1, and
        // later taps only forward the event so they can advance once the timer has fired.
        op1_rct = new Sprite(200, h / 2, res.op1, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {


                if (pSceneTouchEvent.isActionDown()) {
                    op1_rct.setScale(1.01f);
                }

                if (pSceneTouchEvent.isActionUp()) {

                    op1_rct.setScale(1.0f);
                    // Trace: the first tap-up sets timerEnabled through activateTimer, and the
                    // forwarded event finds nextQuestion still false. Two seconds later the timer
                    // sets nextQuestion, and the next tap-up anywhere advances.
                    if (!timerEnabled) {
                        timerTime = 2.0f;
                        // The local increment is made before the server save so the percentages
                        // shown right after already include this vote. A null currentQuestion
                        // throws here and is ignored.
                        try {
                            currentQuestion.incrementOp1_votes();
                        } catch (Exception e) {
                        }
                        // saveResults receives currentQuestion as it is now, before any advance
                        // can replace it.
                        saveResults(1, currentQuestion);
                        if (!(currentQuestion == null)) {
                            showPercentages(currentQuestion);
                        }
                        activateTimer();
                    }

                    onSceneTouchEvent(gameScene.this, pSceneTouchEvent);

                }

                return true;
            }
        };

        // Right answer panel, the mirror of op1_rct for option 2.
        op2_rct = new Sprite(600, h / 2, res.op2, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {


                if (pSceneTouchEvent.isActionDown()) {
                    op2_rct.setScale(1.01f);
                }

                if (pSceneTouchEvent.isActionUp()) {

                    op2_rct.setScale(1);
                    if (!timerEnabled) {
                        timerTime = 2.0f;
                        try {
                            currentQuestion.incrementOp2_votes();
                        } catch (Exception e) {
                        }
                        saveResults(2, currentQuestion);
                        if (!(currentQuestion == null)) {
                            showPercentages(currentQuestion);
                        }
                        activateTimer();
                    }

                    onSceneTouchEvent(gameScene.this, pSceneTouchEvent);

                }
                return true;
            }
        };
        // Both labels are children placed at half the panel size, which centres them on their own
        // panel because the two panel sprites share one size.
        op1 = new textMaker(op2_rct.getWidth() / 2, op2_rct.getHeight() / 2, this, 1, true, resourceManager.getInstance().houseAdsFont);
        op2 = new textMaker(op2_rct.getWidth() / 2, op2_rct.getHeight() / 2, this, 1, true, resourceManager.getInstance().houseAdsFont);

        op1_rct.attachChild(op1);
        op2_rct.attachChild(op2);
        // Children draw in attach order, so the panels come first, then the divider, then or and
        // the report label on top.
        attachChild(op1_rct);
        attachChild(op2_rct);
        attachChild(mid);
        attachChild(or);
        attachChild(report);
        registerTouchArea(report);

        // Normal mode fetches questions newer than the last locally recorded level. maxNumber is
        // the highest recorded level, and the filter is strictly greater. With a recorded maximum
        // of 41, the first idQ that can arrive is 42.
        if (!res.getMyQuestions()) {
            // Reads the highest recorded level before building the query, so the filter below
            // excludes questions already shown.
            db.open();
            maxNumber = db.getMaxLevel();
            db.close();

            ParseQuery query;

            // Same res.language to table mapping as the report buttons.
            switch (res.language) {
                case 1: {
                    query = ParseQuery.getQuery("preguntas");
                }
                break;

                case 2: {
                    query = ParseQuery.getQuery("preguntasEN");
                }
                break;

                case 3: {
                    query = ParseQuery.getQuery("preguntasPT");
                }
                break;

                case 4: {
                    query = ParseQuery.getQuery("preguntasDE");
                }
                break;

                case 5: {
                    query = ParseQuery.getQuery("preguntasFR");
                }
                break;

                case 6: {
                    query = ParseQuery.getQuery("preguntasIT");
                }
                break;

                default: {
                    query = ParseQuery.getQuery("preguntasEN");
                }
                break;

            }

            // Only rows marked approved, meaning approvedForAdults above 0, are fetched in either
            // mode.
            query.whereGreaterThan("approvedForAdults", 0);
            query.whereGreaterThan("idQ", maxNumber);
            query.orderByAscending("idQ");
            // Priority only breaks ties between rows that share an idQ.
            query.addDescendingOrder("priority");
            // At most 500 rows come back per load, the lowest idQs first.
            query.setLimit(500);

            // The Parse callback fills listOfQuestions and then hands control to startQuestions.
            // On failure it only logs, and the scene keeps showing empty panels.
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> list, ParseException e) {

                    if (e == null) {

                        for (ParseObject object : list) {

                            // Priority 1 rows ignore the idQ ordering. Each unseen one (getShownPriority
                            // returns -1) is keyed by the running maxNumber, which then moves down
                            // by one, so these rows take consecutive keys at or below the record,
                            // under every ordinary idQ. The constructor receives maxNumber and idQ
                            // in the places where ordinary rows pass idQ and 0.
                            if (object.getInt("priority") == 1) {

                                // The database is opened and closed once per priority row, around
                                // the shown-priority lookup.
                                db.open();

                                if (db.getShownPriority(object.getInt("idQ")) == -1) {

                                    preguntas q = new preguntas(object.getObjectId(), object.getString("first"), object.getString("second"), object.getNumber("first_nvotes"), object.getNumber("second_nvotes"), maxNumber, object.getInt("idQ"), object.getInt("reported"), object.getInt("badgrammar"));
                                    int index1 = maxNumber;
                                    maxNumber--;

                                    listOfQuestions.put(index1, q);

                                }
                                db.close();

                            } else {

                                preguntas q = new preguntas(object.getObjectId(), object.getString("first"), object.getString("second"), object.getNumber("first_nvotes"), object.getNumber("second_nvotes"), object.getInt("idQ"), 0, object.getInt("reported"), object.getInt("badgrammar"));

                                int index1 = object.getInt("idQ");

                                // Priority slots stay at or below the record, so every ordinary
                                // row of this load is above them and queued.
                                if (index1 > maxNumber) {

                                    listOfQuestions.put(index1, q);

                                }
                            }

                        }
                        // Runs even when no row arrived, and the empty map then takes
                        // startQuestions into its reset branch.
                        startQuestions();
                    } else {

                        Log.d("score", "Error: " + e.getMessage());

                    }

                }
            });
        } else {
            // My-questions mode. Each row of getRanking holds a server object id in column 0, and
            // the ids are fetched one by one. startQuestions runs once every fetch has returned,
            // failed ones included, and at least one question arrived.
            db.open();
            // Iterating the cursor issues one fetch per stored id, all in flight together. An
            // empty cursor issues none, so startQuestions is never reached in that case.
            Cursor cursor = db.getRanking();
            while (cursor.moveToNext()) {

                // Reassigned on every row with the same cursor total. The callbacks compare count
                // against this value.
                maxItems = cursor.getCount();
                ParseQuery query;

                switch (res.language) {
                    case 1: {
                        query = ParseQuery.getQuery("preguntas");
                    }
                    break;

                    case 2: {
                        query = ParseQuery.getQuery("preguntasEN");
                    }
                    break;

                    case 3: {
                        query = ParseQuery.getQuery("preguntasPT");
                    }
                    break;

                    case 4: {
                        query = ParseQuery.getQuery("preguntasDE");
                    }
                    break;

                    case 5: {
                        query = ParseQuery.getQuery("preguntasFR");
                    }
                    break;

                    case 6: {
                        query = ParseQuery.getQuery("preguntasIT");
                    }
                    break;

                    default: {
                        query = ParseQuery.getQuery("preguntasEN");
                    }
                    break;

                }

                query.whereGreaterThan("approvedForAdults", 0);
                query.orderByAscending("idQ");
                // getInBackground would drop the approval filter, so the id joins the filter.
                query.whereEqualTo("objectId", cursor.getString(0));
                query.getFirstInBackground(new GetCallback<ParseObject>() {

                    @Override
                    public void done(ParseObject parseObject, ParseException e) {

                        // Counted before the error check so failed fetches still move the total
                        // along. For example, with 5 ids and 1 failure, the fifth callback still
                        // starts the game with 4 questions.
                        count++;
                        if (e == null) {

                            preguntas qq = new preguntas(parseObject.getObjectId(), parseObject.getString("first"), parseObject.getString("second"), parseObject.getNumber("first_nvotes"), parseObject.getNumber("second_nvotes"), parseObject.getInt("idQ"), 0, parseObject.getInt("reported"), parseObject.getInt("badgrammar"));

                            int index = parseObject.getInt("idQ");

                            listOfQuestions.put(index, qq);

                        }
                        if (count == maxItems && !listOfQuestions.isEmpty()) {

                            startQuestions();

                        }

                    }
                });
            }
            // The cursor and database are closed right after the requests are sent, and the
            // callbacks that follow only touch listOfQuestions.
            cursor.close();
            db.close();
        }

    }

    /**
     * Covers the panels with the intro overlay and shows what the options buttons do. Voting stays
     * off until OK is pressed.
     */
    private void showIntro() {

        // Starts in the hidden state. The first timer tick one second later hides again and passes
        // to the showing steps.
        report.setScale(0);
        rctReportButton.setAlpha(0);
        rctGrammarButton.setAlpha(0);

        // the three handlers chain into each other so the option buttons blink until the intro is closed
        timer = new TimerHandler(1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                rctReportButton.setAlpha(1);
                rctGrammarButton.setAlpha(1);
                res.activity.getEngine().registerUpdateHandler(timerB);
                res.activity.getEngine().unregisterUpdateHandler(timer);

            }
        });

        timerA = new TimerHandler(1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                report.setScale(1.5f);
                res.activity.getEngine().unregisterUpdateHandler(timerA);
                res.activity.getEngine().registerUpdateHandler(timer);

            }
        });

        timerB = new TimerHandler(1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                report.setScale(0);
                rctReportButton.setAlpha(0);
                rctGrammarButton.setAlpha(0);

                res.activity.getEngine().unregisterUpdateHandler(timerB);
                res.activity.getEngine().registerUpdateHandler(timerA);

            }
        });

        res.activity.getEngine().registerUpdateHandler(timerB);

        isIntroActive = true;

        // Full-screen rectangle in 80% black, drawn over everything attached before it.
        rctOptions = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        rctOptions.setColor(0 / 255f, 0 / 255f, 0 / 255f, 0.80f);

        // Unregistering the panels and skip button blocks voting during the intro. It also keeps
        // activateTimer and the percentage animations from replacing the timer, timerA and timerB
        // fields while they hold the blink chain.
        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(report);
        unregisterTouchArea(or);

        // An entity can have only one parent, so the report label is detached before it is moved
        // onto the overlay, where it draws above the dim layer.
        if (report.hasParent()) {
            report.detachSelf();
            rctOptions.attachChild(report);
        }

        attachChild(rctOptions);

        // The two option buttons are attached after the overlay so they draw above it. They are
        // not registered, so the intro only displays them.
        attachChild(rctReportButton);
        attachChild(rctGrammarButton);

        rctReportButton.attachChild(reportButton);
        rctGrammarButton.attachChild(grammarButton);

        // OK button at the lower right. It is the only registered touch area the intro adds, and
        // its release both closes the intro and starts the banner or cross.
        rctOk = new Rectangle(700, h - 380, 180, 80, res.vbo) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {


                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.5f);

                }

                if (pSceneTouchEvent.isActionUp()) {
                    hideIntro();
                    showBanner();
                }

                return true;
            }
        };
        rctOk.setColor(255f / 255f, 96f / 255f, 15f / 255f);


        okButton = new Text(rctOk.getWidth() / 2, rctOk.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.okButton), res.vbo);
        okButton.setScale(1.2f);
        okButton.setColor(Color.WHITE);


        okButtonDesc = new Text(w / 2 - 80, h / 2 - 145, res.houseAdsFont, res.activity.getResources().getString(R.string.okButtonDesc), res.vbo);
        okButtonDesc.setScale(1.2f);
        okButtonDesc.setColor(Color.WHITE);
        attachChild(okButtonDesc);
        rctOk.attachChild(okButton);
        attachChild(rctOk);
        registerTouchArea(rctOk);

    }

    /**
     * Undoes showIntro. It stops all three blink handlers, restores full visibility and
     * re-registers the panels, skip button and report label.
     */
    private void hideIntro() {

        report.setScale(1.5f);
        rctReportButton.setAlpha(1);
        rctGrammarButton.setAlpha(1);

        res.activity.getEngine().unregisterUpdateHandler(timer);
        res.activity.getEngine().unregisterUpdateHandler(timerA);
        res.activity.getEngine().unregisterUpdateHandler(timerB);

        registerTouchArea(op1_rct);
        registerTouchArea(op2_rct);

        registerTouchArea(or);

        registerTouchArea(report);

        detachChild(rctOptions);

        detachChild(rctReportButton);
        detachChild(rctGrammarButton);
        detachChild(okButtonDesc);

        rctReportButton.detachChild(reportButton);
        rctGrammarButton.detachChild(grammarButton);

        // The label must leave the overlay before it is attached to the scene, because an entity
        // can't be attached while it still has a parent.
        rctOptions.detachChild(report);

        attachChild(report);

        detachChild(rctOk);
        unregisterTouchArea(rctOk);


    }

    /**
     * Opens the options panel over the questions. The hasParent checks make a second call while it
     * is open change nothing but the colour.
     */
    private void showMoreOptions() {

        showMoreOptionsEnabled = true;

        // Builds a fresh overlay only when none is attached. The one left over from the intro is a
        // plain rectangle and is replaced here.
        if (!rctOptions.hasParent()) {
            rctOptions = new Rectangle(w / 2, h / 2, w, h, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {


                    if (pSceneTouchEvent.isActionDown()) {


                    }

                    if (pSceneTouchEvent.isActionUp()) {

                        hideMoreOptions();

                    }

                    return true;
                }

            };
        }

        rctOptions.setColor(0 / 255f, 0 / 255f, 0 / 255f, 0.6f);

        // While the panel is open the answer panels and skip button are unregistered. A tap
        // outside the two buttons reaches onSceneTouchEvent, which closes the panel because
        // showMoreOptionsEnabled is set.
        if (!rctOptions.hasParent()) {

            unregisterTouchArea(op1_rct);
            unregisterTouchArea(op2_rct);
            unregisterTouchArea(or);

            attachChild(rctOptions);

            if (!rctReportButton.hasParent()) {
                attachChild(rctReportButton);
            }

            if (!rctGrammarButton.hasParent()) {
                attachChild(rctGrammarButton);
            }

            // The buttons become touch areas only here, so their report handlers can run only
            // while the panel is open.
            registerTouchArea(rctReportButton);
            registerTouchArea(rctGrammarButton);

            if (!reportButton.hasParent()) {
                rctReportButton.attachChild(reportButton);
            }

            if (!grammarButton.hasParent()) {
                rctGrammarButton.attachChild(grammarButton);
            }
        }

    }

    /**
     * Closes the panel and gives touch back to the answer panels and skip button. When the overlay
     * is not attached, only the flag is cleared.
     */
    private void hideMoreOptions() {

        showMoreOptionsEnabled = false;

        if (rctOptions.hasParent()) {

            registerTouchArea(op1_rct);
            registerTouchArea(op2_rct);
            registerTouchArea(or);

            detachChild(rctOptions);

            detachChild(rctReportButton);
            detachChild(rctGrammarButton);

            rctReportButton.detachChild(reportButton);
            rctGrammarButton.detachChild(grammarButton);



            unregisterTouchArea(rctReportButton);
            unregisterTouchArea(rctGrammarButton);
        }
    }

    /**
     * Shows the first question after a load. It takes the smallest key, records it as seen,
     * removes it from the queue and sets both panel texts.
     */
    private void startQuestions() {

        // Trace: with 41 recorded, priority rows A then B get keys 41 and 40, and ordinary rows
        // with idQ 42 and 43 keep those keys. The TreeMap then serves 40 (B), 41 (A), 42 and 43 in
        // that order.
        TreeMap<Integer, preguntas> sortedQuestions = new TreeMap<Integer, preguntas>(listOfQuestions);
        Iterator<Map.Entry<Integer, preguntas>> iterator = sortedQuestions.entrySet().iterator();
        if (iterator.hasNext()) {

            currentQuestion = iterator.next().getValue();

        }
        if (currentQuestion != null) {

            if(currentQuestion.getPriority()!=0) {

                db.open();
                db.insertShownPriority(currentQuestion.getPriority());
                db.close();

            }

        }
        // With an empty map currentQuestion is still null and getIdQ throws. The catch lets
        // control reach the reset branch below.
        try {
            //removes question from available questions list
            listOfQuestions.remove(Integer.valueOf(currentQuestion.getIdQ()));

        } catch (Exception e) {

        }

        if (!(currentQuestion == null)) {

            db.open();
            // Only ordinary questions are recorded here; priority ones were recorded through
            // insertShownPriority above.
            if (!res.getMyQuestions() && currentQuestion.getPriority() == 0) {
                db.insertLevel(currentQuestion.getIdQ());
            }
            db.close();
            // Each option is wrapped at about 20 characters per line before it is shown.
            op1.setText(addLineBreaks(currentQuestion.getOp1(), 20));
            op2.setText(addLineBreaks(currentQuestion.getOp2(), 20));

        } else {

            // Reached in normal mode when a load returned nothing new, since my-questions mode
            // only calls startQuestions with a non-empty map. The level record is cleared before
            // the scene is rebuilt with 2, so the new scene's getMaxLevel reads the cleared
            // record.
            db.open();
            db.deleteLevel();
            db.close();
            sce.loadAndCreateGameScene(2);

        }
    }

    /**
     * Shows the cross-promotion sprite when the activity has one enabled. Otherwise, if ads are
     * on, it asks the activity on the UI thread to load its banner.
     */
    public void showBanner() {

        if (res.activity.crossEnabled) {

            createStaticCross();

        } else {

            if (res.activity.adsEnabled) {

                resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        res.activity.loadFANBAnner();

                    }
                });

            }

        }

    }

    /**
     * Turns native ads back on only if the remote config allowed them.
     */
    public void hideBanner() {

        if (originalNativeEnabled) {

            nativeEnabled = true;

        }
        setAdInvisible();
    }

    /**
     * Marks an offer as active and detaches the question panels. The activity then shows the
     * native containers and its skip button.
     */
    public void showNative() {

        offerIsActive = true;

        hideUI();

        setNativeVisible();

        res.activity.showSkipButton();

    }

    /**
     * Closes a native ad. It removes the NEXT button if one is attached and restarts the ad
     * spacing count at 1, so the full questionsToShowNative interval runs again.
     */
    public void hideNative() {

        offerIsActive = false;

        if (next_rct != null && next_rct.hasParent()) {
            detachChild(next_rct);
            unregisterTouchArea(next_rct);
        }

        // With the default spacing of 8, seven advances pass before the next ad request.
        currentQuestionNo = 1;

        setNativeInvisible();

        setSimpleNativeInvisible();

    }

    private void showNextTransaction() {

        next_rct = new Rectangle(w / 2, 25, 200, 50, res.vbo) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.2f);

                }

                if (pSceneTouchEvent.isActionUp()) {

                    setScale(1.0f);
                    hideNative();

                }

                return true;
            }

        };

        next_rct.setColor(0.9215f, 0.33725f, 0.33725f);

        attachChild(next_rct);
        registerTouchArea(next_rct);

        Text next = new Text(next_rct.getWidth() / 2, next_rct.getHeight() / 2, res.menuFontPlay, "NEXT", res.vbo);
        next_rct.attachChild(next);

        next.setScale(0.5f);

    }

    /**
     * Detaches all four question entities together. The check on op1_rct alone stands for the
     * group, so a repeated call does nothing.
     */
    private void hideUI() {

        if (op1_rct.hasParent()) {

            detachChild(op1_rct);
            detachChild(op2_rct);
            detachChild(or);
            detachChild(mid);

        }
    }

    /**
     * Reattaches the group in the same order as defineButtons, so or still draws above the divider
     * and panels.
     */
    private void showUI() {

        if (!op1_rct.hasParent()) {

            attachChild(op1_rct);
            attachChild(op2_rct);
            attachChild(mid);
            attachChild(or);

        }
    }

    private void showNativeCloseButton() {

        closeNative = new Rectangle(w / 2 + 300, h / 2 + 50, 100, 40, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.2f);

                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1);
                    hideNative();
                }

                return true;
            }
        };
        Text closeTEXT = new Text(closeNative.getWidth() / 2, closeNative.getHeight() / 2, res.houseAdsFont, "Close Ad", res.vbo);
        closeNative.attachChild(closeTEXT);
        attachChild(closeNative);

        removeAds = new Rectangle(w / 2 + 300, h / 2 - 20, 220, 80, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(1.2f);

                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1);
                    unregisterTouchArea(closeNative);
                    unregisterTouchArea(removeAds);

                    if (res.activity.surveyReceived) {
                        hideNative();
                        PollFish();
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                final Toast toast = Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.stopAds), Toast.LENGTH_SHORT);
                                toast.show();

                                new CountDownTimer(10000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        toast.show();
                                    }

                                    public void onFinish() {
                                        toast.cancel();
                                    }
                                }.start();
                            }
                        });

                        res.getMenuScene().setIsFromGame(true);


                    }
                }

                return true;
            }
        };

        Text removeAdsTEXT = new Text(removeAds.getWidth() / 2, removeAds.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.removeAds), res.vbo);
        registerTouchArea(closeNative);
        registerTouchArea(removeAds);
        removeAds.attachChild(removeAdsTEXT);
        attachChild(removeAds);
        closeNative.setColor(0.47f, 0.4f, 1.0f);
        removeAds.setColor(0.51f, 0.09f, 0.09f);
    }

    /**
     * Advances to the next question. It first updates the ad counter, then clears the previous
     * percentages, serves the smallest queued key and records it. An empty queue rebuilds the
     * scene.
     */
    private void nextQuestion() {

        // Trace with firstTimeAdsNumber 3 and questionsToShowNative 8: the counter reaches 3 on
        // the second advance, which triggers the first ad and resets it to 1. After that an ad
        // comes on every seventh advance, each time the counter hits 8. Since the counter is never
        // 1 after the increment, a threshold of 1 or less is never met.
        currentQuestionNo++;

        if (res.activity.getAds()) {
            // In this branch only the first-time reset happens and no ad is requested. The counter
            // keeps growing until hideNative resets it.
            if (nativeEnabled && !showInterstitial) {

                if (currentQuestionNo == firstTimeAdsNumber && firstTimeAds) {
                    currentQuestionNo = 1;
                    firstTimeAds = false;
                }

            } else {

                if (currentQuestionNo == firstTimeAdsNumber && firstTimeAds) {

                    currentQuestionNo = 1;
                    firstTimeAds = false;

                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            res.activity.decideNextAdNetwork();

                        }
                    });
                }

                // Runs after the first-time check, which has just reset the counter to 1, so both
                // ads can't fire on the same advance.
                if (currentQuestionNo == questionsToShowNative) {

                    // res.getGameScene is the scene the constructor registered, which is this one.
                    res.getGameScene().nativeEnabled = true;
                    Log.e("fb", "show fb interstitial");
                    currentQuestionNo = 1;
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            res.activity.decideNextAdNetwork();

                        }
                    });

                }
            }
        }

        // Removes the percentage labels of the previous vote. The vote-count texts on op1 and op2
        // are overwritten further down.
        resetSizeValues();

        // Same smallest-key selection as startQuestions, copied into a TreeMap so the HashMap's
        // order doesn't matter.
        TreeMap<Integer, preguntas> sortedQuestions = new TreeMap<Integer, preguntas>(listOfQuestions);

        preguntas first = null;

        for (Iterator<Map.Entry<Integer, preguntas>> iter = sortedQuestions.entrySet().iterator(); iter.hasNext(); ) {

            Map.Entry<Integer, preguntas> entry = iter.next();
            currentQuestion = entry.getValue();
            first = entry.getValue();
            break;

        }
        // first is null only when the queue is empty.
        if (!(first == null)) {
            db.open();

            if (!res.getMyQuestions()) {
                db.insertLevel(currentQuestion.getIdQ());
            }

            db.close();
            // For priority items the priority slot holds the server idQ (see the load step).
            // Recording it with insertShownPriority makes getShownPriority find it, so the item
            // is not queued again on the next load.
            if(currentQuestion.getPriority()!=0) {

                db.open();
                db.insertShownPriority(currentQuestion.getPriority());
                db.close();

            }
            // currentQuestion is non-null here, because it came from the same entry as first.
            listOfQuestions.remove(Integer.valueOf(currentQuestion.getIdQ()));
            op1.setText(addLineBreaks(currentQuestion.getOp1(), 20));
            op2.setText(addLineBreaks(currentQuestion.getOp2(), 20));

        } else {
            // No questions are left. The local level record is cleared (my-questions mode keeps it)
            // and the scene is rebuilt through the scene manager with 2.
            db.open();
            if (!res.getMyQuestions()) {
                db.deleteLevel();
            }
            db.close();
            sce.loadAndCreateGameScene(2);

        }
    }

    /**
     * Wraps text on spaces so no line grows past maxLineLength unless a single word is longer.
     * Runs of spaces collapse, every word keeps a trailing space, and a null input throws at
     * input.length().
     */
    private String addLineBreaks(String input, int maxLineLength) {
        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken() + " ";

            // Trace with 20: "Would " (6), "you " (10), "rather " (17), then "swim " would make
            // 22, so a newline is added. The result is "Would you rather \nswim with sharks ". A
            // first word longer than 20 still gets a newline in front of it.
            if (lineLen + word.length() > maxLineLength) {
                output.append("\n");
                lineLen = 0;
            }
            output.append(word);
            lineLen += word.length();
        }
        return output.toString();
    }

    /**
     * Shows the result of a vote. The panel texts become vote counts, percentage labels are added
     * under them, and two timers count the labels up to the question's percentages.
     */
    private void showPercentages(preguntas question) {

        // The run of spaces sets how many characters the Text can hold for later setText calls.
        // The labels sit 30 units above each option label, in the same panel coordinates.
        op1Percentage = new Text(op1.getX(), op1.getY() + 30, res.menuFontPlay, "                              ", res.vbo);
        op2Percentage = new Text(op2.getX(), op2.getY() + 30, res.menuFontPlay, "                                 ", res.vbo);
        op1Percentage.setScale(0.6f);
        op2Percentage.setScale(0.6f);
        op1_rct.attachChild(op1Percentage);
        op2_rct.attachChild(op2Percentage);

        // Counts come from the question object, which already includes the local increment from
        // the tap handler.
        op1.setText("\n Votes: " + question.getOp1_votes());
        op2.setText(" \n Votes: " + question.getOp2_votes());


        pGoal1 = question.getPercentage1() * op1_rct.getWidth() / 100;
        pGoal2 = question.getPercentage2() * op2_rct.getWidth() / 100;

        // Both counters restart at zero so every vote animates from 0 %.
        countPercentage1 = 0;
        countPercentage2 = 0;

        startAnimationPercentages();
        startAnimationPercentages2();
    }

    private TimerHandler timerB, timerA, timer;

    /**
     * Starts the wait after a vote or skip. When it ends, the handler sets nextQuestion and
     * unregisters itself, and the advance then waits for a tap.
     */
    private void activateTimer() {
        timer = new TimerHandler(timerTime, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {


                nextQuestion = true;
                res.activity.getEngine().unregisterUpdateHandler(timer);
            }
        });
        // Registers only when no wait is running. timerEnabled is cleared in onSceneTouchEvent
        // when the advance happens.
        if (!timerEnabled) {
            timerEnabled = true;
            res.activity.getEngine().registerUpdateHandler(timer);
        }

    }

    /**
     * Question on screen. It is null until the first load finishes, and several handlers guard
     * against that with checks or empty catches.
     */
    private preguntas currentQuestion;

    /**
     * Decides whether a vote reaches the server, then, if res allows it, fetches the row and sends
     * an increment of the chosen option. Priority-1 questions and a set requestDisabled bypass the
     * random draw and keep res's current setting.
     */
    private void saveResults(int option, final preguntas p) {
        try {
            if (moderateRequestMode && !(currentQuestion.getPriority() == 1) && !requestDisabled) {

                // nextInt(2) + 1 is 1 or 2, so this lets about half of all votes through.
                if (rnd.nextInt(2) + 1 == 2) {

                    res.setAllowSetPercentages(1);

                } else {

                    res.setAllowSetPercentages(0);
                }
            }

            if (superModerateRequestMode && !(currentQuestion.getPriority() == 1) && !requestDisabled) {

                // nextInt(4) + 1 ranges from 1 to 4, so only one draw in four allows the vote. If
                // both modes are on, this later draw decides.
                if (rnd.nextInt(4) + 1 == 2) {

                    res.setAllowSetPercentages(1);

                } else {

                    res.setAllowSetPercentages(0);
                }

            }
        } catch (Exception e) {

        }

        // When neither mode ran, res keeps whatever allow state it had before.
        if (res.getAllowPercentages()) {
            ParseQuery query;

            switch (res.language) {
                case 1: {
                    query = ParseQuery.getQuery("preguntas");
                }
                break;

                case 2: {
                    query = ParseQuery.getQuery("preguntasEN");
                }
                break;

                case 3: {
                    query = ParseQuery.getQuery("preguntasPT");
                }
                break;

                case 4: {
                    query = ParseQuery.getQuery("preguntasDE");
                }
                break;

                case 5: {
                    query = ParseQuery.getQuery("preguntasFR");
                }
                break;

                case 6: {
                    query = ParseQuery.getQuery("preguntasIT");
                }
                break;

                default: {
                    query = ParseQuery.getQuery("preguntasEN");
                }
                break;

            }

            try {
                // The save sends an increment of the chosen option, so votes stored on the server
                // since this question was loaded are kept.
                query.getInBackground(p.getKey(), new GetCallback<ParseObject>() {
                    @Override
                    public void done(final ParseObject parseObject, ParseException e) {

                        if (e == null) {

                            // In my-questions mode the row is left unchanged and the player is
                            // told the vote was not counted.
                            if (!res.getMyQuestions()) {

                                parseObject.increment(option == 1 ? "first_nvotes" : "second_nvotes");
                                parseObject.saveInBackground();

                            } else {

                                res.activity.runOnUiThread(new Runnable() {

                                    public void run() {

                                        Toast.makeText(res.activity.getApplicationContext(), "Vote not counted", Toast.LENGTH_LONG).show();

                                    }
                                });

                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Detaches the percentage labels from the last vote, if any. Before the first vote both fields
     * are null and nothing happens.
     */
    private void resetSizeValues() {

        if (op1Percentage != null) {
            if (op1Percentage.hasParent()) {
                op1_rct.detachChild(op1Percentage);
            }
        }

        if (op2Percentage != null) {
            if (op2Percentage.hasParent()) {
                op2_rct.detachChild(op2Percentage);
            }
        }
    }

    /**
     * Counts the option-1 label up by one per tick every 0.009 s and stops once the count reaches
     * the target. The value is shown before it is raised, so for 37.5 the label ends at 37.00 %.
     * It reads currentQuestion on every tick, not the question passed to showPercentages.
     */
    private void startAnimationPercentages() {
        timerA = new TimerHandler(0.009f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                if (countPercentage1 < currentQuestion.getPercentage1()) {
                    op1Percentage.setText(String.format("%.2f", countPercentage1) + " %");
                    countPercentage1 = countPercentage1 + 1;
                } else {
                    res.activity.getEngine().unregisterUpdateHandler(timerA);
                }
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerA);

    }

    /**
     * Option-2 counterpart. Here the count is raised before it is shown, so a target of 37.5 ends
     * on 38.00 %. String.format uses the default locale, so the decimal mark follows the device.
     */
    private void startAnimationPercentages2() {

        timerB = new TimerHandler(0.009f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                if (countPercentage2 < currentQuestion.getPercentage2()) {
                    countPercentage2 = countPercentage2 + 1;
                    op2Percentage.setText(String.format("%.2f", countPercentage2) + " %");
                } else {
                    res.activity.getEngine().unregisterUpdateHandler(timerB);
                }
            }
        });
        res.activity.getEngine().registerUpdateHandler(timerB);

    }

    /**
     * Marks the six text makers as changeable again.
     */
    public void resetStatus() {

        name.setChangeable(true);
        surname.setChangeable(true);
        profession_1.setChangeable(true);
        profession_2.setChangeable(true);
        destined_1.setChangeable(true);
        destined_2.setChangeable(true);
    }

    /**
     * Central advance point, reached by taps no area handles and by the areas that forward their
     * events. A tap-up advances only after a timer has set nextQuestion, and any touch also closes
     * the options panel.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {


        if (pSceneTouchEvent.isActionDown()) {


        }

        if (pSceneTouchEvent.isActionUp()) {
            // Clearing both flags before nextQuestion runs lets the new question take a fresh vote
            // and timer.
            if (nextQuestion) {
                timerEnabled = false;
                nextQuestion = false;
                nextQuestion();
            }
        }



        // Runs for down, move and up events alike, so the panel closes as soon as a finger touches
        // outside its buttons.
        if (showMoreOptionsEnabled) {
            hideMoreOptions();
        }

        return true;
    }


    /**
     * Leaves the game. It hides the ads, stops the answer panels and the premium label from taking
     * taps, then lets the rating dialog decide whether the menu loads.
     */
    @Override
    public void onBackKeyPressed() {


        sce.setNameScene("Menu");
        hideBanner();
        hideNative();
        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(premiumText);

        res.activity.runOnUiThread(new Runnable() {
            public void run() {

                // A disabled dialog loads the menu at once. Otherwise the dialog is shown and the
                // menu is not loaded from here.
                FiveStarsDialog fiveStarsDialog =
                        new FiveStarsDialog(res.activity, "no@no.com", true);

                if (fiveStarsDialog.isDisabled()) {

                    sce.loadMenuScene();


                } else {

                    fiveStarsDialog.show();

                }
            }
        });

    }

    @Override
    public void disposeScene() {

    }

    @Override
    public sceneManager.sceneType getSceneType() {
        return null;
    }

    private void share() {

        doEntitiesForPhoto();

        generateBitmap();

    }


    private void hideEntities() {
        for (int idx = 0; idx < indexEntities; idx++) {
            detachChild(entities[idx]);
            if (!(entities[idx] == currentPicture)) {
                unregisterTouchArea(entities[idx]);
            }
        }
    }

    private void showEntities() {

        for (int idx = 0; idx < indexEntities; idx++) {
            attachChild(entities[idx]);
            if (!(entities[idx] == currentPicture)) {
                registerTouchArea(entities[idx]);
            }
        }

    }

    private void doEntitiesForPhoto() {
        rctPhoto = new Rectangle(400, 240, w, h, res.vbo);
        rctPhoto.setColor(0, 0, 0);
        attachChild(rctPhoto);

        for (int idx = 0; idx < indexEntities; idx++) {
            detachChild(entities[idx]);
            attachChild(entities[idx]);
        }
    }

    private void undoEntitiesForPhoto() {
        detachChild(rctPhoto);
    }

    private void generateBitmap() {

        screenCapture = new ScreenGrabber();
        attachChild(screenCapture);

        int height = 0;
        int x = 0;
        if (landscape) {
            x = (res.activity.surfaceView.getWidth() / 2) - 526;
            height = res.activity.surfaceView.getHeight();
        } else {
            x = (res.activity.surfaceView.getWidth() / 2) - 526;
            height = res.activity.surfaceView.getHeight();
        }


        screenCapture.grab(x, 0, 1050, height, new ScreenGrabber.IScreenGrabberCallback() {

            @Override
            public void onScreenGrabbed(final Bitmap pBitmap) {
                OutputStream fOut = null;
                String path = Environment.getExternalStorageDirectory().toString() + File.separator + "imagesToShare";
                realPath = path;
                res.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        Toast.makeText(res.activity.getApplicationContext(), "Photo saved in: " + realPath, Toast.LENGTH_LONG).show();

                    }
                });

                File imagesFolder = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "imagesToShare");
                imagesFolder.mkdirs();


                File file = new File(path, "test.png");

                String filePath = path + "/test.png";

                Matrix m = new Matrix();

                m.preScale(-1, 1);
                m.preRotate(-180);
                Bitmap im = Bitmap.createBitmap(pBitmap, 0, 0,pBitmap.getWidth(), pBitmap.getHeight(), m, true);


                try {
                    fOut = new FileOutputStream(file);
                    im.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fOut != null) {
                        try {
                            fOut.flush();
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                undoEntitiesForPhoto();

                final Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
                res.activity.startActivity(Intent.createChooser(i, "Share image using"));

            }

            @Override
            public void onScreenGrabFailed(final Exception pException) {

            }
        });

    }

    private void copyAssets() {

        AssetManager assetManager = res.activity.getAssets();
        String[] files = null;
        try {
            files = assetManager.list("gfx/game");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        String path = "";
        String texFile = "";
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            texFile = String.valueOf(currentImage + 1) + ".png";
            if (filename.contentEquals(texFile)) {
                try {
                    in = assetManager.open("gfx/game" + "/" + filename);

                    path = Environment.getExternalStorageDirectory().toString() + File.separator + "imagesToShare";
                    File imagesFolder = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "imagesToShare");
                    imagesFolder.mkdirs();

                    File file = new File(path, filename);
                    out = new FileOutputStream(file);
                    copyFile(in, out);
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }

        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");

        i.putExtra(Intent.EXTRA_STREAM, Uri.parse(path + "/" + texFile));
        res.activity.startActivity(Intent.createChooser(i, "Share image using"));

    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public void setAdInvisible() {
    }

    public void setAdVisible() {
    }

    public void setNativeVisible() {

        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (resourceManager.getInstance().nativeAdContainer != null) {

                    resourceManager.getInstance().nativeAdContainer.setVisibility(View.VISIBLE);
                    resourceManager.getInstance().nativeAdContainer2.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    public void setSimpleNativeInvisible() {


        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (resourceManager.getInstance().nativeAdContainer != null) {

                    resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);

                    resourceManager.getInstance().nativeAdContainer2.setVisibility(View.INVISIBLE);

                }

            }
        });

    }

    public void setNativeInvisible() {
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (resourceManager.getInstance().nativeAdContainer != null) {

                    resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);

                    resourceManager.getInstance().nativeAdContainer.removeAllViews();

                    res.activity.currentNativeAd.unregisterView();

                    resourceManager.getInstance().nativeAdContainer2.setVisibility(View.INVISIBLE);

                    resourceManager.getInstance().nativeAdContainer2.removeAllViews();

                    res.activity.currentNativeAd2.unregisterView();


                    if (resourceManager.getInstance().nativeAdContainer3 != null) {

                        resourceManager.getInstance().nativeAdContainer3.setVisibility(View.INVISIBLE);

                        resourceManager.getInstance().nativeAdContainer3.removeAllViews();

                    }

                    showUI();
                }

            }
        });


    }

    /**
     * Shows the survey prompt over the questions and blocks voting while it is open. yes and no
     * both close it through removeSurveyAdvice.
     */
    public void PollFish() {

        offerIsActive = true;

        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(report);
        // The answer panels and report label are unregistered before this guard, so they are off
        // even when no new overlay is built.
        if (!PollFishShown) {
            PollFishShown = true;
            rct = new Rectangle(400, 240, w, h, res.vbo);
            rct.setColor(0, 0, 0, 0.8f);
            Text info = new Text(w / 2, h / 2, res.menuFont, res.activity.getResources().getString(R.string.survey), res.vbo);
            info.setScale(1.2f);
            rct.attachChild(info);
            yes = new Rectangle(w / 2, 50, 250, 100, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    // Flags are cleared on the UI thread after the overlay is removed.
                    if (pSceneTouchEvent.isActionUp()) {
                        removeSurveyAdvice();
                        res.activity.runOnUiThread(new Runnable() {

                            public void run() {

                                offerIsActive = false;
                                PollFishShown = false;

                            }
                        });
                    }
                    return true;
                }
            };
            Text yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.doSurvey), res.vbo);
            yes.attachChild(yesTxt);
            yes.setColor(1.0f, 0.5f, 0.0f);
            no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        PollFishShown = false;

                        removeSurveyAdvice();

                        setAdVisible();

                        offerIsActive = false;
                    }
                    return true;
                }
            };
            Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
            no.attachChild(noTxt);
            no.setColor(1.0f, 0.5f, 0.0f);
            attachChild(rct);
            attachChild(yes);
            attachChild(no);
            registerTouchArea(yes);
            registerTouchArea(no);
        }

    }

    /**
     * Builds the rewarded-video offer. Each call creates a new overlay, and it stays until the
     * close button or doReward removes it.
     */
    private void videoRewarding() {

        offerIsActive = true;
        unregisterTouchArea(op1_rct);
        unregisterTouchArea(op2_rct);
        unregisterTouchArea(report);

        rct = new Rectangle(400, 240, w, h, res.vbo);

        rct.setColor(0, 0, 0, 0.8f);

        Text title = new Text(w / 2, h - 50, res.menuFont, res.activity.getResources().getString(R.string.premiumTitle), res.vbo);

        // Setting X to half the width plus a margin puts the unscaled left edge at that margin.
        // For example, a width of 300 gives x 275 and a left edge at 125.
        title.setX(title.getWidth() / 2 + 125);

        title.setColor(Color.WHITE);
        title.setScale(1.8f);

        rct.attachChild(title);

        Text info2 = new Text(w / 2, h - 110, res.menuFont, res.activity.getResources().getString(R.string.premiumHeading), res.vbo);

        info2.setX(info2.getWidth() / 2 + 100);

        info2.setColor(193 / 255f, 193 / 255f, 193 / 255f);

        info2.setScale(1.0f);

        Text info = new Text(w / 2, h - 140, res.menuFont, res.activity.getResources().getString(R.string.premiumDesc), res.vbo);

        info.setX(info.getWidth() / 2 + 75);
        info.setColor(Color.WHITE);


        info.setScale(1.2f);
        rct.attachChild(info);

        Text info3 = new Text(w / 2, h - 210, res.menuFont, res.activity.getResources().getString(R.string.premiumDescItems), res.vbo);

        info3.setX(info3.getWidth() / 2 + 100);

        info3.setColor(Color.YELLOW);


        info3.setScale(1.2f);
        rct.attachChild(info3);

        Text info4 = new Text(w / 2, h - 280, res.menuFont, res.activity.getResources().getString(R.string.premiumPriority), res.vbo);

        info4.setX(info4.getWidth() / 2 + 10);

        info4.setColor(193 / 255f, 193 / 255f, 193 / 255f);


        info4.setScale(0.8f);


        rct.attachChild(info4);


        // Each release asks the activity to play a video. The result comes back through doReward.
        yes = new Rectangle(w / 2, 50, 250, 100, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    yes.setScale(1.0f);
                }
                if (pSceneTouchEvent.isActionUp()) {

                    yes.setScale(1.1f);
                    res.activity.runOnUiThread(new Runnable() {

                        public void run() {

                            res.activity.showVungle();

                        }
                    });
                }
                return true;
            }
        };

        // Kept in a field so doReward can update the remaining count while the overlay is open.
        yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, String.valueOf(videoLeft) + " " + res.activity.getResources().getString(R.string.videoLeft), res.vbo);
        yes.attachChild(yesTxt);
        yes.setColor(1.0f, 0.5f, 0.0f);
        // Closing slides the premium label back in, clears the offer flag and shows the cross
        // sprite.
        no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    removeSurveyAdvice();
                    startPremiumAnimation();
                    setAdVisible();
                    offerIsActive = false;
                    createStaticCross();
                }
                return true;
            }
        };
        Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
        no.attachChild(noTxt);
        no.setColor(1.0f, 0.5f, 0.0f);
        attachChild(rct);
        attachChild(yes);
        attachChild(no);
        registerTouchArea(yes);
        registerTouchArea(no);

    }

    /**
     * Slides the premium label from x 900 to its home x of 100 over 0.6 s.
     */
    private void startPremiumAnimation() {
        MoveXModifier startScreen = new MoveXModifier(0.6f, 900, 100);
        premiumText.registerEntityModifier(startScreen);
    }

    /**
     * Rating prompt with three choices: rate, which opens the store page; hate, which shows the
     * activity's edText3; and close, which hides edText and loads the menu.
     */
    public void showRate() {

        if (!PollFishShown) {
            PollFishShown = true;
            rct = new Rectangle(400, 240, w, h, res.vbo);
            rct.setColor(0, 0, 0, 0.8f);
            Text info = new Text(w / 2, h / 2, res.menuFont, res.activity.getResources().getString(R.string.rating), res.vbo);
            info.setScale(1.2f);
            rct.attachChild(info);
            yes = new Rectangle(w / 2 - 150, 45, 250, 90, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        removeSurveyAdvice();
                        res.activity.runOnUiThread(new Runnable() {

                            public void run() {

                                PollFishShown = false;

                                // ACTION_VIEW with a store URI is started from the UI thread, as
                                // activity starts require.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.us.wouldyourather.trivia.adults"));
                                res.activity.startActivity(intent);
                            }
                        });
                    }
                    return true;
                }
            };
            Text yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.doRate), res.vbo);
            yes.attachChild(yesTxt);
            yes.setColor(1.0f, 0.5f, 0.0f);

            hate = new Rectangle(w / 2 + 150, 30, 250, 60, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {
                        removeSurveyAdvice();
                        res.activity.runOnUiThread(new Runnable() {

                            public void run() {
                                PollFishShown = false;

                                resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);

                            }
                        });


                    }
                    return true;
                }
            };
            // Positioned from yes's size: 250/2 gives x 125, and 90/2 - 15 gives y 30. These match
            // the centre of the 250x60 hate button, so the label is centred on its own parent.
            Text noTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2 - 15, res.menuFont, res.activity.getResources().getString(R.string.hate), res.vbo);
            noTxt.setScale(0.8f);
            hate.attachChild(noTxt);
            hate.setColor(1.0f, 0.5f, 0.0f);

            // Close box at the top left, unlike the top-right box of the other overlays.
            no = new Rectangle(50, rct.getHeight() - 50, 30, 30, res.vbo) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionUp()) {


                        PollFishShown = false;
                        removeSurveyAdvice();
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            public void run() {

                                resourceManager.getInstance().edText.setVisibility(View.INVISIBLE);

                            }
                        });
                        sce.loadMenuScene();


                    }
                    return true;
                }
            };
            Text xTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
            no.attachChild(xTxt);
            no.setColor(1.0f, 0.5f, 0.0f);
            attachChild(rct);
            attachChild(yes);
            attachChild(hate);
            attachChild(no);
            registerTouchArea(yes);
            registerTouchArea(hate);
            registerTouchArea(no);

        }

    }

    /**
     * Closes whichever overlay last set rct and no, and registers the answer panels and report
     * label again.
     */
    private void removeSurveyAdvice() {

        detachChild(rct);
        // yes is moved and faded rather than detached. At y 636 its 100-high box lies entirely
        // above the 480-high layout.
        yes.setPosition(10, 636);
        yes.setAlpha(0.6f);
        detachChild(no);
        unregisterTouchArea(no);
        registerTouchArea(op1_rct);
        registerTouchArea(op2_rct);
        registerTouchArea(report);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,
                /* prefix */
                ".jpg",
                /* suffix */
                storageDir
                /* directory */
        );

        mCurrentPhotoPath = "file:" + image.getAbsolutePath();

        return image;
    }

    /**
     * Detaching and reattaching moves or to the end of the child list, so it draws above anything
     * attached since.
     */
    public void setSkipButton() {

        if (or.hasParent()) {
            detachChild(or);
            attachChild(or);
        }

    }

    /**
     * Draws a number from 0 to 99 and writes the same debug line when it is 1 to 21, then passes
     * on to extraCode2. The chain ends at extraCode5 and sets no field.
     */
    public void extraCode() {

        Random random = new Random();
        int it = random.nextInt(100);

        switch (it) {

            case 1: {

                Log.d("TAG", "case 1");

            }
            break;

            case 2: {

                Log.d("TAG", "case 1");

            }
            break;

            case 3: {

                Log.d("TAG", "case 1");

            }
            break;

            case 4: {

                Log.d("TAG", "case 1");

            }
            break;

            case 5: {

                Log.d("TAG", "case 1");

            }
            break;

            case 6: {

                Log.d("TAG", "case 1");

            }
            break;

            case 7: {

                Log.d("TAG", "case 1");

            }
            break;

            case 8: {

                Log.d("TAG", "case 1");

            }
            break;

            case 9: {

                Log.d("TAG", "case 1");

            }
            break;

            case 10: {

                Log.d("TAG", "case 1");

            }
            break;

            case 11: {

                Log.d("TAG", "case 1");

            }
            break;

            case 12: {

                Log.d("TAG", "case 1");

            }
            break;

            case 13: {

                Log.d("TAG", "case 1");

            }
            break;

            case 14: {

                Log.d("TAG", "case 1");

            }
            break;

            case 15: {

                Log.d("TAG", "case 1");

            }
            break;

            case 16: {

                Log.d("TAG", "case 1");

            }
            break;

            case 17: {

                Log.d("TAG", "case 1");

            }
            break;

            case 18: {

                Log.d("TAG", "case 1");

            }
            break;

            case 19: {

                Log.d("TAG", "case 1");

            }
            break;

            case 20: {

                Log.d("TAG", "case 1");

            }
            break;

            case 21: {

                Log.d("TAG", "case 1");

            }
            break;

            default:
                break;
        }
        extraCode2();
    }

    public void extraCode2() {

        Random random = new Random();
        int it = random.nextInt(100);

        switch (it) {

            case 1: {

                Log.d("TAG", "case 1");

            }
            break;

            case 2: {

                Log.d("TAG", "case 1");

            }
            break;

            case 3: {

                Log.d("TAG", "case 1");

            }
            break;

            case 4: {

                Log.d("TAG", "case 1");

            }
            break;

            case 5: {

                Log.d("TAG", "case 1");

            }
            break;

            case 6: {

                Log.d("TAG", "case 1");

            }
            break;

            case 7: {

                Log.d("TAG", "case 1");

            }
            break;

            case 8: {

                Log.d("TAG", "case 1");

            }
            break;

            case 9: {

                Log.d("TAG", "case 1");

            }
            break;

            case 10: {

                Log.d("TAG", "case 1");

            }
            break;

            case 11: {

                Log.d("TAG", "case 1");

            }
            break;

            case 12: {

                Log.d("TAG", "case 1");

            }
            break;

            case 13: {

                Log.d("TAG", "case 1");

            }
            break;

            case 14: {

                Log.d("TAG", "case 1");

            }
            break;

            case 15: {

                Log.d("TAG", "case 1");

            }
            break;

            case 16: {

                Log.d("TAG", "case 1");

            }
            break;

            case 17: {

                Log.d("TAG", "case 1");

            }
            break;

            case 18: {

                Log.d("TAG", "case 1");

            }
            break;

            case 19: {

                Log.d("TAG", "case 1");

            }
            break;

            case 20: {

                Log.d("TAG", "case 1");

            }
            break;

            case 21: {

                Log.d("TAG", "case 1");

            }
            break;

            default:
                break;
        }
        extraCode3();
    }

    public void extraCode3() {

        Random random = new Random();
        int it = random.nextInt(100);

        switch (it) {

            case 1: {

                Log.d("TAG", "case 1");

            }
            break;

            case 2: {

                Log.d("TAG", "case 1");

            }
            break;

            case 3: {

                Log.d("TAG", "case 1");

            }
            break;

            case 4: {

                Log.d("TAG", "case 1");

            }
            break;

            case 5: {

                Log.d("TAG", "case 1");

            }
            break;

            case 6: {

                Log.d("TAG", "case 1");

            }
            break;

            case 7: {

                Log.d("TAG", "case 1");

            }
            break;

            case 8: {

                Log.d("TAG", "case 1");

            }
            break;

            case 9: {

                Log.d("TAG", "case 1");

            }
            break;

            case 10: {

                Log.d("TAG", "case 1");

            }
            break;

            case 11: {

                Log.d("TAG", "case 1");

            }
            break;

            case 12: {

                Log.d("TAG", "case 1");

            }
            break;

            case 13: {

                Log.d("TAG", "case 1");

            }
            break;

            case 14: {

                Log.d("TAG", "case 1");

            }
            break;

            case 15: {

                Log.d("TAG", "case 1");

            }
            break;

            case 16: {

                Log.d("TAG", "case 1");

            }
            break;

            case 17: {

                Log.d("TAG", "case 1");

            }
            break;

            case 18: {

                Log.d("TAG", "case 1");

            }
            break;

            case 19: {

                Log.d("TAG", "case 1");

            }
            break;

            case 20: {

                Log.d("TAG", "case 1");

            }
            break;

            case 21: {

                Log.d("TAG", "case 1");

            }
            break;

            default:
                break;
        }
        extraCode4();
    }

    public void extraCode4() {

        Random random = new Random();
        int it = random.nextInt(100);

        switch (it) {

            case 1: {

                Log.d("TAG", "case 1");

            }
            break;

            case 2: {

                Log.d("TAG", "case 1");

            }
            break;

            case 3: {

                Log.d("TAG", "case 1");

            }
            break;

            case 4: {

                Log.d("TAG", "case 1");

            }
            break;

            case 5: {

                Log.d("TAG", "case 1");

            }
            break;

            case 6: {

                Log.d("TAG", "case 1");

            }
            break;

            case 7: {

                Log.d("TAG", "case 1");

            }
            break;

            case 8: {

                Log.d("TAG", "case 1");

            }
            break;

            case 9: {

                Log.d("TAG", "case 1");

            }
            break;

            case 10: {

                Log.d("TAG", "case 1");

            }
            break;

            case 11: {

                Log.d("TAG", "case 1");

            }
            break;

            case 12: {

                Log.d("TAG", "case 1");

            }
            break;

            case 13: {

                Log.d("TAG", "case 1");

            }
            break;

            case 14: {

                Log.d("TAG", "case 1");

            }
            break;

            case 15: {

                Log.d("TAG", "case 1");

            }
            break;

            case 16: {

                Log.d("TAG", "case 1");

            }
            break;

            case 17: {

                Log.d("TAG", "case 1");

            }
            break;

            case 18: {

                Log.d("TAG", "case 1");

            }
            break;

            case 19: {

                Log.d("TAG", "case 1");

            }
            break;

            case 20: {

                Log.d("TAG", "case 1");

            }
            break;

            case 21: {

                Log.d("TAG", "case 1");

            }
            break;

            default:
                break;
        }
        extraCode5();
    }

    public void extraCode5() {

        Random random = new Random();
        int it = random.nextInt(100);

        switch (it) {

            case 1: {

                Log.d("TAG", "case 1");

            }
            break;

            case 2: {

                Log.d("TAG", "case 1");

            }
            break;

            case 3: {

                Log.d("TAG", "case 1");

            }
            break;

            case 4: {

                Log.d("TAG", "case 1");

            }
            break;

            case 5: {

                Log.d("TAG", "case 1");

            }
            break;

            case 6: {

                Log.d("TAG", "case 1");

            }
            break;

            case 7: {

                Log.d("TAG", "case 1");

            }
            break;

            case 8: {

                Log.d("TAG", "case 1");

            }
            break;

            case 9: {

                Log.d("TAG", "case 1");

            }
            break;

            case 10: {

                Log.d("TAG", "case 1");

            }
            break;

            case 11: {

                Log.d("TAG", "case 1");

            }
            break;

            case 12: {

                Log.d("TAG", "case 1");

            }
            break;

            case 13: {

                Log.d("TAG", "case 1");

            }
            break;

            case 14: {

                Log.d("TAG", "case 1");

            }
            break;

            case 15: {

                Log.d("TAG", "case 1");

            }
            break;

            case 16: {

                Log.d("TAG", "case 1");

            }
            break;

            case 17: {

                Log.d("TAG", "case 1");

            }
            break;

            case 18: {

                Log.d("TAG", "case 1");

            }
            break;

            case 19: {

                Log.d("TAG", "case 1");

            }
            break;

            case 20: {

                Log.d("TAG", "case 1");

            }
            break;

            case 21: {

                Log.d("TAG", "case 1");

            }
            break;

            default:
                break;
        }

    }

    /**
     * Builds a tappable sprite from res.activity.crossIcon. Any failure while loading the bitmap
     * leaves the region null, so no sprite is made, though staticCrossEnabled is already true. A
     * fresh sprite is created on each call, in place of the one shown before, and slides in over
     * 0.5 s. The direction is chosen one
     * to one at random: from below (y -100 to 40) or from the right (x 1000 to the centre).
     */
    public void createStaticCross() {

        // The old sprite is detached and its texture unloaded before a new one replaces the
        // reference.
        hideStaticCross();
        staticCrossEnabled = true;

        if (res.activity.crossIcon != null) {

            TextureRegion pTextureRegion = null;
            try {
                // The texture is built from the activity's bitmap. Keeping the atlas lets
                // hideStaticCross unload it later.
                BitmapTextureAtlas atlas = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
                BitmapTextureSource btSource = new BitmapTextureSource(res.activity.crossIcon);
                atlas.addTextureAtlasSource(btSource, 0, 0);
                atlas.load();
                crossAtlas = atlas;
                pTextureRegion = TextureRegionFactory.createFromSource(atlas, btSource, 0, 0);
            } catch (Exception e) {

            }

            if (!(pTextureRegion == null)) {

                crossIconSprite = new Sprite(w / 2, 40, pTextureRegion, res.vbo) {

                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                                 final float pTouchAreaLocalX,
                                                 final float pTouchAreaLocalY) {

                        // The link opens on press. If no app can handle the intent,
                        // ActivityNotFoundException is caught and a toast is shown. The release
                        // only logs an analytics event and restores the scale.
                        if (pSceneTouchEvent.isActionDown()) {

                            setScale(1.1f);

                            res.activity.runOnUiThread(new Runnable() {

                                public void run() {

                                    try {

                                        res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(res.activity.crossLink)));

                                    } catch (ActivityNotFoundException exception) {

                                        Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                                    }

                                }
                            });
                        } else {

                            if (pSceneTouchEvent.isActionUp()) {

                                Answers.getInstance().logCustom(new CustomEvent("Cross GameScene Clicked"));

                                setScale(1.0f);

                            }
                        }
                        return true;
                    }
                };

                if (!crossIconSprite.hasParent()) {
                    attachChild(crossIconSprite);
                    registerTouchArea(crossIconSprite);
                }

                final MoveYModifier moveYModifier = new MoveYModifier(0.5f, -100.0f, 40);

                final MoveXModifier moveXModifier = new MoveXModifier(0.5f, 1000.0f, w / 2);

                if ((new Random().nextInt(2) + 1) == 1) {

                    crossIconSprite.registerEntityModifier(moveYModifier);

                } else {

                    crossIconSprite.registerEntityModifier(moveXModifier);

                }
            }

        }

    }


    /**
     * Removes the cross sprite and unloads its texture when it is attached. The flag is cleared
     * either way.
     */
    public void hideStaticCross() {

        staticCrossEnabled = false;

        if (crossIconSprite != null) {

            if (crossIconSprite.hasParent()) {

                detachChild(crossIconSprite);
                unregisterTouchArea(crossIconSprite);
                crossAtlas.unload();

            }
        }
    }

    /**
     * Called after a rewarded video. It takes one from the counter and refreshes the offer label;
     * at zero it stores the no-ads state, closes the overlay and shows the cross.
     */
    public void doReward() {

        videoLeft--;

        // yesTxt is null until videoRewarding has run once, so the update is wrapped in a catch.
        try {

            yesTxt.setText(String.valueOf(videoLeft) + " " + res.activity.getResources().getString(R.string.videoLeft));

        } catch (Exception e) {

        }

        // Trace with initialVideoLeft 3: rewards bring the counter to 2, then 1, then 0. At 0 the
        // counter refills to 3 and the no-ads state is saved.
        if (videoLeft == 0) {

            videoLeft = initialVideoLeft;

            try {

                Date now = new Date();

                // Stores noAds and the current time in the default shared preferences. commit
                // writes them before returning.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(resourceManager.getInstance().activity).edit();

                editor.putBoolean("noAds", true);

                editor.putLong("adsTimeElapsed", now.getTime());

                editor.commit();

                removeSurveyAdvice();

                createStaticCross();

            } catch (Exception e) {

            }

        }

    }

    private void removeAds() {
    }
}
