/*
 * Builds the main menu scene of an AndEngine game on an 800x480 layout, with play buttons, one
 * button per language, a suggest-a-question form, a my-questions button, a promotion slot and a
 * spinning loading layer drawn over everything. Touch-up handlers do one of three things: switch
 * scenes through sceneManager.loadAndCreateGameScene, open a URL with a view intent posted to the
 * activity's UI thread, or lay a full-screen layer over the menu. Each layer first drops the
 * menu's touch areas through unRegisterTouchAreas, and the method that closes it registers them
 * again, so while the layer is up only its own buttons take taps. A finished suggestion is saved
 * to a Parse class chosen by the language code, with the next idQ, and its object id is recorded
 * in the local DataBase. The Parse config request started in the constructor supplies the
 * promotion link and the rewarded-video count that showInApp and doReward use.
 */
package com.us.wouldyourather.trivia.adults.scenes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.common.AccountPicker;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.us.wouldyourather.trivia.adults.BaseScene;
import com.us.wouldyourather.trivia.adults.DataBase;
import com.us.wouldyourather.trivia.adults.R;
import com.us.wouldyourather.trivia.adults.manager.resourceManager;
import com.us.wouldyourather.trivia.adults.manager.sceneManager;
import com.us.wouldyourather.trivia.adults.network.AdNetwork;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

public class menuScene extends BaseScene {

    private Rectangle ok;
    private Rectangle close;
    private String link;
    private Rectangle fullrct, rct;
    /**
     * Logical scene size used for every full-screen layer and for centring: 800 wide and 480 high,
     * so (w / 2, h / 2) = (400, 240) is the centre, the same point defineBackground and showInApp
     * pass as literals.
     */
    private int w = 800;
    private int h = 480;
    private Rectangle rctLoading;
    private Sprite loading;
    private Text loadingTxt;
    private DataBase db;
    private Rectangle rctwould18;
    private Text wouldText;

    /**
     * Shared singletons: res carries the activity, the vertex buffer, fonts, textures and the
     * language code (1 Spanish, 2 English, 3 Portuguese, 4 German, 5 French, 6 Italian) that
     * getLastIdQAndInsert reads when it picks a Parse class.
     */
    resourceManager res = resourceManager.getInstance();
    sceneManager scene = sceneManager.getSceneInstance();
    private Rectangle rPlay, rPlayInEnglish, rOverview, rSuggest, rRemove, rMore;
    private Text rSuggestText;
    private Text rOverviewText;
    private Rectangle send, later;
    private Text firstQ_txt;
    private Text secondQ_txt;
    private Rectangle secondQ, firstQ;
    private Text currentText;
    private Rectangle rctSpanish;
    private Rectangle rctEnglish;
    private Rectangle rctPortugese;
    private Text portugueseTxt;
    private Rectangle rctFrench;
    private Rectangle rctItalian;
    private Rectangle rctGerman;
    private Text germanTxt;
    private Text frenchTxt;
    private Text italianTxt;

    private int maxIdQ;
    private ParseObject newQuestion;
    private Text noPriority;
    private Text yesPriority;
    private Text infoPriority;
    private Text englishTxt;
    private Text spanishTxt;
    /**
     * Copied from the activity once, when the scene is built. The OK and X buttons of the
     * showHouseAds layer later set res.activity.houseAds to false, but that does not change this
     * field, so the choice of promotion button stays fixed for the scene's lifetime.
     */
    boolean showHouseAds = res.activity.houseAds;
    AdNetwork houseAds = res.activity.gethouseAdsNetwork();
    boolean rotationPositive = true;
    private Rectangle rct_houseAds;
    /**
     * Filled from the Parse config key CrossPromotionLink by getParseConfig.
     */
    private String crossPromotionLink;
    private Rectangle yes;
    private Rectangle no;
    private boolean UserSendQuestion = false;
    private boolean priorityIsApproved = false;
    /**
     * 1 when the suggestion is sent using an available priority credit, 0 otherwise;
     * getLastIdQAndInsert copies it into the saved object's priority field.
     */
    private int isPriority = 0;
    public boolean isFromGame = false;
    private float loadingAngle;
    private boolean inAppPurchaseEnabled = true;
    private Sprite would18;
    /**
     * Rewarded videos still to watch before the suggestion form opens without a credit. doReward
     * counts it down and resets it from initialVideoLeft at zero; both start at 3 and take the
     * config value videoLeft once getParseConfig succeeds.
     */
    private int videoLeft = 3;
    private int initialVideoLeft = 3;
    private Text yesTxt;
    private Text noTxt;
    private boolean isLoading = true;
    /**
     * True from the moment showHouseAds builds its sponsored layer until its OK or X button
     * removes that layer.
     */
    public boolean splashScreenTextOn = false;
    public boolean staticCrossEnabled = false;
    private Sprite tycoon;
    /**
     * True while the showInApp offer is on screen; removeSurveyAdvice clears it.
     */
    public boolean isRewarding = false;
    private Sprite sMediumPlay;
    private Sprite sHardPlay;
    private Sprite crossIconSprite;
    /**
     * Atlas behind the most recent static cross icon; hideStaticCross unloads it after detaching
     * the icon.
     */
    private BitmapTextureAtlas crossAtlas;
    private String adverstisingId;
    private TimerHandler countdown;
    public String premiumId;
    public String premiumPrice;

    /**
     * The call order matters. The language code is set and the config request started before any
     * button exists. defineButtons reads showHouseAds and res.activity.adnPollfish to choose the
     * promotion button. createLoading runs last, so its layer is the last child attached and is
     * drawn over the menu.
     */
    public menuScene() {
        extraCode();
        db = new DataBase(res.activity);
        getLanguage();
        getParseConfig();
        res.registerMenuScene(this);//notifica que se creo la instancia
        defineBackground();
        defineButtons();

        createLoading();
    }

