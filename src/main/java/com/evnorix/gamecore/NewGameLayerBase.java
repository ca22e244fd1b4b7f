/*
 * Builds a cocos2d menu layer that draws a shadowed title and supplies shadowed menu items for
 * solo, hotseat and back, which subclasses pass to addMenu to arrange into one menu. Tapping an
 * item calls the method named in its item, and that method forwards to the MenuScene held in
 * scene. So scene must be set before any tap. Only the back handler plays a button sound, and only
 * when sounds are enabled.
 */
package com.evnorix.gamecore;

import java.io.IOException;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class NewGameLayerBase extends CCLayer {

	/**
	 * Assigned from outside and never set here; the three tap handlers dereference it.
	 */
	public MenuScene scene;

	public NewGameLayerBase() {
		init();
	}

	private void init() {

		CCLabel title = CCLabel.makeLabel(
				MainActivity.activity.getString(R.string.Play_Game),
				"markerfeltnormal.ttf", 18);
		CCLabel titleShadow = CCLabel.makeLabel(
				MainActivity.activity.getString(R.string.Play_Game),
				"markerfeltnormal.ttf", 18);
		// The shadow is a second copy of the title in black, placed 3 points left of and below the
		// title (240,265 to 237,262) and drawn under it via z-order 1 versus 2.
		titleShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		title.setPosition(CGPoint.ccp(240, 265));
		title.setColor(ccColor3B.ccc3(200, 200, 200));
		titleShadow.setPosition(CGPoint.ccp(237, 262));
		addChild(title, 2);
		addChild(titleShadow, 1);

	}

	protected void addMenu(CCMenuItemLabel... items) {

		CCMenu menu = CCMenu.menu(items);

		// Item positions are offsets from this point, so solo sits at y 210, hotseat at 155 and
		// back at 65.
		menu.setPosition(CGPoint.ccp(240, 180));
		addChild(menu, 1);

	}

	protected CCMenuItemLabel getSoloLabel() {

		// The string names the public method below that this item calls when tapped. Renaming
		// either one breaks the link.
		CCMenuItemLabel soloLbl = CCMenuItemLabel.item(
				CCLabel.makeLabel(
						MainActivity.activity.getString(R.string.Solo),
						"markerfeltnormal.ttf", 30), this, "startSoloGame");
		soloLbl.setPosition(CGPoint.ccp(0, 30));
		CCLabel soloShadow = CCLabel.makeLabel(
				MainActivity.activity.getString(R.string.Solo),
				"markerfeltnormal.ttf", 30);
		soloShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		// Centring the child at half the texture size, less 3 on each axis, shifts the shadow 3
		// points down and left of the item's text, and z -1 draws it behind.
		soloShadow.setPosition(CGPoint.ccp(
				soloShadow.getTextureRect().size.width / 2 - 3, soloShadow
						.getTextureRect().size.height / 2 - 3));
		soloLbl.addChild(soloShadow, -1);

		return soloLbl;

	}

	protected CCMenuItemLabel getHotseatLabel() {

		CCMenuItemLabel hotSeatLbl = CCMenuItemLabel.item(
				CCLabel.makeLabel(
						MainActivity.activity.getString(R.string.Hotseat),
						"markerfeltnormal.ttf", 30), this, "startHotseatGame");
		hotSeatLbl.setPosition(CGPoint.ccp(0, -25));
		CCLabel hotSeatShadow = CCLabel.makeLabel(
				MainActivity.activity.getString(R.string.Hotseat),
				"markerfeltnormal.ttf", 30);
		hotSeatShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		hotSeatShadow.setPosition(CGPoint.ccp(hotSeatShadow.getTextureRect().size.width
				/ 2 - 3, hotSeatShadow.getTextureRect().size.height / 2 - 3));

		hotSeatLbl.addChild(hotSeatShadow, -1);

		return hotSeatLbl;
	}

	protected CCMenuItemLabel getBackLabel() {

		CCMenuItemLabel backLabel = CCMenuItemLabel.item(CCLabel.makeLabel(
				MainActivity.activity.getString(R.string.Back),
				"markerfeltnormal.ttf", 25), this, "switchToMain");
		backLabel.setPosition(CGPoint.ccp(0, -115));

		CCLabel backShadow = CCLabel.makeLabel(
				MainActivity.activity.getString(R.string.Back),
				"markerfeltnormal.ttf", 25);
		backShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		backShadow.setPosition(CGPoint.ccp(backShadow.getTextureRect().size.width / 2 - 3, backShadow
				.getTextureRect().size.height / 2 - 3));
		backLabel.addChild(backShadow, -1);
		return backLabel;
	}

	// METHOD CALLED WHEN THE MENU ELEMENT ARE TAPPED

	public void startSoloGame(Object sender) throws IOException {
		scene.startSoloGame();

	}

	public void startHotseatGame(Object sender) throws IOException {
		scene.startHotseatGame();
	}

	public void switchToMain(Object sender) {
		if (PreferencesLayer.sharedLayer().soundsOn) {
			SoundEngine.sharedEngine().playEffect(MainActivity.activity,
					R.raw.snd_button);
		}
		// Passes this layer so the scene knows which layer to leave.
		scene.switchToMain(this);
	}

}
