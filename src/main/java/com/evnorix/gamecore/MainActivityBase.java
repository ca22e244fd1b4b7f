/*
 * Hosts the game's cocos2d GL view and drives its lifecycle. onCreate sets up the window, puts the
 * GL surface behind the layout's splash image, fixes a virtual screen size and gets the ads
 * provider. onResume then schedules initGameRunnable on the main-thread handler. The first run of
 * initGame puts MenuScene at index 0 and GameScene at index 1 in SceneManager, starts music and
 * marks the activity initialized; later runs only hide the splash and resume music. onBackPressed,
 * onPause and onDestroy all branch on initialized, while initScreenResolution fills the shared
 * statics dx, dy and screenScaleFactor.
 */
package com.evnorix.gamecore;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;

public abstract class MainActivityBase extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance; other
     * classes reach the activity's strings, assets and editText through it.
     */
    public static MainActivity activity = null;

    /**
     * Divides dx and dy when initGame offsets the menu scene, and multiplies the width ratio to
     * give screenScaleFactor.
     */
    public static float scaleFactor = 2.0f;
    public static float screenScaleFactor = 0.0f;
    public static float dx = 0.0f;
    public static float dy = 0.0f;

    public EditText editText;

    private AdsProvider adsProvider;

    protected CCGLSurfaceView _glSurfaceView;
    private View splashView;
    protected boolean showAds = true;

    protected boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that getTypeface and everything built during init can reach
        // the activity through the static; the cast requires the running subclass to be
        // MainActivity.
        MainActivity.activity = (MainActivity) this;
        super.onCreate(savedInstanceState);

        // Window flags are set before setContentView, and init and initNameEditText need the
        // inflated layout for their findViewById calls.
        setupActivity();
        setContentView(getContentView());
        init();
        initNameEditText(getTypeface(), 25.0f);
    }

    @Override
    public void onBackPressed() {
        if (initialized) {

            // On the game scene, Back returns to menu scene 0. On the menu, MenuScene.back handles
            // it unless the main page is showing, and then the default Back runs.
            if (SceneManager.sharedManager().activeScene > 0) {
                SceneManager.sharedManager().runScene(0);
                return;
            } else {
                if (((MenuScene) SceneManager.sharedManager().scenes.get(0)).back()) {
                    return;
                }
            }

        }

        super.onBackPressed();

    }

    protected Typeface getTypeface() {
        return Typeface.createFromAsset(
                MainActivity.activity.getAssets(),
                "markerfeltnormal.ttf");
    }

    protected void setupActivity() {

        ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        // Devices that report at least 48 MB per app get textures of up to 2048 pixels.
        if (am.getMemoryClass() >= 48) {
            CCTexture2D.kMaxTextureSize = 2048;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected abstract void preloadSound();

    /**
     * The layout must provide splashScreenImage, contentFrame and editText, which init and
     * initNameEditText look up.
     */
    protected int getContentView() {
        return R.layout.activity_main;
    }

    protected void init() {
        splashView = findViewById(R.id.splashScreenImage);
        ViewGroup vg = (ViewGroup) findViewById(R.id.contentFrame);
        _glSurfaceView = new CCGLSurfaceView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // Index 0 puts the GL view first in contentFrame, so the layout's other children, such as
        // the splash image, draw over it.
        vg.addView(_glSurfaceView, 0, lp);

        CCDirector.sharedDirector().attachInView(_glSurfaceView);
        CCDirector.sharedDirector().setDisplayFPS(false);
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
        CCDirector.sharedDirector().setDeviceOrientation(2);
        initScreenResolution();
        initAdvertising();
    }

    private void initScreenResolution() {

        float screenWidth = CCDirector.sharedDirector().displaySize().getWidth();
        float screenHeight = CCDirector.sharedDirector().displaySize().getHeight();

        float sw = 960.0f, sh = 640.0f;
        // The 960x640 base is widened along whichever axis is relatively longer on the real
        // screen. At 1920x1080 (ratio 1.78), sw becomes 1137.78, screenScaleFactor 1920/1137.78*2
        // = 3.375, dx 88.89 and dy 0. At 1024x768, sh becomes 720, giving dx 0 and dy 40.
        if (screenWidth / screenHeight > 1.5f) {
            sw = screenWidth * sh / screenHeight;
        } else {
            sh = screenHeight * sw / screenWidth;
        }

        screenScaleFactor = (screenWidth / sw) * scaleFactor;
        dx = (sw - 960.0f) / 2.0f;
        dy = (sh - 640.0f) / 2.0f;

        CCDirector.sharedDirector().setScreenSize(sw, sh);
        CCTexture2D.setDefaultAlphaPixelFormat(Bitmap.Config.ARGB_8888);
    }

    protected void initNameEditText(Typeface typeface, float textSize) {

        editText = (EditText) findViewById(R.id.editText);
        editText.setTypeface(typeface);
        editText.setTextSize(textSize);
    }

    protected void enableDabing() {}

    private void initAdvertising() {
        // Because this is set during onCreate, the first onStart requests an interstitial.
        showAds = true;

        adsProvider = BaseApplication.instance().getAdsProvider(this);
    }

    protected Handler handler = new Handler();
    /**
     * An IOException from initGame is printed and swallowed, which leaves initialized false, so
     * the next scheduled run tries the full setup again.
     */
    protected Runnable initGameRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                initGame();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    void initGame() throws IOException {
        // Runs scheduled by onResume or by the repost below take this branch and only drop the
        // splash and resume music.
        if (initialized) {
            splashView.setVisibility(View.INVISIBLE);
            if (PreferencesLayer.sharedLayer().musicOn) {
                SoundEngine.sharedEngine().resumeSound();
            }
            return;
        }

        preloadSound();
        SoundEngine.sharedEngine().setSoundVolume(0.3f);
        if (PreferencesLayer.sharedLayer().musicOn) {
            SoundEngine.sharedEngine().playSound(this, R.raw.mus_menu, true);
        }

        enableDabing();

        // Other code relies on this order: onBackPressed casts index 0 to MenuScene, onPause casts
        // index 1 to GameScene, and the start methods run scene 1.
        SceneManager.sharedManager().scenes.add(new MenuScene());
        SceneManager.sharedManager().scenes.add(new GameScene());
        // With the default scaleFactor of 2, a dx of 88.89 shifts the menu by 44.44.
        SceneManager.sharedManager().scenes.get(0).setPosition(dx / MainActivityBase.scaleFactor, dy / MainActivityBase.scaleFactor);

        CCDirector.sharedDirector().runWithScene(SceneManager.sharedManager().scenes.get(0));

        prepareGame();

        if (PreferencesLayer.sharedLayer().musicOn) {
            SoundEngine.sharedEngine().resumeSound();
        }
        // Set after prepareGame, so an IOException there leaves the activity uninitialized.
        initialized = true;

        // This repost makes a run about 500 ms later take the initialized branch, which hides the
        // splash.
        handler.postDelayed(initGameRunnable, 500);
    }

    protected void prepareGame() throws IOException {

    }

    protected void loadAd() {
        if (adsProvider != null) {
            BaseApplication.instance().logEvent("REQUESTING_ADS");
            adsProvider.showInterstitialAd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BaseApplication.instance().logStartActivity(this);

        // Only the first onStart after onCreate requests the interstitial, since nothing shown
        // here sets showAds back to true.
        if (showAds) {
            showAds = false;
            loadAd();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The splash covers the GL view until initGameRunnable runs again.
        splashView.setVisibility(View.VISIBLE);
        CCDirector.sharedDirector().onResume();
        // Before initGame runs and the splash goes away, the first start waits 500 ms and a resume
        // after initialization waits 1000 ms.
        handler.postDelayed(initGameRunnable, initialized ? 1000 : 500);
    }

    @Override
    public void onPause() {
        CCDirector.sharedDirector().onPause();
        // The pending start or resume is cancelled. Before initialization there are no scenes to
        // save; afterwards scene 1 must be a GameScene.
        handler.removeCallbacks(initGameRunnable);
        if (initialized) {
            ((GameScene) SceneManager.sharedManager().scenes.get(1)).saveGameState();
            SoundEngine.sharedEngine().pauseSound();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseApplication.instance().logStopActivity(this);
    }

    @Override
    public void onDestroy() {
        // A newer instance may already have replaced the static, so only this instance's own
        // reference is cleared.
        if (MainActivity.activity == this) {
            MainActivity.activity = null;
        }
        if (initialized) {
            SoundEngine.sharedEngine().realesAllSounds();
            SoundEngine.sharedEngine().realesAllEffects();
            SoundEngine.purgeSharedEngine();
            initialized = false;
        }

        CCDirector.sharedDirector().end();
        super.onDestroy();
        // Ends the process after teardown, so static state such as scaleFactor, the texture size
        // limit and the shared scene list is not carried into the next launch.
        System.exit(0);
    }

}
