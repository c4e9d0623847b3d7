/*
 * Builds a main-menu scene on the engine's scene graph: a sprite background, swaying buttons that
 * start game levels through sceneManager, and full-screen overlays for an ad offer and a survey
 * offer. The constructor picks what comes first: the ad panel at once when the activity's houseAds
 * flag is set, otherwise a five-second timer that opens the survey panel or re-registers the
 * buttons. While an overlay is open the menu buttons are unregistered as touch areas, and each
 * close handler registers them again, so taps on buttons under a dark panel are ignored. All the
 * button sprites share one rotationPositive flag.
 */
package com.us.wouldyourather.trivia.adults.scenes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.us.wouldyourather.trivia.adults.BaseScene;
import com.us.wouldyourather.trivia.adults.R;
import com.us.wouldyourather.trivia.adults.manager.resourceManager;
import com.us.wouldyourather.trivia.adults.manager.sceneManager;
import com.us.wouldyourather.trivia.adults.network.AdNetwork;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class menuScene2 extends BaseScene{

	resourceManager res = resourceManager.getInstance();
	sceneManager scene = sceneManager.getSceneInstance();
	
	//dimensions
	private int w = 800; //width
	private int h = 480; //height
	
	//Buttons
	private Sprite sMediumPlay, sHardPlay, sRemoveAds;
	
	//Houseads
	boolean showHouseAds = res.activity.houseAds;
	/**
	 * Both ad fields are read once, when the scene object is built, so a later change to the
	 * activity flag affects only scenes created afterwards.
	 */
	AdNetwork houseAds = res.activity.gethouseAdsNetwork();
	private Rectangle rct_houseAds, ok, close;
	private String link;
	
	//Polls
	boolean rotationPositive = true;
	private Rectangle rct,yes,no;
	private Text yesTxt, noTxt;
	private TimerHandler countdown;
	
	public menuScene2()
	{
		defineBackground();
		defineButtons();
		if(showHouseAds)
			showHouseAds(houseAds);
		else{
			// Fires once after five seconds; unregistering it inside its own callback removes it
			// from the scene's update handlers.
			countdown = new TimerHandler(5f,new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					unregisterUpdateHandler(countdown);
					if(res.activity.surveyReceived)
						PollFish();
					else
						registerTouchAreas();
				}});
			registerUpdateHandler(countdown);
		}
	}
	
	public void defineBackground(){
		Sprite backgroundSprite = new Sprite(400,240, res.backgroundTxte, res.vbo);
		this.setBackground(new SpriteBackground(backgroundSprite));
	}
	
	public void defineButtons(){
		final Sprite sEasyPlay = new Sprite(660,380,res.playTxte,res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				// Pressing enlarges the sprite to 1.5 times its size; releasing restores it and
				// loads game level 1. Returning true marks the event as handled.
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.5f);
				else if(pSceneTouchEvent.isActionUp()){
					scene.loadAndCreateGameScene(1);
					this.setScale(1f);
				}
				return true;
			}
			public void onManagedUpdate(final float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);
				// Rotation changes by a fixed 0.04 degrees per update, not per second: going from
				// 0 to 11 degrees takes 275 updates. It swings up to the limit, then down below
				// minus the limit, and the direction flag is shared, so a turn by one sprite also
				// turns the others.
				if(this.getRotation() < 11 && rotationPositive)
					this.setRotation(this.getRotation() + 0.04f);
				else{
					rotationPositive = false;
					this.setRotation(this.getRotation() - 0.04f);
					if(this.getRotation() < - 11)
						rotationPositive = true;
				}
			}
		};
		
		sMediumPlay = new Sprite(660,240,res.playTxte,res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.5f);
				else if(pSceneTouchEvent.isActionUp()){
					// Releasing this button loads game level 2.
					scene.loadAndCreateGameScene(2);
					this.setScale(1f);
				}
				return true;
			}
			public void onManagedUpdate(final float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);
				if(this.getRotation() < 10 && rotationPositive)
					this.setRotation(this.getRotation() + 0.04f);
				else{
					rotationPositive = false;
					this.setRotation(this.getRotation() - 0.04f);
					if(this.getRotation() < - 10)
						rotationPositive = true;
				}
			}
		};
		
		sHardPlay = new Sprite(350,100,res.playTxte,res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				// Unlike the play buttons, releasing here only restores the scale and starts no
				// scene.
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.5f);
				else if(pSceneTouchEvent.isActionUp())
					this.setScale(1f);
				return true;
			}
			public void onManagedUpdate(final float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);
				if(this.getRotation() < 9 && rotationPositive)
					this.setRotation(this.getRotation() + 0.04f);
				else{
					rotationPositive = false;
					this.setRotation(this.getRotation() - 0.04f);
					if(this.getRotation() < - 9)
						rotationPositive = true;
				}
			}
		};
		
		sRemoveAds = new Sprite(660,100,res.playTxte,res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.5f);
				else if(pSceneTouchEvent.isActionUp()){
					this.setScale(1f);
					// Opens the survey panel again, so the offer can be repeated from the menu.
					PollFish();
				}
				return true;
			}
			public void onManagedUpdate(final float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);
				if(this.getRotation() < 9 && rotationPositive)
					this.setRotation(this.getRotation() + 0.04f);
				else{
					rotationPositive = false;
					this.setRotation(this.getRotation() - 0.04f);
					if(this.getRotation() < - 9)
						rotationPositive = true;
				}
			}
		};
			
		this.attachChild(sMediumPlay);
		this.registerTouchArea(sMediumPlay);
		this.attachChild(sHardPlay);
		this.registerTouchArea(sHardPlay);
		
		sMediumPlay.attachChild(new Text(sMediumPlay.getWidth()/2 ,sMediumPlay.getHeight()/2 , res.menuFont, "play", res.vbo));
		// The label is placed with sMediumPlay's size; both sprites use res.playTxte, so the sizes
		// match.
		sHardPlay.attachChild(new Text(sMediumPlay.getWidth()/2 ,sMediumPlay.getHeight()/2 , res.menuFont, "more games", res.vbo));
		
	}
	
	@Override
	public void onBackKeyPressed()
	{
		// Only adds a doubled "closing" sprite in the middle of the screen; nothing in this method
		// leaves the scene.
		Sprite sExit = new Sprite(400,240,res.playTxte,res.vbo);
		sExit.attachChild(new Text(sExit.getWidth()/2,sExit.getHeight()/2, res.menuFont, "closing . . .", res.vbo));
		this.attachChild(sExit);
		sExit.setScale(2);
	}
	
	public void showHouseAds(AdNetwork adNetwork){
		// The remove-ads button is added only once and only after a survey was received.
		if(!sRemoveAds.hasParent())
			if(res.activity.surveyReceived ){
					attachChild(sRemoveAds);
					registerTouchArea(sRemoveAds);
					sRemoveAds.attachChild(new Text(sRemoveAds.getWidth()/2 ,sRemoveAds.getHeight()/2 , res.menuFont, "remove ads", res.vbo));
			}
		
		// Skipped when no installed app handles the link.
		if(adNetwork.getPush())
			try {
				res.activity.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(adNetwork.getLink()) ));
			} catch (ActivityNotFoundException anfe) {
			}
		
		// The menu buttons stop reacting while the ad panel covers them; removeHouseAds
		// re-registers sMediumPlay and sHardPlay.
		unRegisterTouchAreas();
		// Centred at half of w and h and as large as the 800 by 480 area, so the panel covers the
		// whole menu.
		rct_houseAds = new Rectangle(400,240,w,h,res.vbo);
		rct_houseAds.setColor(0,0,0,0.9f);
		
		//decides randomly which link or image to show
		link = adNetwork.getLink();
		Random random = new Random();
		
		// nextInt(3) gives 0 to 2, so the case is 1 to 3 and default is never reached; for example
		// 1 plus 1 gives case 2 and the OK button opens getImg().
		switch (random.nextInt(3) + 1) {
			case 1:
				link = adNetwork.getLink();
				break;
			case 2:
				link = adNetwork.getImg();
				break;
			case 3:
				link = adNetwork.getImg2();
				break;
			default:
				break;
		}
		
		Text welcome = new Text(w/2, h-90, res.menuFont, res.activity.getResources().getString(R.string.welcome), res.vbo);
		Text created = new Text(w/2, h-120, res.menuFont, res.activity.getResources().getString(R.string.app_name), res.vbo);
		created.setColor(1f, 0.5f, 1f);
		Text houseAdsText = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.houseAds), res.vbo);
		
		rct_houseAds.attachChild(welcome);
		rct_houseAds.attachChild(created);
		rct_houseAds.attachChild(houseAdsText);
		
		// The height divided by 11.2 puts the button about 43 units from the bottom edge (480 /
		// 11.2 is about 42.9).
		ok = new Rectangle(w/2, rct_houseAds.getHeight() / 11.2f, 250, 100,res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				if(pSceneTouchEvent.isActionDown())
					ok.setScale(1.2f);
				if(pSceneTouchEvent.isActionUp()) {
					ok.setScale(1f);
					// The launch is posted to the activity's UI thread and reads link when the tap
					// happens, so it uses the value chosen by the latest showHouseAds call; with
					// no app able to open the link a toast is shown instead.
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								res.activity.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(link) ));
							} catch (ActivityNotFoundException anfe) {
								Toast.makeText(res.activity, "You don't have Google Play installed",
										Toast.LENGTH_LONG).show();
							}
						}
					});
				}
				return true;
			}
		};
		
		final Text okTxt = new Text(ok.getWidth()/2, ok.getHeight()/2, res.menuFont, "OK", res.vbo);
		okTxt.setScale(0.6f);
		ok.attachChild(okTxt);
		ok.setColor(1f, 0.5f, 0f);
		
		close = new Rectangle(w - 50, h - 50, 30, 30, res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				// Acts on release only, so the X has no pressed-state scaling.
				if(pSceneTouchEvent.isActionUp())
				{
					removeHouseAds();
					// Clearing the activity flag keeps the ad panel away from menu scenes built
					// later; the survey panel then follows if a survey is available.
					res.activity.houseAds = false;
					if( res.activity.surveyReceived )
						PollFish();
				}
				return true;
			}
		};
				
		final Text closeTxt = new Text(close.getWidth()/2, close.getHeight()/2, res.menuFont, "X", res.vbo);
		closeTxt.setScale(0.6f);
		close.attachChild(closeTxt);
		close.setColor(1f, 0.5f, 0f);
				
		attachChild(rct_houseAds);
		attachChild(ok);
		attachChild(close);
		registerTouchArea(ok);
		registerTouchArea(close);
	}
	
	@Override
	public void disposeScene() {

	}

	@Override
	public sceneManager.sceneType getSceneType() {
		return null;
	}
	
	/**
	 * Also unregisters sRemoveAds, which may never have been registered if no survey arrived.
	 */
	private void unRegisterTouchAreas(){
		unregisterTouchArea(sMediumPlay);
		unregisterTouchArea(sHardPlay);
		unregisterTouchArea(sRemoveAds);
	}

	/**
	 * Restores only the two play buttons; sRemoveAds stays unregistered until removeSurveyAdvice
	 * registers it.
	 */
	private void removeHouseAds(){
		detachChild(rct_houseAds);
		detachChild(ok);
		detachChild(close);
		unregisterTouchArea(ok);
		unregisterTouchArea(close);
		registerTouchArea(sMediumPlay);
		registerTouchArea(sHardPlay);
	}
	
	/*
	 * Shows a panel asking the user whether he wants to
	 * take a survey in return for removing the ads.
	 */
	private void PollFish(){
		// Attaching and registering come before unRegisterTouchAreas, so the new button is visible
		// but inert until the panel is closed.
		if(!sRemoveAds.hasParent()){
			attachChild(sRemoveAds);
			registerTouchArea(sRemoveAds);
			sRemoveAds.attachChild(new Text(sRemoveAds.getWidth()/2 ,sRemoveAds.getHeight()/2 , res.menuFont, "remove ads", res.vbo));
		}
		
		unRegisterTouchAreas();
		rct = new Rectangle(400,240,w,h,res.vbo);
		rct.setColor(0,0,0,0.8f);
		Text advice = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.survey), res.vbo);
		advice.setScale(1.2f);
		rct.attachChild(advice);
		
		// Releasing this button closes the panel through removeSurveyAdvice, the same path as the
		// X button.
		yes = new Rectangle(w/2, 50, 250, 100,res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				if(pSceneTouchEvent.isActionUp()){
					removeSurveyAdvice();
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
				return true;
			}
		};

		Text yes_txt = new Text(yes.getWidth()/2, yes.getHeight()/2, res.menuFont, "REMOVE ADS", res.vbo);
		yes.attachChild(yes_txt);
		yes.setColor(1f, 0.5f, 0f);
		
		no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30,res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) { 	
				if(pSceneTouchEvent.isActionUp())
					removeSurveyAdvice();
				return true;
			}
		};
		
		Text no_txt = new Text(no.getWidth()/2, no.getHeight()/2, res.menuFont, "X", res.vbo);
		no.attachChild(no_txt);
		no.setColor(1f, 0.5f, 0f);
		
		attachChild(rct);
		attachChild(yes);
		attachChild(no);
		registerTouchArea(yes);
		registerTouchArea(no);
	}
	
	private void removeSurveyAdvice(){
		detachChild(rct);
		// yes is not detached: it is moved to y 636, beyond the 480 height, and dimmed, and its
		// touch area stays registered.
		yes.setPosition(10, 636);
		yes.setAlpha(0.6f);
		detachChild(no);
		unregisterTouchArea(no);
		registerTouchArea(sMediumPlay);
		registerTouchArea(sHardPlay);
		registerTouchArea(sRemoveAds);
	}
	
	/**
	 * Used after the five-second timer when no survey was received; both sprites were also
	 * registered in defineButtons.
	 */
	private void registerTouchAreas(){
		this.registerTouchArea(sMediumPlay);
		this.registerTouchArea(sHardPlay);
	}
}
