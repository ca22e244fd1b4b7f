/*
 * Builds the main menu page. It shows a grey title over a black copy offset 3 points left and
 * down, and five label items stacked 40 points apart, each with the same kind of shadow as a
 * child. Play and Rules call back into this layer, while Records, Preferences and Credits call the
 * scene directly, so scene must be set before initMenu, as createMainMenuLayer does. Each item
 * names its handler by string, so renaming a handler breaks its tap only at run time. onEnter
 * hides the activity's name field whenever this page appears.
 */
package com.evnorix.gamecore;

import android.view.View;

import java.io.IOException;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public abstract class MainMenuLayerBase extends CCLayer {

    /**
     * Must be set before initMenu, because three items and switchToNewGame call into it.
     */
    public MenuScene scene;

    public void initMenu() {
        CCMenuItemFont.setFontName("markerfeltnormal.ttf");
        CCMenuItemFont.setFontSize(30);

        // TITLE
        CCLabel title = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Main_Menu),
                "markerfeltnormal.ttf",
                18);
        CCLabel titleShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Main_Menu),
                "markerfeltnormal.ttf",
                18);
        titleShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        // The shadow sits 3 points left of and below the title, and z 1 keeps it under the title's
        // z 2.
        title.setPosition(CGPoint.ccp(240, 265));
        title.setColor(ccColor3B.ccc3(200, 200, 200));
        titleShadow.setPosition(CGPoint.ccp(237, 262));
        addChild(title, 2);
        addChild(titleShadow, 1);

        // NEW GAME ITEM
        CCMenuItemLabel newGame = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Play_Game),
                                                                         "markerfeltnormal.ttf",
                                                                         30),
                                                          this,
                                                          "switchToNewGame");
        // Item offsets of 80, 40, 0, -40 and -80 are relative to the menu at 240,145, so the items
        // land at y 225 down to 65.
        newGame.setPosition(CGPoint.ccp(0, 80));
        CCLabel newGameShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Play_Game),
                                                      "markerfeltnormal.ttf",
                                                      30);
        newGameShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        // The shadow is placed in the item's own coordinates: half the label's width and height
        // centre it, and -3 shifts it left and down, so a label 100 wide and 30 high puts it at
        // 47,12. z -1 draws it behind the item's text.
        newGameShadow.setPosition(CGPoint.ccp(
                newGameShadow.getTextureRect().size.width / 2.0f - 3,
                newGameShadow.getTextureRect().size.height / 2.0f - 3));
        newGame.addChild(newGameShadow, -1);

        // RECORDS
        CCMenuItemLabel records = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Records),
                                                                         "markerfeltnormal.ttf",
                                                                         30),
                                                          scene,
                                                          "switchToHighScore");
        // Records, Preferences and Credits target scene rather than this layer, so their handlers
        // are the switch methods of MenuSceneBase.
        records.setPosition(CGPoint.ccp(0, 40));
        CCLabel recordsShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Records),
                                                      "markerfeltnormal.ttf",
                                                      30);
        recordsShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        recordsShadow.setPosition(recordsShadow.getTextureRect().size.width / 2.0f - 3,
                                     recordsShadow.getTextureRect().size.height / 2.0f - 3);
        records.addChild(recordsShadow, -1);

        // SETUP
        CCMenuItemLabel setup = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Preferences),
                                                                           "markerfeltnormal.ttf",
                                                                           30), scene, "switchToPreferences");
        setup.setPosition(CGPoint.ccp(0, 0));
        CCLabel setupShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Preferences),
                                                          "markerfeltnormal.ttf",
                                                          30);
        setupShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        setupShadow.setPosition(setupShadow.getTextureRect().size.width / 2.0f - 3,
                                setupShadow.getTextureRect().size.height / 2.0f - 3);
        setup.addChild(setupShadow, -1);

        // RULES
        CCMenuItemLabel rules = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Rules),
                                                                       "markerfeltnormal.ttf",
                                                                       30), this, "showRules");
        // Rules targets this layer's abstract showRules, so each subclass supplies what the Rules
        // item does.
        rules.setPosition(CGPoint.ccp(0, -40));
        CCLabel rulesShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Rules),
                                                  "markerfeltnormal.ttf",
                                                  30);
        rulesShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        rulesShadow.setPosition(rulesShadow.getTextureRect().size.width / 2.0f - 3,
                                rulesShadow.getTextureRect().size.height / 2.0f - 3);
        rules.addChild(rulesShadow, -1);

        // CREDITS
        CCMenuItemLabel credits = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Credits),
                                                                         "markerfeltnormal.ttf",
                                                                         30),
                                                          scene,
                                                          "switchToCredits");
        credits.setPosition(CGPoint.ccp(0, -80));
        CCLabel creditsShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Credits),
                                                      "markerfeltnormal.ttf",
                                                      30);
        creditsShadow.setColor(ccColor3B.ccc3(0, 0, 0));
        creditsShadow.setPosition(creditsShadow.getTextureRect().size.width / 2.0f - 3,
                                     creditsShadow.getTextureRect().size.height / 2.0f - 3);
        credits.addChild(creditsShadow, -1);

        // MENU
        CCMenu menu = CCMenu.menu(newGame, records, setup, rules, credits);
        menu.setPosition(CGPoint.ccp(240,
                         145));
        addChild(menu, 1);
    }

    /**
     * Named as a string by the Play item, so it must keep this name and its Object parameter; it
     * forwards to the scene, which shows page 4.
     */
    public void switchToNewGame(Object sender) throws IOException {
        scene.switchToNewGame(sender);
    }

    /**
     * Named as a string by the Rules item, so implementations must keep the Object parameter.
     */
    public abstract void showRules(Object sender);

    @Override
    public void onEnter() {
        super.onEnter();

        // editText stays null until initNameEditText has looked it up. GONE also frees its layout
        // space while this page shows.
        if (MainActivity.activity.editText != null) {
            MainActivity.activity.editText.setVisibility(View.GONE);
        }
    }
}