    /**
     * Builds a full-screen red layer holding the logo, a spinner and a Loading text, and it covers
     * the menu until hideLoading detaches it. The layer registers no touch area of its own and
     * nothing here unregisters the menu buttons, so buttons under it keep their registrations
     * while it is shown.
     */
    private void createLoading() {
        rctLoading = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        rctLoading.setColor(Color.RED);

        // The logo sits 100 above and 10 left of the centre at 1.5x, the spinner 50 below the
        // centre and the text 150 below it. All three are children of the red layer, so detaching
        // the layer removes them together.
        Sprite logo = new Sprite(w / 2 - 10, h / 2 + 100, res.logoTxte, res.vbo);
        rctLoading.attachChild(logo);
        logo.setScale(1.5f);

        loading = new Sprite(w / 2, h / 2 - 50, res.loadingTxte, res.vbo);
        loadingTxt = new Text(w / 2 + 5, h / 2 - 150, res.menuFont, "Loading . . .", res.vbo);
        loadingTxt.setScale(1.2f);
        rctLoading.attachChild(loading);
        rctLoading.attachChild(loadingTxt);
        attachChild(rctLoading);

        // loadingAngle is in degrees, advanced by 0.9 per frame while isLoading is true,
        // so the speed follows the frame rate: at 60 fps that is 54 degrees a second. Clearing
        // isLoading freezes the spinner at its current angle.
        loading.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(float secondsElapsed) {
                loading.setRotation(loadingAngle);

                if (isLoading) {
                    loadingAngle += 0.9f;
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    /**
     * Detaches the loading layer only while it still has a parent, so a repeated call changes
     * nothing.
     */
    public void hideLoading(boolean show) {
        Log.e("HideLoading", "Hiding Loading");

        if (rctLoading.hasParent()) {
            detachChild(rctLoading);
        }
    }

    /**
     * The background sprite is centred at (400, 240), the middle of the 800x480 layout.
     */
    public void defineBackground() {
        setBackground(new SpriteBackground(new Sprite(400, 240, res.backgroundTxte, res.vbo)));
    }

    @Override
    public void disposeScene() {

    }

    /**
     * Maps the device locale's language code to res.language: es gives 1, pt 3, de 4, fr 5, it 6,
     * and en or any other code gives 2. rPlay calls this again on each tap, so a language picked
     * with a flag button is replaced by the device language the next time Play is tapped.
     */
    private void getLanguage() {

        if (Locale.getDefault().getLanguage().contentEquals("es")) { //spanish
            res.language = 1;
        } else if (Locale.getDefault().getLanguage().contentEquals("pt")) {
            res.language = 3;
        } else if (Locale.getDefault().getLanguage().contentEquals("de")) {
            res.language = 4;
        } else if (Locale.getDefault().getLanguage().contentEquals("fr")) {
            res.language = 5;
        } else if (Locale.getDefault().getLanguage().contentEquals("it")) {
            res.language = 6;
        } else {
            res.language = 2; //Default is English
        }
    }

    /**
     * Creates the menu buttons as anonymous Rectangles and Sprites that override onAreaTouched.
     * Each handler returns true, which tells AndEngine the touch was used. Positions are the
     * centres of the entities, as the background sprite at (400, 240) covering the whole 800x480
     * screen shows.
     */
    public void defineButtons() {

        new Sprite(660f, 380f, res.playTxte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    scene.loadAndCreateGameScene(1);
                    setScale(1.0f);

                }
                return true;
            }

            @Override
            public void onManagedUpdate(float pSecondsElapsed) {

                super.onManagedUpdate(pSecondsElapsed);
                if (getRotation() < 11f && rotationPositive) {
                    setRotation(getRotation() + 0.04f);
                } else {
                    rotationPositive = false;
                    setRotation(getRotation() - 0.04f);
                    if (getRotation() < -11f) {
                        rotationPositive = true;
                    }
                }

            }
        };

        // Suggest button. With one or more priority credits it opens the suggestion form directly.
        // With none, it shows the PollFish notice if the activity has a survey ready, and
        // otherwise the showInApp offer, where watching rewarded videos opens the form. Any
        // visible static cross icon is removed first.
        rSuggest = new Rectangle(600, 420, 400, 130, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);
                    rSuggestText.setColor(Color.YELLOW);

                } else if (touchEvent.isActionUp()) {
                    rSuggestText.setColor(Color.WHITE);

                    hideStaticCross();
                    // Priority credits are counted by the activity. Any count of one or more skips
                    // both offers.
                    if (res.activity.getCurrentAvailablePriority() >= 1) {
                        doSuggest();
                    } else {
                        if (res.activity.surveyReceived && res.activity.getCurrentAvailablePriority() < 1) {
                            PollFish();
                        } else {

                            showInApp();
                        }
                    }
                    setScale(1f);
                }
                return true;
            }
        };
        // My-questions button. It opens game mode 2 with registerMyQuestions(true) only when the
        // cursor from db.getRanking has a first row. moveToNext on a fresh cursor is true exactly
        // when that row exists. The cursor and the database are closed before the scene switch.
        rOverview = new Rectangle(600, 290, 400, 130, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);
                    rOverviewText.setColor(Color.YELLOW);

                } else if (touchEvent.isActionUp()) {
                    rOverviewText.setColor(Color.WHITE);

                    setScale(1f);

                    db.open();

                    Cursor ranking = db.getRanking();
                    boolean hasQuestions = ranking.moveToNext();
                    ranking.close();
                    db.close();
                    if (hasQuestions) {
                        if (res.activity.surveyCompleted) {
                            res.registerMyQuestions(true);
                            scene.loadAndCreateGameScene(2);
                        } else if (res.activity.surveyReceived) {
                            res.registerMyQuestions(true);
                            scene.loadAndCreateGameScene(2);
                        } else {
                            res.registerMyQuestions(true);
                            scene.loadAndCreateGameScene(2);
                        }
                    } else {
                        // Toasts are posted to the activity's UI thread, where Android requires
                        // them to be shown.
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "You do not have questions", Toast.LENGTH_LONG).show();
                            }
                        });
                    }


                }
                return true;
            }
        };
        // More-games button, attached only when showHouseAds is true. On release it stores
        // houseAds.getLink() in the field link and posts a runnable that opens it with a view
        // intent. The runnable reads the field when it runs.
        rMore = new Rectangle(600, 170, 400, 120, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);

                } else if (touchEvent.isActionUp()) {

                    if (showHouseAds) {
                        link = houseAds.getLink();
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    res.activity.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse(link)));
                                } catch (ActivityNotFoundException ex) {
                                    // When no activity can handle the view intent, Android throws
                                    // ActivityNotFoundException. The catch turns that into a toast
                                    // instead of a crash.
                                    Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                res.activity.fbInterstitial.loadAd();
                            }
                        });
                    }
                    setScale(1f);

                }
                return true;

            }
        };
        // Remove-ads button. It is created here but attached only by PollFish, and only when
        // showHouseAds is true. A tap opens the PollFish notice again.
        rRemove = new Rectangle(600, 65, 400, 130, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);

                } else if (touchEvent.isActionUp()) {
                    setScale(1f);
                    PollFish();

                }
                return true;

            }
        };
        // Main Play button. It resets the language from the device locale and turns off
        // my-questions mode. It then names the scene Game and opens game mode 2 from the UI
        // thread.
        rPlay = new Rectangle(200, 360, 400, 240, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    getLanguage();
                    res.registerMyQuestions(false);
                    res.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The database is opened for the EULA read and closed after the scene
                            // load has been requested. The open and close both happen inside the
                            // runnable.
                            db.open();

                            scene.setNameScene("Game");
                            if (db.getEULA() != 999) {
                                scene.loadAndCreateGameScene(2);
                            } else {
                                scene.loadAndCreateGameScene(2);

                            }
                            db.close();
                        }
                    });
                    setScale(1f);
                }
                return true;
            }
        };
        // Each language row is made of a flag sprite at x 100, a text label and an invisible
        // 300x70 touch rectangle centred on the label. The rows are 80 apart, from h - 50 = 430
        // down to h - 370 = 110; Portuguese sits alone in a second column at x 400 to 500, y 160.
        // On release a row sets res.language to its code and opens game mode 2 in normal mode, not
        // my-questions mode.
        Sprite eEnglish = new Sprite(100f, h - 50, res.p5Txte, res.vbo);
        englishTxt = new Text(200f, h - 50, res.menuFont, "English", res.vbo);
        rctEnglish = new Rectangle(200f, h - 50, 300f, 70f, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    englishTxt.setColor(Color.YELLOW);
                    this.setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    englishTxt.setColor(Color.WHITE);
                    // English is code 2. The rows below repeat this exact sequence, each with its
                    // own code.
                    res.language = 2;
                    res.registerMyQuestions(false);
                    scene.setNameScene("Game");
                    scene.loadAndCreateGameScene(2);
                    this.setScale(1f);
                }
                return true;
            }
        };

        Sprite eSpanish = new Sprite(100f, h - 130, res.p6Txte, res.vbo);
        spanishTxt = new Text(200f, h - 130, res.menuFont, "Español", res.vbo);
        rctSpanish = new Rectangle(200f, h - 130, 300f, 70f, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    spanishTxt.setColor(Color.YELLOW);
                    this.setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    spanishTxt.setColor(Color.WHITE);
                    res.language = 1;
                    res.registerMyQuestions(false);
                    scene.setNameScene("Game");
                    scene.loadAndCreateGameScene(2);
                    this.setScale(1f);
                }
                return true;
            }
        };
        Sprite eGerman = new Sprite(100f, h - 210, res.p7Txte, res.vbo);
        germanTxt = new Text(200f, h - 210, res.menuFont, "Deutsch", res.vbo);
        rctGerman = new Rectangle(200f, h - 210, 300f, 70f, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    germanTxt.setColor(Color.YELLOW);
                    this.setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    germanTxt.setColor(Color.WHITE);
                    res.language = 4;
                    res.registerMyQuestions(false);
                    scene.setNameScene("Game");
                    scene.loadAndCreateGameScene(2);
                    this.setScale(1f);
                }
                return true;
            }
        };
        Sprite eFrench = new Sprite(100f, h - 290, res.p8Txte, res.vbo);
        frenchTxt = new Text(200f, h - 290, res.menuFont, "Français", res.vbo);
        rctFrench = new Rectangle(200f, h - 290, 300f, 70f, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    frenchTxt.setColor(Color.YELLOW);
                    this.setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    frenchTxt.setColor(Color.WHITE);
                    res.language = 5;
                    res.registerMyQuestions(false);
                    scene.setNameScene("Game");
                    scene.loadAndCreateGameScene(2);
                    this.setScale(1f);
                }
                return true;
            }
        };
        Sprite eItalian = new Sprite(100f, h - 370, res.p10Txte, res.vbo);
        italianTxt = new Text(200f, h - 370, res.menuFont, "Italiano", res.vbo);
        rctItalian = new Rectangle(200f, h - 370, 300f, 70f, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.1f);
                    italianTxt.setColor(Color.YELLOW);

                } else if (touchEvent.isActionUp()) {
                    italianTxt.setColor(Color.WHITE);
                    res.language = 6;
                    res.registerMyQuestions(false);
                    scene.setNameScene("Game");
                    scene.loadAndCreateGameScene(2);
                    this.setScale(1f);
                }
                return true;
            }
        };
        Sprite ePortuguese = new Sprite(400f, h - 320, res.p9Txte, res.vbo);
        portugueseTxt = new Text(500f, h - 320, res.menuFont, "Português", res.vbo);
        rctPortugese = new Rectangle(500f, h - 320, 300f, 70f, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    portugueseTxt.setColor(Color.YELLOW);
                    this.setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    portugueseTxt.setColor(Color.WHITE);
                    res.language = 3;
                    res.registerMyQuestions(false);
                    scene.setNameScene("Game");
                    scene.loadAndCreateGameScene(2);
                    this.setScale(1f);
                }
                return true;
            }
        };
        // The language rectangles get alpha 0 but still take taps. Each label is then moved so
        // that its left edge sits at x 170 (470 for Portuguese): a centre of width / 2 + 170 puts
        // the left edge at 170, so a 120-wide label is centred at 230.
        attachChild(eEnglish);
        attachChild(englishTxt);
        attachChild(rctEnglish);
        registerTouchArea(rctEnglish);
        rctEnglish.setAlpha(0f);
        englishTxt.setX((englishTxt.getWidth() / 2) + 170f);

        attachChild(eSpanish);
        attachChild(spanishTxt);
        attachChild(rctSpanish);
        registerTouchArea(rctSpanish);
        rctSpanish.setAlpha(0f);
        spanishTxt.setX((spanishTxt.getWidth() / 2) + 170f);

        attachChild(eGerman);
        attachChild(germanTxt);
        attachChild(rctGerman);
        registerTouchArea(rctGerman);
        rctGerman.setAlpha(0f);
        germanTxt.setX((germanTxt.getWidth() / 2) + 170f);

        attachChild(eFrench);
        attachChild(frenchTxt);
        attachChild(rctFrench);
        registerTouchArea(rctFrench);
        rctFrench.setAlpha(0f);
        frenchTxt.setX((frenchTxt.getWidth() / 2) + 170f);

        attachChild(eItalian);
        attachChild(italianTxt);
        attachChild(rctItalian);
        registerTouchArea(rctItalian);
        rctItalian.setAlpha(0f);
        italianTxt.setX((italianTxt.getWidth() / 2) + 170f);

        attachChild(ePortuguese);
        attachChild(portugueseTxt);
        attachChild(rctPortugese);
        registerTouchArea(rctPortugese);
        rctPortugese.setAlpha(0f);
        portugueseTxt.setX((portugueseTxt.getWidth() / 2) + 470f);


        // Second Play button. It picks the other language of the English/Spanish pair: Spanish (1)
        // on a device whose language is en, English (2) on any other. This matches the label built
        // for it further down.
        rPlayInEnglish = new Rectangle(200, 120f, 400, 240, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    if (Locale.getDefault().getLanguage().contentEquals("en")) {
                        res.language = 1; //spanish
                    } else {
                        res.language = 2;
                    }
                    res.registerMyQuestions(false);
                    res.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            db.open();
                            scene.setNameScene("Game");
                            if (db.getEULA() != 999) {
                                scene.loadAndCreateGameScene(2);
                            } else {
                                scene.loadAndCreateGameScene(2);
                            }
                            db.close();
                        }
                    });
                    setScale(1f);
                }
                return true;
            }
        };

        // Promotion sprite used instead of the house-ad button when the getImg2() string of
        // adnPollfish names the tycoon package. On release it opens that same string as a URL.
        tycoon = new Sprite(600f, 120f, res.p3Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);
                } else if (touchEvent.isActionUp()) {
                    if (showHouseAds) {
                        link = houseAds.getLink();
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    res.activity.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse(link)));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // When adnPollfish is null, no intent starts and the tap only
                                    // rescales the sprite.
                                    if (res.activity.adnPollfish != null) {
                                        res.activity.startActivity(new Intent(
                                                Intent.ACTION_VIEW, Uri
                                                .parse(res.activity.adnPollfish.getImg2())));
                                    }
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }


                            }
                        });
                    }

                    setScale(1f);
                }
                return true;
            }
        };


        // Standard-version promotion button. It is attached when house ads are off and the
        // getImg2() string of adnPollfish does not name the tycoon package.
        rctwould18 = new Rectangle(600, 170, 400, 130, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);
                    wouldText.setColor(Color.YELLOW);

                } else if (touchEvent.isActionUp()) {
                    wouldText.setColor(Color.WHITE);

                    if (showHouseAds) {
                        link = houseAds.getLink();
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    res.activity.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse(link)));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The URL opened is crossPromotionLink from the config, which
                                    // stays null until that fetch returns; until then nothing opens.
                                    if (res.activity.adnPollfish != null && crossPromotionLink != null) {
                                        res.activity.startActivity(new Intent(
                                                Intent.ACTION_VIEW, Uri
                                                .parse(crossPromotionLink)));
                                    }
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                    setScale(1f);

                }
                return true;

            }
        };


        // rSuggest and rOverview are given alpha 0, so only their icon and text show. The two Play
        // rectangles and rMore keep solid fills.
        rPlay.setColor(0.47f, 0.4f, 1f);
        rPlayInEnglish.setColor(0.57f, 0.6f, 1f);

        rSuggest.setColor(.51f, 0.09f, .09f, 0f);
        rOverview.setColor(0.47f, 0.8f, 1f, 0f);
        rMore.setColor(0.85f, 0.99f, 0.09f);
        attachChild(rSuggest);
        registerTouchArea(rSuggest);
        attachChild(rOverview);
        registerTouchArea(rOverview);
        // At most one promotion button is attached and registered: rMore when house ads are on,
        // otherwise tycoon or rctwould18 depending on getImg2(). When house ads are off and
        // adnPollfish is null, neither is attached.
        if (showHouseAds) {
            attachChild(rMore);
            registerTouchArea(rMore);
        } else {
            if (res.activity.adnPollfish != null) {
                if (res.activity.adnPollfish.getImg2().contains("com.us.tube.tycoon")) {
                    attachChild(tycoon);
                    registerTouchArea(tycoon);
                } else if (!res.activity.adnPollfish.getImg2().contains("com.us.tube.tycoon")) {
                    attachChild(rctwould18);
                    registerTouchArea(rctwould18);
                }
            }
        }


        // Icons are placed at x 0, which is the left edge of their 400-wide parent. The labels are
        // shifted so that their left edge sits at parent x 80: width / 2 - 120 + textWidth / 2 =
        // 80 + textWidth / 2.
        Sprite suggest = new Sprite(0, rSuggest.getHeight() / 2, res.askTxte, res.vbo);
        rSuggest.attachChild(suggest);

        rSuggestText = new Text(rSuggest.getWidth() / 2, rSuggest.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.suggest), res.vbo);

        // rOverviewText is positioned using rSuggest's size. That size is the same as rOverview's,
        // 400x130.
        rOverviewText = new Text(rSuggest.getWidth() / 2, rSuggest.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.myQuestions), res.vbo);
        rSuggestText.setX((rSuggest.getWidth() / 2) - 120 + (rSuggestText.getWidth() / 2));
        rOverviewText.setX((rSuggest.getWidth() / 2) - 120 + (rOverviewText.getWidth() / 2));
        rSuggest.attachChild(rSuggestText);

        rOverview.attachChild(rOverviewText);

        Sprite overview = new Sprite(0, rOverview.getHeight() / 2, res.readTxte, res.vbo);
        rOverview.attachChild(overview);

        // Hiding the rectangle of rctwould18 leaves only its icon and its two-line label visible.
        rctwould18.setAlpha(0f);
        would18 = new Sprite(0, rctwould18.getHeight() / 2, res.p4Txte, res.vbo);
        rctwould18.attachChild(would18);

        wouldText = new Text(rctwould18.getWidth() / 2, rctwould18.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.WYR) + "\nStandard Version", res.vbo);
        rctwould18.attachChild(wouldText);
        wouldText.setX((rctwould18.getWidth() / 2) - 120 + (wouldText.getWidth() / 2));

        Text play = new Text(rPlay.getWidth() / 2, rPlay.getHeight() / 2, res.menuFontPlay, res.activity.getResources().getString(R.string.play), res.vbo);
        Text playInEnglish = null;
        // Uses the same locale test as the handler of rPlayInEnglish, so the label names the
        // language that button will pick.
        if (Locale.getDefault().getLanguage().contentEquals("en")) {
            playInEnglish = new Text(rPlay.getWidth() / 2, rPlay.getHeight() / 2, res.menuFontPlay, "       PLAY\n (in Spanish)", res.vbo);
        } else {
            playInEnglish = new Text(rPlay.getWidth() / 2, rPlay.getHeight() / 2, res.menuFontPlay, "       PLAY\n (in English)", res.vbo);

        }
        playInEnglish.setScale(0.8f);

        rPlay.attachChild(play);
        rPlayInEnglish.attachChild(playInEnglish);
        Text moreGames = new Text(rMore.getWidth() / 2, rMore.getHeight() / 2, res.menuFont, "MORE GAMES", res.vbo);
        moreGames.setColor(Color.BLACK);
        rMore.attachChild(moreGames);

        Rectangle rctHorizontal = new Rectangle(610, h / 2 + 5, 400, 15, res.vbo);
        rctHorizontal.setColor(Color.YELLOW);

        Rectangle rctHorizontal2 = new Rectangle(w / 2 + 5, h / 2, 15, h, res.vbo);
        rctHorizontal2.setColor(Color.YELLOW);

        Rectangle rctHorizontal3 = new Rectangle(610, 350, 400, 15, res.vbo);
        rctHorizontal3.setColor(Color.YELLOW);
    }

    /**
     * Back removes the static cross icon when the activity has cross promotion on, then shows a
     * "closing" label at double size in the middle of the menu. Nothing here finishes the activity
     * or changes the scene.
     */
    @Override
    public void onBackKeyPressed() {
        if (res.activity.crossEnabled) {
            hideStaticCross();
        }
        Sprite rect = new Sprite(400, 240, res.playTxte, res.vbo);
        Text t = new Text(rect.getWidth() / 2, rect.getHeight() / 2, res.menuFont, "closing . . .", res.vbo);
        rect.attachChild(t);
        attachChild(rect);

        rect.setScale(2f);
    }

    /**
     * Opens the suggestion form. All menu touch areas are dropped and a 90% black full-screen
     * layer is added. The SEND and EXIT buttons and the two choice fields are children of that
     * layer, each with its own touch area. Heights are fractions of the 480-high layer: the
     * buttons at 480 / 11.2 ≈ 43, the first field at 480 / 1.4 ≈ 343 and the second at 480 / 2.3 ≈
     * 209.
     */
    private void doSuggest() {
        // Set while the form is open; removeSuggest clears it.
        UserSendQuestion = true;
        unRegisterTouchAreas();

        fullrct = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        fullrct.setColor(0f, 0f, 0f, 0.9f);
        attachChild(fullrct);
        // SEND checks the form in order: neither field may still hold its placeholder, and each
        // must be at most 60 characters (60 passes, 61 is refused). The first failing check shows
        // one toast and leaves the form open.
        send = new Rectangle(w / 2 - 250, fullrct.getHeight() / 11.2f, 250, 100, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (touchEvent.isActionUp()) {

                    // The placeholder text also serves as the empty state, so a choice typed as
                    // exactly "Insert first" is treated as not filled.
                    if (firstQ_txt.getText().toString().contentEquals("Insert first")) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Fill the first choice", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (secondQ_txt.getText().toString().contentEquals("Insert second")) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Fill the second choice", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (firstQ_txt.getText().toString().length() > 60) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "First choice too long", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (secondQ_txt.getText().toString().length() > 60) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Second choice too long", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {

                        // Only the four controls are detached and unregistered. The dark layer
                        // stays up, so showPriorityConfirmation can draw its choices on it.
                        fullrct.detachChild(later);
                        fullrct.detachChild(send);
                        fullrct.detachChild(firstQ);
                        fullrct.detachChild(secondQ);
                        unregisterTouchArea(later);
                        unregisterTouchArea(send);
                        unregisterTouchArea(firstQ);
                        unregisterTouchArea(secondQ);
                        if (res.activity.getCurrentAvailablePriority() < 1) {
                            showPriorityConfirmation();
                        } else {
                            // isPriority has to be set before getLastIdQAndInsert, which reads it
                            // together with the form's texts.
                            isPriority = 1;
                            getLastIdQAndInsert();
                            // The credit is spent as soon as the request starts, before the server
                            // has answered. removeSuggest then closes the form at once, and the
                            // upload finishes in the background.
                            res.activity.decreaseCurrentAvailablePriority();
                            removeSuggest();
                            resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(res.activity, "CONGRATULATIONS!  Your question was sent as high priority. Status: Pending approval", Toast.LENGTH_LONG).show();
                                }
                            });

                        }

                    }
                    setScale(1f);

                }
                return true;

            }
        };

        Text sendText = new Text(send.getWidth() / 2, send.getHeight() / 2, res.menuFont, "SEND", res.vbo);
        sendText.setScale(0.6f);
        send.attachChild(sendText);
        send.setColor(0.47f, 0.4f, 1f);

        fullrct.attachChild(send);
        registerTouchArea(send);


        // EXIT removes the form's controls the same way a successful send does. removeSuggest then
        // restores the menu, and nothing is sent.
        later = new Rectangle(w / 2 + 250, fullrct.getHeight() / 11.2f, 250, 100, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (touchEvent.isActionUp()) {
                    setScale(1f);


                    fullrct.detachChild(later);
                    fullrct.detachChild(send);
                    fullrct.detachChild(firstQ);
                    fullrct.detachChild(secondQ);
                    unregisterTouchArea(later);
                    unregisterTouchArea(send);
                    unregisterTouchArea(firstQ);
                    unregisterTouchArea(secondQ);


                    removeSuggest();

                }
                return true;

            }
        };

        Text laterText = new Text(later.getWidth() / 2, later.getHeight() / 2, res.menuFont, "EXIT", res.vbo);
        laterText.setScale(0.6f);
        later.attachChild(laterText);
        later.setColor(0.47f, 0.4f, 1f);

        fullrct.attachChild(later);
        registerTouchArea(later);


        // Tapping a field makes it the target of updateText and shows the activity's first edit
        // box; the second field shows edText2 instead. updateText then writes into whichever field
        // was tapped last.
        firstQ = new Rectangle(w / 2, fullrct.getHeight() / 1.4f, 650, 150, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (touchEvent.isActionUp()) {
                    setScale(1f);

                    currentText = firstQ_txt;
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText.setVisibility(View.VISIBLE);

                        }
                    });
                }
                return true;

            }
        };
        firstQ.setColor(.51f, 0.09f, .09f);
        fullrct.attachChild(firstQ);
        registerTouchArea(firstQ);

        // The Text is created holding a long run of spaces because an AndEngine Text cannot show
        // more characters than its initial length. The placeholder then replaces the spaces.
        firstQ_txt = new Text(firstQ.getWidth() / 2, firstQ.getHeight() / 2, res.menuFont, "                                                                                         ", res.vbo);
        firstQ_txt.setText("Insert first");
        firstQ_txt.setScale(0.6f);
        firstQ.attachChild(firstQ_txt);


        secondQ = new Rectangle(w / 2, fullrct.getHeight() / 2.3f, 650, 150, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.2f);
                }
                if (touchEvent.isActionUp()) {

                    currentText = secondQ_txt;
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText2.setVisibility(View.VISIBLE);
                        }
                    });
                    setScale(1f);
                }
                return true;

            }
        };
        secondQ.setColor(0.47f, 0.4f, 1f);
        fullrct.attachChild(secondQ);
        registerTouchArea(secondQ);

        secondQ_txt = new Text(secondQ.getWidth() / 2, secondQ.getHeight() / 2, res.menuFont, "                                                                                         ", res.vbo);
        secondQ_txt.setText("Insert second");
        secondQ_txt.setScale(0.6f);
        secondQ.attachChild(secondQ_txt);


    }

    /**
     * Shown on the form's dark layer after a valid SEND when no priority credit is left. It shows
     * an info text and two choices. The yes choice only shows a toast. The no choice sends the
     * question with priority 0 and closes the form.
     */
    private void showPriorityConfirmation() {

        infoPriority = new Text(w / 2, h / 2 + 100, res.houseAdsFont, res.activity.getResources().getString(R.string.priorityInfo), res.vbo);
        infoPriority.setScale(1.4f);
        fullrct.attachChild(infoPriority);

        // The choices sit at 480 / 6.2 ≈ 77, yes 250 left of the centre and no 230 right of it.
        // Both rest at scale 2.2 and grow to 2.5 while pressed.
        yesPriority = new Text(w / 2 - 250, fullrct.getHeight() / 6.2f, res.houseAdsFont2, res.activity.getResources().getString(R.string.yesPriority), res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {

                    setScale(2.5f);
                }
                // Releasing yes only shows the toast; this handler sends nothing and leaves the
                // choices on screen.
                if (touchEvent.isActionUp()) {
                    setScale(2.2f);
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(res.activity, "The question will be send automatically after this offer is completed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                return true;

            }
        };

        noPriority = new Text(w / 2 + 230, fullrct.getHeight() / 6.2f, res.houseAdsFont2, res.activity.getResources().getString(R.string.noPriority), res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {

                if (touchEvent.isActionDown()) {
                    setScale(2.5f);
                }
                if (touchEvent.isActionUp()) {
                    setScale(2.2f);
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(res.activity, "Question sent without priority! Status: Pending approval", Toast.LENGTH_LONG).show();
                        }
                    });
                    // getLastIdQAndInsert reads isPriority, so it is set first.
                    isPriority = 0;
                    getLastIdQAndInsert();
                    removeSuggest();
                }
                return true;
            }

        };
        yesPriority.setScale(2.2f);
        noPriority.setScale(2.2f);
        yesPriority.setColor(Color.YELLOW);
        noPriority.setColor(Color.YELLOW);
        fullrct.attachChild(yesPriority);
        fullrct.attachChild(noPriority);
        registerTouchArea(yesPriority);
        registerTouchArea(noPriority);

    }

    /**
     * Called with the text for the field tapped last. Before any field has been tapped,
     * currentText is null and the text is dropped.
     */
    public void updateText(String s) {
        if (currentText != null) {
            currentText.setText(s);
        }
    }

    /**
     * Full-screen sponsored layer. It takes all taps, slides the logo in from x -100 to the centre
     * over half a second, and offers OK and X. Both buttons remove the layer, clear
     * res.activity.houseAds and, when crossEnabled is set, show the static cross icon; only OK
     * also opens res.activity.link.
     */
    public void showHouseAds() {
        splashScreenTextOn = true;
        unRegisterTouchAreas();
        rct_houseAds = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        rct_houseAds.setColor(Color.rgb(67, 178, 222));

        Rectangle leftBar = new Rectangle(50f, h / 2, 200f, h, res.vbo);
        leftBar.setColor(Color.rgb(233, 70, 71));
        leftBar.setColor(Color.rgb(67, 178, 222));
        rct_houseAds.attachChild(leftBar);
        Rectangle rightBar = new Rectangle(740f, h / 2, 200f, h, res.vbo);
        rightBar.setColor(Color.rgb(67, 178, 222));
        rct_houseAds.attachChild(rightBar);
        Sprite logo = new Sprite(w / 2, 420, res.logoTxte, res.vbo);
        rct_houseAds.attachChild(logo);
        logo.setScale(0.75f);
        // MoveXModifier moves only x, so the logo keeps its y of 420 while it slides in.
        logo.registerEntityModifier(new MoveXModifier(0.5f, -100f, w / 2));
        Text sp = new Text(logo.getWidth() / 2, -10, res.menuFont, "Sponsored", res.vbo);
        sp.setColor(0.2f, 0.2f, 0.2f);
        sp.setScale(0.6f);
        logo.attachChild(sp);

        Text welcome = new Text(w / 2, h / 2 + 100, res.questionsFont, res.activity.getResources().getString(R.string.welcome) + " " + res.activity.getResources().getString(R.string.app_name), res.vbo);

        welcome.setColor(1f, 1f, 1f);
        welcome.setScale(1f);
        Text ha = new Text(w / 2, h / 2 - 40, res.questionsFont, res.activity.getResources().getString(R.string.houseAds), res.vbo);
        ha.setColor(0.95f, 0.95f, 0.95f);
        ha.setScale(0.8f);

        Rectangle rctHorizontal = new Rectangle(150, h / 2, 1, h, res.vbo);
        rctHorizontal.setColor(0.2f, 0.2f, 0.2f);
        rctHorizontal = new Rectangle(640, h / 2, 1, h, res.vbo);
        rctHorizontal.setColor(0.2f, 0.2f, 0.2f);

        rct_houseAds.attachChild(welcome);
        rct_houseAds.attachChild(ha);


        // OK posts the link opening to the UI thread and then, without waiting for it, closes the
        // layer and restores the menu from this touch handler.
        ok = new Rectangle(w / 2, 50, 150, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    ok.setScale(1.1f);
                }
                if (touchEvent.isActionUp()) {
                    ok.setScale(1.0f);

                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            res.activity.link += "_THEGAME";
                            Log.e("crossPromotion", "is: " + res.activity.link);
                            try {
                                if (res.activity.link != null && res.activity.link.length() > 5) {
                                    res.activity.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse(res.activity.link)));
                                }

                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    splashScreenTextOn = false;
                    removeHouseAds();
                    res.activity.houseAds = false;
                    // The static cross icon appears only after the sponsored layer is gone, so the
                    // two are never both on screen from this path.
                    if (res.activity.crossEnabled) {
                        Log.e("createStaticCross", "CreateStaticCross4");
                        createStaticCross();
                    }


                }
                return true;

            }


        };
        Text okT = new Text(ok.getWidth() / 2, ok.getHeight() / 2, res.questionsFont, "OK", res.vbo);

        ok.attachChild(okT);
        ok.setScale(1.0f);
        ok.setColor(Color.rgb(0, 150, 213));

        // X acts only on release and has a transparent fill, so only its white label shows.
        close = new Rectangle(w - 50, h - 50, 50, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionUp()) {

                    splashScreenTextOn = false;
                    removeHouseAds();
                    res.activity.houseAds = false;
                    if (res.activity.crossEnabled) {

                        Log.e("createStaticCross", "CreateStaticCross5");
                        createStaticCross();
                    }


                }
                return true;

            }


        };
        Text cl = new Text(close.getWidth() / 2, close.getHeight() / 2, res.questionsFont, "X", res.vbo);
        cl.setScale(0.6f);
        cl.setColor(Color.WHITE);
        close.attachChild(cl);
        close.setColor(0f, 0f, 0f, 0f);

        attachChild(rct_houseAds);
        attachChild(ok);
        attachChild(close);
        registerTouchArea(ok);
        registerTouchArea(close);


    }

    /**
     * Drops the menu's touch areas before a layer opens. This includes buttons that may never have
     * been attached, such as one of tycoon and rctwould18, or rRemove; removing an area that is
     * not registered leaves the list unchanged. Which promotion button is dropped follows
     * showHouseAds, the same way it was chosen in defineButtons.
     */
    private void unRegisterTouchAreas() {
        unregisterTouchArea(rctEnglish);
        unregisterTouchArea(rctSpanish);
        unregisterTouchArea(rctGerman);
        unregisterTouchArea(rctFrench);
        unregisterTouchArea(rctItalian);
        unregisterTouchArea(rctPortugese);
        unregisterTouchArea(rctwould18);
        unregisterTouchArea(would18);

        unregisterTouchArea(rPlay);
        unregisterTouchArea(rPlayInEnglish);


        if (!showHouseAds) {
            unregisterTouchArea(tycoon);
        } else {
            unregisterTouchArea(rMore);
        }

        unregisterTouchArea(rSuggest);
        unregisterTouchArea(rOverview);
        if (showHouseAds) {
            unregisterTouchArea(rRemove);

        }

    }

    /**
     * Removes the sponsored layer and its two buttons and registers the menu again. tycoon,
     * rctwould18 and rRemove go through registerAttached, so only the promotion button actually on
     * screen takes taps again.
     */
    private void removeHouseAds() {
        detachChild(rct_houseAds);
        detachChild(ok);
        detachChild(close);
        unregisterTouchArea(ok);
        unregisterTouchArea(close);
        registerTouchArea(rctEnglish);
        registerTouchArea(rctSpanish);
        registerTouchArea(rctGerman);
        registerTouchArea(rctFrench);
        registerTouchArea(rctItalian);
        registerTouchArea(rctPortugese);

        registerTouchArea(rSuggest);
        registerTouchArea(rOverview);
        registerTouchArea(rPlay);
        registerTouchArea(rPlayInEnglish);
        if (!showHouseAds) {
            registerAttached(tycoon);
            registerAttached(rctwould18);
        } else {
            registerTouchArea(rMore);
            registerAttached(rRemove);
        }

    }


    /**
     * Closes the suggestion form; it is called from SEND, EXIT and the no-priority choice.
     * showPriorityConfirmation creates all three priority controls together, so a non-null
     * noPriority means yesPriority and infoPriority exist too. Each control is detached only if it
     * still has a parent, because it might be left over from an earlier form.
     */
    private void removeSuggest() {
        registerTouchArea(would18);
        UserSendQuestion = false;
        detachChild(fullrct);
        if (noPriority != null) {
            if (noPriority.hasParent()) {
                fullrct.detachChild(noPriority);
                unregisterTouchArea(noPriority);
            }
            if (yesPriority.hasParent()) {
                fullrct.detachChild(yesPriority);
                unregisterTouchArea(yesPriority);
            }
            if (infoPriority.hasParent()) {
                fullrct.detachChild(infoPriority);
            }
        }

        // Re-registers the same set of menu areas as removeHouseAds, so after any layer closes the
        // menu takes taps again.
        registerTouchArea(rctEnglish);
        registerTouchArea(rctSpanish);
        registerTouchArea(rctGerman);
        registerTouchArea(rctFrench);
        registerTouchArea(rctItalian);
        registerTouchArea(rctPortugese);

        registerTouchArea(rSuggest);
        registerTouchArea(rOverview);
        registerTouchArea(rPlay);
        registerTouchArea(rPlayInEnglish);
        if (!showHouseAds) {
            registerAttached(rctwould18);
            registerAttached(tycoon);
        } else {
            registerTouchArea(rMore);
            registerAttached(rRemove);
        }
    }

    /**
     * Registers a button again only when defineButtons or PollFish attached it, so a hidden one
     * takes no taps.
     */
    private void registerAttached(IEntity area) {
        if (area.hasParent()) {
            registerTouchArea(area);
        }
    }

    /**
     * Offer shown when there is no priority credit and no survey. It shows a dark layer with
     * premium texts, an orange button labelled with the remaining video count and a small X. The
     * button only asks the activity to show a rewarded video; doReward lowers the count and
     * rewrites yesTxt. X closes the offer and shows the static cross icon.
     */
    private void showInApp() {
        isRewarding = true;
        unRegisterTouchAreas();
        rct = new Rectangle(400, 240, w, h, res.vbo);
        rct.setColor(0f, 0f, 0f, 0.9f);

        Text gold = new Text(w / 2, h - 50, res.menuFont, res.activity.getResources().getString(R.string.premiumTitle), res.vbo);
        gold.setX((gold.getWidth() / 2) + 125f);
        gold.setColor(Color.WHITE);
        gold.setScale(1.8f);
        rct.attachChild(gold);

        Text titlePremium = new Text(w / 2, h - 110, res.menuFont, res.activity.getResources().getString(R.string.premiumHeading), res.vbo);
        titlePremium.setX((titlePremium.getWidth() / 2) + 80f);
        // Equal red, green and blue values give a light grey for both heading lines.
        titlePremium.setColor(0.75686274509803921568627450980392f, 0.75686274509803921568627450980392f, 0.75686274509803921568627450980392f);
        titlePremium.setScale(1f);
        rct.attachChild(titlePremium);

        Text suggest = new Text(w / 2, h - 180, res.menuFont, res.activity.getResources().getString(R.string.premiumDesc), res.vbo);
        suggest.setX((suggest.getWidth() / 2) + 75f);
        suggest.setColor(Color.WHITE);
        suggest.setScale(1.2f);
        rct.attachChild(suggest);

        Text items = new Text(w / 2, h - 250, res.menuFont, res.activity.getResources().getString(R.string.premiumDescItems), res.vbo);
        items.setX((items.getWidth() / 2) + 100f);
        items.setColor(Color.YELLOW);
        items.setScale(1.2f);
        rct.attachChild(items);

        Text titlePremium2 = new Text(w / 2, h - 320, res.menuFont, res.activity.getResources().getString(R.string.premiumPriority), res.vbo);
        titlePremium2.setX((titlePremium2.getWidth() / 2) + 10f);
        titlePremium2.setColor(0.75686274509803921568627450980392f, 0.75686274509803921568627450980392f, 0.75686274509803921568627450980392f);
        titlePremium2.setScale(0.8f);
        rct.attachChild(titlePremium2);

        yes = new Rectangle(w / 2, 50, 250, 100, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (touchEvent.isActionUp()) {
                    setScale(1f);
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            res.activity.showVungle();
                        }
                    });

                }
                return true;

            }
        };

        // The label is the current count followed by the videoLeft string, such as 3 and that
        // string while videoLeft is 3.
        yesTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, videoLeft + " " + res.activity.getResources().getString(R.string.videoLeft), res.vbo);
        yes.attachChild(yesTxt);
        yes.setColor(1f, 0.5f, 0f);

        // The X sits near the top-right corner at (w - 50, 480 - 50) = (750, 430), 30 units
        // square.
        no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionUp()) {
                    removeSurveyAdvice();
                    createStaticCross();
                }
                return true;

            }
        };
        Text already = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
        no.attachChild(already);
        no.setColor(1f, 0.5f, 0f);

        attachChild(rct);
        attachChild(yes);
        attachChild(no);
        registerTouchArea(yes);
        registerTouchArea(no);
    }

    /**
     * Shows a survey notice with OK and X, and both only close it through removeSurveyAdvice. When
     * rRemove has no parent, it gets a REMOVE ADS label and a colour, and it is attached and
     * registered only if showHouseAds is true. The layer and its buttons are stored in rct, yes
     * and no, the same fields showInApp uses.
     */
    private void PollFish() {

        if (!rRemove.hasParent()) {
            if (showHouseAds) {
                attachChild(rRemove);
                registerTouchArea(rRemove);
            }
            rRemove.attachChild(new Text(rRemove.getWidth() / 2, rRemove.getHeight() / 2, res.menuFont, "REMOVE ADS", res.vbo));
            rRemove.setColor(0.37f, 0.7f, 1f);
        }
        unRegisterTouchAreas();
        rct = new Rectangle(400, 240, w, h, res.vbo);
        rct.setColor(0f, 0f, 0f, 0.8f);


        Text suggest = new Text(w / 2, h / 2, res.menuFont, res.activity.getResources().getString(R.string.survey2), res.vbo);
        suggest.setScale(1.2f);
        rct.attachChild(suggest);

        yes = new Rectangle(w / 2, 50, 250, 100, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionUp()) {
                    removeSurveyAdvice();
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
                return true;

            }
        };

        Text ok2 = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, "OK", res.vbo);
        yes.attachChild(ok2);
        yes.setColor(1f, 0.5f, 0f);

        no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                if (touchEvent.isActionUp()) {
                    removeSurveyAdvice();
                }
                return true;

            }
        };
        Text already = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
        no.attachChild(already);
        no.setColor(1f, 0.5f, 0f);

        attachChild(rct);
        attachChild(yes);
        attachChild(no);
        registerTouchArea(yes);
        registerTouchArea(no);
    }

    /**
     * Closes the layer of showInApp or PollFish, since both keep it in rct, yes and no, and
     * registers the menu again. doReward also calls it just before the suggestion form opens.
     */
    private void removeSurveyAdvice() {
        isRewarding = false;
        detachChild(rct);
        yes.setPosition(10, 636);
        yes.setAlpha(0.6f);
        detachChild(no);
        unregisterTouchArea(no);
        registerTouchArea(rctEnglish);
        registerTouchArea(rctSpanish);
        registerTouchArea(rctGerman);
        registerTouchArea(rctFrench);
        registerTouchArea(rctItalian);
        registerTouchArea(rctPortugese);
        registerTouchArea(rPlayInEnglish);
        registerTouchArea(rPlay);
        if (!showHouseAds) {
            registerAttached(rctwould18);
            registerAttached(tycoon);
        } else {
            registerTouchArea(rMore);
        }

        registerTouchArea(rSuggest);
        registerTouchArea(rOverview);
        // PollFish registered rRemove only where it attached it.
        registerAttached(rRemove);
    }

    private void registerTouchAreas() {
        registerTouchArea(rSuggest);
        registerTouchArea(rOverview);
        registerTouchArea(rPlay);
        if (!showHouseAds) {
            registerTouchArea(tycoon);
        } else {
            registerTouchArea(rMore);
        }
    }

    @Override
    public sceneManager.sceneType getSceneType() {
        return null;
    }

    /**
     * Request code sent with the account chooser, so the activity's result callback can tell this
     * result apart from others.
     */
    private static final int REQUEST_CODE_EMAIL = 1;

    /**
     * Creates and shows an Android Dialog, so it must run on the UI thread. Accept opens the
     * account chooser of Google Play services, limited to com.google accounts, then stores 999 as
     * the EULA marker in the local database and dismisses the dialog. If the chooser activity is
     * missing, that is ignored and the marker is still stored. Decline opens game mode 2 and
     * dismisses without storing anything.
     */
    public void showEULA() {
        final Dialog about = new Dialog(res.activity);
        about.setContentView(R.layout.eula);
        Button btn_accpt = (Button) about.findViewById(R.id.accept_);

        btn_accpt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                try {

                    // The nulls and false mean no preselected account, no account list, no forced
                    // prompt and default texts, with only the account type filtered.
                    Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]
                                    {"com.google"}, false, null, null, null, null
                    );
                    res.activity.startActivityForResult(intent, REQUEST_CODE_EMAIL);
                } catch (ActivityNotFoundException e) {
                }

                db.open();
                db.insertEULA(999);
                db.close();
                about.dismiss();

            }
        });
        Button btn_dcln = (Button) about.findViewById(R.id.decline_);

        btn_dcln.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                scene.loadAndCreateGameScene(2);
                about.dismiss();

            }
        });
        about.show();
    }

    /**
     * Fetches the Parse config in the background. On success it replaces crossPromotionLink and
     * both video counters; on failure they keep their defaults, a null link and 3 videos. The log
     * line runs in both cases, after the values are set.
     */
    private void getParseConfig() {
        // Call it in the background
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    crossPromotionLink = config.getString("CrossPromotionLink");
                    initialVideoLeft = config.getInt("videoLeft");
                    videoLeft = initialVideoLeft;

                }
                Log.d("TAG", String.format("Yay! The number is %s", crossPromotionLink));
            }
        });
    }

    private void getParseParams() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("params");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject object : objects) {
                        inAppPurchaseEnabled = object.getBoolean("inAppPurchaseEnabled");
                        initialVideoLeft = object.getInt("videoLeft");
                        videoLeft = initialVideoLeft;

                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The new idQ is the current highest plus one, e.g. a highest idQ of 41 saves the question as
     * 42, and 1 in a class with no rows. Both requests are asynchronous. isPriority, firstQ_txt and
     * secondQ_txt are read when this method is called, not when the first request returns.
     */
    private void getLastIdQAndInsert() {
        maxIdQ = 0;
        final String first = firstQ_txt.getText().toString();
        final String second = secondQ_txt.getText().toString();
        final int priority = isPriority;

        // Class per language code: 1 preguntas, 3 preguntasPT, 4 preguntasDE, 5 preguntasFR, 6
        // preguntasIT, and 2 or any other code preguntasEN. The callback reads res.language again
        // to pick the class of the new object, so both use the same class only if the language has
        // not changed in between.
        ParseQuery<ParseObject> query;
        switch (res.language) {
            case 1:
                query = ParseQuery.getQuery("preguntas");
                break;
            case 2:
                query = ParseQuery.getQuery("preguntasEN");
                break;
            case 3:
                query = ParseQuery.getQuery("preguntasPT");
                break;
            case 4:
                query = ParseQuery.getQuery("preguntasDE");
                break;
            case 5:
                query = ParseQuery.getQuery("preguntasFR");
                break;
            case 6:
                query = ParseQuery.getQuery("preguntasIT");
                break;
            default:
                query = ParseQuery.getQuery("preguntasEN");
                break;
        }

// Fetch the question with the highest idQ
        query.orderByDescending("idQ");
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {
                // Object is null both when the class has no rows and when the request fails. A
                // class with no rows saves the question as idQ 1; a failure saves nothing and
                // tells the user.
                if (object == null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    Log.d("score", "The getFirst request failed.");
                    showNotSent();
                } else {
                    if (object != null) {
                        // When the class has no rows, maxIdQ stays at the 0 set above and becomes
                        // 1.
                        maxIdQ = object.getInt("idQ");
                    }
                    maxIdQ += 1;
// The query was successful.

                    switch (res.language) {
                        case 1:
                            newQuestion = new ParseObject("preguntas");
                            break;
                        case 2:
                            newQuestion = new ParseObject("preguntasEN");
                            break;
                        case 3:
                            newQuestion = new ParseObject("preguntasPT");
                            break;
                        case 4:
                            newQuestion = new ParseObject("preguntasDE");
                            break;
                        case 5:
                            newQuestion = new ParseObject("preguntasFR");
                            break;
                        case 6:
                            newQuestion = new ParseObject("preguntasIT");
                            break;
                        default:
                            newQuestion = new ParseObject("preguntasEN");
                            break;
                    }


                    // first, second and priority are the values captured when the method was
                    // called. The form's texts can change or be reset before this callback runs.
                    newQuestion.put("first", first);
                    newQuestion.put("second", second);

                    // The approved and approvedForAdults fields are written only for priority
                    // questions; other questions are saved without them.
                    newQuestion.put("priority", priority);
                    if (priority == 1) {
                        newQuestion.put("approved", 0);
                        newQuestion.put("approvedForAdults", 1);
                    }
                    newQuestion.put("idQ", maxIdQ);

                    // On success the new object's id is stored in the local ranking with value 1,
                    // which gives the my-questions button a row to find. Any exception from that
                    // write is ignored, and the database is still closed.
                    newQuestion.saveInBackground(new SaveCallback() {

                        @Override
                        public void done(ParseException e) {
                            if (e == null) {

                                db.open();

                                try {

                                    String idQuestion = newQuestion.getObjectId();

                                    db.setRanking(idQuestion, 1);

                                } catch (Exception ex) {

                                }
                                db.close();

                            } else {
                                showNotSent();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Used both when the idQ lookup fails and when the save fails. The form has already been
     * closed by then, so the user has to open it and type the question again.
     */
    private void showNotSent() {
        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(res.activity, "Question not sent! Please try again", Toast.LENGTH_LONG).show();
            }
        });
    }


    public void setIsFromGame(boolean b) {
        isFromGame = b;
    }

    public void extraCode() {

        Random r = new Random();
        int number = r.nextInt(100);

        switch (number) {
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
            default:
                break;
        }
        extraCode2();
    }

    public void extraCode2() {

        Random r = new Random();
        int number = r.nextInt(100);

        switch (number) {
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
            default:
                break;
        }
        extraCode3();
    }

    public void extraCode3() {

        Random r = new Random();
        int number = r.nextInt(100);

        switch (number) {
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
            default:
                break;
        }
        extraCode4();
    }

    public void extraCode4() {

        Random r = new Random();
        int number = r.nextInt(100);

        switch (number) {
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
            default:
                break;
        }
        extraCode5();
    }

    public void extraCode5() {

        Random r = new Random();
        int number = r.nextInt(100);

        switch (number) {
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
            default:
                break;
        }
    }

    /**
     * Sets staticCrossEnabled even when there is no icon bitmap. The bitmap is loaded at (0, 0)
     * into an 805x512 atlas, and any exception while building the texture leaves the region null,
     * so no sprite is made.
     */
    public void createStaticCross() {
        staticCrossEnabled = true;
        if (res.activity.crossIcon != null) {
            // Each call builds a new atlas and sprite from the current crossIcon bitmap, and
            // crossIconSprite ends up holding the newest sprite.
            TextureRegion crossIconRegion = null;
            try {
                BitmapTextureSource crossIconSource = new BitmapTextureSource(res.activity.crossIcon);
                final BitmapTextureAtlas atlas = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
                atlas.addTextureAtlasSource(crossIconSource, 0, 0);
                atlas.load();
                // Keeping the atlas in a field lets hideStaticCross unload the texture once the
                // icon is detached.
                crossAtlas = atlas;
                crossIconRegion = TextureRegionFactory.createFromSource(atlas, crossIconSource, 0, 0);
            } catch (Exception ex) {

            }

            if (crossIconRegion != null) {
                // The link opens on touch down and the custom analytics event is logged through
                // Crashlytics Answers on touch up, so one full tap does both.
                crossIconSprite = new Sprite(w / 2, 40, crossIconRegion, res.vbo) {
                    @Override
                    public boolean onAreaTouched(TouchEvent touchEvent, float X, float Y) {
                        if (touchEvent.isActionDown()) {
                            setScale(1.1f);
                            resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        res.activity.startActivity(new Intent(
                                                Intent.ACTION_VIEW, Uri
                                                .parse(res.activity.crossLink)));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });

                        } else if (touchEvent.isActionUp()) {

                            Answers.getInstance().logCustom(new CustomEvent("Cross GameScene Clicked"));

                            setScale(1.0f);
                        }
                        return true;
                    }

                };

                if (!(crossIconSprite.hasParent())) {
                    attachChild(crossIconSprite);
                    registerTouchArea(crossIconSprite);
                }

                // The icon slides in over half a second from one of two directions chosen at
                // random. nextInt(2) + 1 gives 1 or 2: 1 moves it up from y -100 to 40, and 2
                // moves it left from x 1000 to the centre at 400.
                MoveYModifier moveY = new MoveYModifier(0.5f, -100, 40);
                MoveXModifier moveX = new MoveXModifier(0.5f, 1000, w / 2);

                Random ran = new Random();
                int x = ran.nextInt(2) + 1;

                if (x == 1) {
                    crossIconSprite.registerEntityModifier(moveY);
                } else {
                    crossIconSprite.registerEntityModifier(moveX);
                }


            }
        }

    }

    /**
     * Removes only the newest icon sprite, then unloads its atlas. Any exception in these steps is
     * ignored, and the caller goes on with its own action.
     */
    public void hideStaticCross() {
        if (crossIconSprite != null) {
            if (crossIconSprite.hasParent()) {
                try {
                    detachChild(crossIconSprite);
                    unregisterTouchArea(crossIconSprite);
                    crossAtlas.unload();
                } catch (Exception ex) {

                }

            }

        }

    }


    /**
     * Each call lowers videoLeft and updates the offer's label. If showInApp has never built
     * yesTxt, the update throws inside the try and is ignored.
     */
    public void doReward() {
        videoLeft = videoLeft - 1;
        try {
            yesTxt.setText(videoLeft + " " + res.activity.getResources().getString(R.string.videoLeft));
        } catch (Exception ex) {

        }

        // At zero the counter is reset, the offer closes and the suggestion form opens. With 3
        // videos, the third call opens the form and the count is 3 again.
        if (videoLeft == 0) {
            videoLeft = initialVideoLeft;
            try {
                removeSurveyAdvice();
                doSuggest();
            } catch (Exception ex) {

            }

        }
    }


}
