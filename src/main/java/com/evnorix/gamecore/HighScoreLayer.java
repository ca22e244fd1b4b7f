/*
 * Builds the high-score page from cocos2d labels: a shadowed title, the player's own best score, a
 * status line, up to six name and score rows from the score server, and a Back item. requestScore
 * shows the own score at once, clears the rows, then starts a thread that runs loadScores.
 * loadScores reads and parses the server's JSON there and posts the outcome to the GL thread. On
 * the GL thread, showScores replaces the rows and sets the status. rowLabels holds the labels
 * currently on screen, so each showScores call can remove the ones added before it.
 */
package com.evnorix.gamecore;

import android.util.Log;

import com.evnorix.gamecore.api.HighScoreResponse;
import com.evnorix.gamecore.util.ThreadUtil;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * High-score page: the player's own best score and the list read from the score server.
 */
public class HighScoreLayer extends CCLayer {

    private static final String TAG = "HighScoreLayer";

    /**
     * Rows shown from the top of the list.
     */
    private static final int MAX_ROWS = 6;

    /**
     * Set by the owning scene; switchToMain calls through it with no null check, so it must be
     * assigned before Back can be activated.
     */
    public MenuScene scene;

    private CCLabel ownScoreLabel;
    private CCLabel statusLabel;
    /**
     * Two labels per shown row, name then score, kept so the next showScores can take them off the
     * layer.
     */
    private final List<CCLabel> rowLabels = new ArrayList<CCLabel>();

    public HighScoreLayer() {
        CCLabel title = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Records), "markerfeltnormal.ttf", 18);
        // The black copy sits 3 points left of and below the title at z 1, so it shows as a shadow
        // under the grey title at z 2.
        CCLabel titleShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Records), "markerfeltnormal.ttf", 18);
        titleShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        title.setPosition(CGPoint.ccp(240, 265));
        title.setColor(ccColor3B.ccc3(200, 200, 200));
        titleShadow.setPosition(CGPoint.ccp(237, 262));
        addChild(title, 2);
        addChild(titleShadow, 1);

        ownScoreLabel = CCLabel.makeLabel(" ", "markerfeltnormal.ttf", 20);
        ownScoreLabel.setPosition(CGPoint.ccp(240, 230));
        addChild(ownScoreLabel, 2);

        statusLabel = CCLabel.makeLabel(" ", "markerfeltnormal.ttf", 20);
        statusLabel.setPosition(CGPoint.ccp(240, 150));
        addChild(statusLabel, 2);

        CCMenuItemLabel backLabel = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Back), "markerfeltnormal.ttf", 25), this, "switchToMain");
        backLabel.setPosition(CGPoint.ccp(240, 40));
        CCLabel backShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Back), "markerfeltnormal.ttf", 25);
        backShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        // As a child of the menu item, the shadow is placed in the item's own space: half the
        // texture size centres it on the item's text, the -3 offsets match the title's shadow, and
        // z -1 keeps it behind the text.
        backShadow.setPosition(CGPoint.ccp(backShadow.getTextureRect().size.width / 2 - 3, backShadow.getTextureRect().size.height / 2 - 3));
        backLabel.addChild(backShadow, -1);

        CCMenu menu = CCMenu.menu(backLabel);
        // With the menu at the origin, the item's (240, 40) reads as a layer position.
        menu.setPosition(CGPoint.ccp(0, 0));
        addChild(menu, 1);
    }

    /**
     * Shows the own best score at once and reads the list on a thread of its own.
     */
    public void requestScore() {
        // The scene at index 1 of the shared list is cast to GameScene, so anything else there
        // throws here.
        int highScore = ((GameScene) SceneManager.sharedManager().scenes.get(1)).getHighScore();
        ownScoreLabel.setString(MainActivity.activity.getString(R.string.Your_Score) + " "
                + MainActivity.activity.getString(R.string.currency, highScore));
        // Clears rows and status left from an earlier visit while the new list loads.
        showScores(new ArrayList<HighScoreResponse.ScoresEntity>(), " ");

        // Each call starts a thread of its own, and each thread posts its own result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadScores();
            }
        }, "HighScoreRequest").start();
    }

    private void loadScores() {
        CommonTools.ensureNotMainThread();
        // Stays null when connecting, timing out, reading or parsing throws, and the GL-thread
        // step shows null as a failure.
        List<HighScoreResponse.ScoresEntity> scores = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BuildConfig.SCORE_SERVER_URL).openConnection();
            // Five seconds each for connecting and reading; a timeout throws into the catch below.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                scores = new Gson().fromJson(reader, HighScoreResponse.class).getScores();
            } finally {
                // Runs after try-with-resources has closed the reader.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "score request failed", e);
        }

        final List<HighScoreResponse.ScoresEntity> result = scores;
        ThreadUtil.postOnGlThread(new Runnable() {
            @Override
            public void run() {
                // An empty list from the server is not a failure: it shows no rows and a blank
                // status.
                if (result == null) {
                    showScores(new ArrayList<HighScoreResponse.ScoresEntity>(), MainActivity.activity.getString(R.string.ScoreRequestFailed));
                } else {
                    showScores(result, " ");
                }
            }
        });
    }

    private void showScores(List<HighScoreResponse.ScoresEntity> scores, String status) {
        for (CCLabel label : rowLabels) {
            removeChild(label);
        }
        rowLabels.clear();
        statusLabel.setString(status);

        // Ten entries give rows 0 to 5; two give rows 0 and 1. Each row is 25 points lower, from y
        // 195 down to y 70.
        for (int row = 0; row < Math.min(MAX_ROWS, scores.size()); row++) {
            CCLabel name = CCLabel.makeLabel(scores.get(row).getFormatedName(), "markerfeltnormal.ttf", 18);
            name.setPosition(CGPoint.ccp(170, 195 - row * 25));
            CCLabel score = CCLabel.makeLabel(scores.get(row).getFormatedScore(), "markerfeltnormal.ttf", 18);
            score.setPosition(CGPoint.ccp(330, 195 - row * 25));
            rowLabels.add(name);
            rowLabels.add(score);
            addChild(name, 2);
            addChild(score, 2);
        }
    }

    /**
     * The Back item names this method by string, so its name and Object parameter must stay as
     * they are.
     */
    public void switchToMain(Object sender) {
        scene.switchToMain(sender);
    }
}
