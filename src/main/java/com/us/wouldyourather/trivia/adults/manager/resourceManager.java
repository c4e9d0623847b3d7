/*
 * Holds a single shared instance through which the scenes reach the activity, engine, vertex
 * buffer manager, the three text fields and the three ad containers, all set by
 * prepareResourceManager. The load methods turn PNG files under assets/gfx into textures and build
 * the fonts; both go through the activity's texture manager, so prepareResourceManager has to run
 * before either of them. The instance also carries state the scenes share between them: the
 * current menu and game scene, the language number, the my-questions mode, and whether vote
 * percentages are sent.
 */
package com.us.wouldyourather.trivia.adults.manager;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.us.wouldyourather.trivia.adults.gameActivity;
import com.us.wouldyourather.trivia.adults.scenes.gameScene;
import com.us.wouldyourather.trivia.adults.scenes.menuScene;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One shared instance: the activity, engine and views that gameActivity hands over, the textures
 * and fonts of the scenes (art in assets/gfx), and the state the scenes share.
 */
public class resourceManager {

    /**
     * Created when the class loads, so getInstance never returns null; its fields stay null until
     * prepareResourceManager sets them.
     */
    private static final resourceManager INSTANCE = new resourceManager();

    /**
     * Public and mutable: scenes read these directly, and the updateNativeAdContainer methods can
     * swap the containers later.
     */
    public gameActivity activity;
    public Engine mEngine;
    public VertexBufferObjectManager vbo;
    public EditText edText;
    public EditText edText2;
    public EditText edText3;
    public FrameLayout nativeAdContainer;
    public FrameLayout nativeAdContainer2;
    public FrameLayout nativeAdContainer3;

    /**
     * 1 Spanish, 2 English, 3 Portuguese, 4 German, 5 French, 6 Italian (see menuScene.getLanguage).
     */
    public int language = 2;

    public ITextureRegion logoTxte, loadingTxte, backgroundTxte, background2Txte, playTxte;
    public ITextureRegion p3Txte, p4Txte, p5Txte, p6Txte, p7Txte, p8Txte, p9Txte, p10Txte;
    public ITextureRegion askTxte, readTxte, orTxte, op1, op2;
    public Font menuFont, menuFontPlay, houseAdsFont, houseAdsFont2, questionsFont;

    private menuScene mMenuScene;
    private gameScene mGameScene;
    private boolean myQuestions = false;
    private boolean nativeEnabled = true;
    /**
     * 1 while votes are sent to the server; gameScene's moderate modes set it.
     */
    private int allowSetPercentages = 1;

    public static resourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites every handed-over reference at once; a second call replaces them all.
     */
    public static void prepareResourceManager(gameActivity activity, Engine engine, VertexBufferObjectManager vbo,
                                              EditText edText, EditText edText2, EditText edText3,
                                              FrameLayout nativeAdContainer, FrameLayout nativeAdContainer2, FrameLayout nativeAdContainer3) {
        INSTANCE.activity = activity;
        INSTANCE.mEngine = engine;
        INSTANCE.vbo = vbo;
        INSTANCE.edText = edText;
        INSTANCE.edText2 = edText2;
        INSTANCE.edText3 = edText3;
        INSTANCE.nativeAdContainer = nativeAdContainer;
        INSTANCE.nativeAdContainer2 = nativeAdContainer2;
        INSTANCE.nativeAdContainer3 = nativeAdContainer3;
    }

    /**
     * Replaces only the first container and leaves the other two as they are; the two methods
     * below do the same for their own field.
     */
    public static void updateNativeAdContainer(FrameLayout container) {
        INSTANCE.nativeAdContainer = container;
    }

    public static void updateNativeAdContainer2(FrameLayout container) {
        INSTANCE.nativeAdContainer2 = container;
    }

    public static void updateNativeAdContainer3(FrameLayout container) {
        INSTANCE.nativeAdContainer3 = container;
    }

    /**
     * Menu art and the five fonts are loaded together; game art is loaded separately by
     * loadGameResources.
     */
    public void loadMenuResources() {
        backgroundTxte = loadTexture("background.png");
        logoTxte = loadTexture("logo.png");
        loadingTxte = loadTexture("loading.png");
        playTxte = loadTexture("play.png");
        p3Txte = loadTexture("p3.png");
        p4Txte = loadTexture("p4.png");
        p5Txte = loadTexture("p5.png");
        p6Txte = loadTexture("p6.png");
        p7Txte = loadTexture("p7.png");
        p8Txte = loadTexture("p8.png");
        p9Txte = loadTexture("p9.png");
        p10Txte = loadTexture("p10.png");
        askTxte = loadTexture("ask.png");
        readTxte = loadTexture("read.png");

        menuFont = loadFont(Typeface.DEFAULT_BOLD, 28);
        menuFontPlay = loadFont(Typeface.DEFAULT_BOLD, 40);
        houseAdsFont = loadFont(Typeface.DEFAULT, 22);
        houseAdsFont2 = loadFont(Typeface.DEFAULT_BOLD, 18);
        questionsFont = loadFont(Typeface.DEFAULT, 30);
    }

    public void loadGameResources() {
        background2Txte = loadTexture("background2.png");
        orTxte = loadTexture("or.png");
        op1 = loadTexture("op1.png");
        op2 = loadTexture("op2.png");
    }

    /**
     * Each image gets its own atlas sized exactly to its bitmap and is placed at 0,0, so the
     * region covers the whole atlas.
     */
    private ITextureRegion loadTexture(String name) {
        // try-with-resources closes the asset stream whether decoding succeeds or fails.
        try (InputStream in = activity.getAssets().open("gfx/" + name)) {
            BitmapTextureSource source = new BitmapTextureSource(BitmapFactory.decodeStream(in));
            BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), source.getTextureWidth(), source.getTextureHeight());
            atlas.addTextureAtlasSource(source, 0, 0);
            // load() hands the atlas to the texture manager; without it the region would have no
            // texture to draw.
            atlas.load();
            return TextureRegionFactory.createFromSource(atlas, source, 0, 0);
        } catch (IOException e) {
            // A missing file stops loading with an unchecked exception that names the path, for
            // example "gfx/or.png".
            throw new IllegalStateException("Missing art gfx/" + name, e);
        }
    }

    private Font loadFont(Typeface typeface, float size) {
        // Each font gets its own 256x256 atlas and white glyphs; the sizes passed above range from
        // 18 to 40.
        Font font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, typeface, size, Color.WHITE);
        font.load();
        return font;
    }

    public void registerMenuScene(menuScene scene) {
        mMenuScene = scene;
    }

    public menuScene getMenuScene() {
        return mMenuScene;
    }

    public void setGameScene(gameScene scene) {
        mGameScene = scene;
    }

    public gameScene getGameScene() {
        return mGameScene;
    }

    public void registerMyQuestions(boolean myQuestions) {
        this.myQuestions = myQuestions;
    }

    public boolean getMyQuestions() {
        return myQuestions;
    }

    public void setNativeEnabled(boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
    }

    /**
     * Only the value 1 counts as allowed: 0 or 2 both make getAllowPercentages return false.
     */
    public void setAllowSetPercentages(int allow) {
        allowSetPercentages = allow;
    }

    public boolean getAllowPercentages() {
        return allowSetPercentages == 1;
    }
}
