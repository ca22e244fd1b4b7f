/*
 * Builds a cocos2d settings layer that loads the player name and three on/off flags from
 * SharedPreferences, shows them as shadowed labels and menu toggles, and writes them back when the
 * player leaves. Toggle callbacks update the in-memory flags, and the music toggle also starts or
 * pauses the menu music at once. Nothing is stored until switchToMain commits all four values and
 * hands control to the scene. Tapping near the name label overlays the activity's EditText on it;
 * ccTouchesEnded finds such taps by converting the touch into layer coordinates, and nameEditText
 * marks whether an edit is open until endPlayerNameEditing closes it. One instance is kept in a
 * static field and returned by sharedLayer(), and a persisted counter reports true once in every
 * ten calls.
 */
package com.evnorix.gamecore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PreferencesLayerBase extends CCLayer 
{
	/**
	 * Name of the SharedPreferences file that init(), switchToMain() and touchShuffleCount() use.
	 */
	public static final String PREFS_NAME = "preferences";

	/**
	 * Scene that receives the Back action. switchToMain calls it without a null check, so it must
	 * be set before the player can leave this page.
	 */
	public MenuScene scene;
	public boolean musicOn;
	public boolean soundsOn;
	public boolean dabingOn;
	/**
	 * Held in memory while the page is open. It is loaded in init, shown by the two name labels,
	 * and written back only by switchToMain.
	 */
	public String playerName;
	/**
	 * Name in force when the current edit began. endPlayerNameEditing puts it back into the field
	 * when the player clears it.
	 */
	public String backupPlayerName;
	private CCMenuItemToggle musicToggle;
	private CCMenuItemToggle soundsToggle;
	private CCMenuItemToggle dabingToggle;
	private CCLabel playerNameLabel;
	private CCLabel playerNameLabelShadow;
	/**
	 * Holds the activity's EditText while a name edit is open and is null otherwise.
	 * specifyPlayerName and endPlayerNameEditing use it as the open-edit flag.
	 */
	private EditText nameEditText;
	private CCMenuItemLabel backLabel;
	
	/**
	 * Built when the class loads, which runs the constructor and so reads MainActivity.activity.
	 * That must already be set before this class is first used.
	 */
	protected static PreferencesLayer _sharedLayer = new PreferencesLayer();
	
	/**
	 * Touch is enabled before init so CCLayer registers the layer for touches when it enters a
	 * scene. init builds all content at once, so each instance reads the stored settings when it
	 * is created.
	 */
	protected PreferencesLayerBase()
	{
		isTouchEnabled_ = true;
		init();
	}
	
	private void init()
	{
		// The defaults give a first run music and sounds on, dabing off, and the undefined-name
		// string as the name.
		SharedPreferences settings = MainActivity.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		playerName = settings.getString("plr_name", MainActivity.activity.getString(R.string.Name_Undefined));
		musicOn = settings.getBoolean("music_on", true);
		soundsOn = settings.getBoolean("sounds_on", true);
		dabingOn = settings.getBoolean("dabing_on", false);
		
		// The flags must be read before the toggle builders run, because each builder picks its
		// shown item from its flag.
		initTitle();
		initPlayerName();
		initMusicLabel();
		initSoundLabel();
		initDabingLabel();
		initMusicToggle();
		initSoundsToggle();
		initDabingToggle();
		initBackButton();
		
		// Only the four tappable items go in the menu. The captions are plain children, and the
		// name is tapped through ccTouchesEnded instead.
		CCMenu menu = CCMenu.menu(musicToggle, soundsToggle, dabingToggle, backLabel);
		// A CCMenu is centred by default; placing it at the origin makes its items' positions
		// plain layer coordinates.
		menu.setPosition(CGPoint.ccp(0, 0));
		addChild(menu, 1);
	}

	private void initTitle()
	{
		CCLabel title = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Preferences), "markerfeltnormal.ttf", 18);
		CCLabel titleShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Preferences), "markerfeltnormal.ttf", 18);
		titleShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		// Each text is drawn twice: a black copy 3 points left and down at z 1 sits under the
		// coloured one at z 2, giving a drop shadow.
		title.setPosition(CGPoint.ccp(240, 265));
		title.setColor(ccColor3B.ccc3(200, 200, 200));
		titleShadow.setPosition(CGPoint.ccp(237, 262));
		addChild(title, 2);
		addChild(titleShadow, 1);
	}
	
	private void initPlayerName()
	{
		CCLabel name = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Name), "markerfeltnormal.ttf", 25);		
		CCLabel nameShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Name), "markerfeltnormal.ttf", 25);
		nameShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		// The centre is set half the label's width past x 140, so the left edge lines up at 140
		// with the other row captions. For example, a 60-wide caption is centred at 170.
		name.setPosition(CGPoint.ccp((int)(140 + name.getTextureRect().size.width/2), 225));
		nameShadow.setPosition(CGPoint.ccp(((int)(137 + name.getTextureRect().size.width/2)), 222));
		addChild(name, 2);
		addChild(nameShadow, 1);
		
		// The name labels are centred at x 290, the column of the toggles. ccTouchesEnded builds
		// its tap area from playerNameLabel's position and size.
		playerNameLabel = CCLabel.makeLabel(playerName, "markerfeltnormal.ttf", 25);
		playerNameLabelShadow = CCLabel.makeLabel(playerName, "markerfeltnormal.ttf", 25);
		playerNameLabelShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		playerNameLabel.setPosition(CGPoint.ccp(290, 225));
		playerNameLabelShadow.setPosition(CGPoint.ccp(287, 222));
		addChild(playerNameLabel, 2);
		addChild(playerNameLabelShadow, 1);
	}

	private void initMusicLabel()
	{
		CCLabel music = CCLabel.makeLabel(MainActivity.activity.getString(R.string.music), "markerfeltnormal.ttf", 25);		
		CCLabel musicShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.music), "markerfeltnormal.ttf", 25);
		musicShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		// Rows sit 40 points apart: name at 225, music at 185, sounds at 145, dabing at 105.
		music.setPosition(CGPoint.ccp((int)(140 + music.getTextureRect().size.width/2), 185));
		musicShadow.setPosition(CGPoint.ccp(((int)(137 + music.getTextureRect().size.width/2)), 182));
		addChild(music, 2);
		addChild(musicShadow, 1);
	}
	
	private void initSoundLabel()
	{
		CCLabel sounds = CCLabel.makeLabel(MainActivity.activity.getString(R.string.sounds), "markerfeltnormal.ttf", 25);		
		CCLabel soundsShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.sounds), "markerfeltnormal.ttf", 25);
		soundsShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		sounds.setPosition(CGPoint.ccp((int)(140 + sounds.getTextureRect().size.width/2), 145));
		soundsShadow.setPosition(CGPoint.ccp(((int)(137 + sounds.getTextureRect().size.width/2)), 142));
		addChild(sounds, 2);
		addChild(soundsShadow, 1);
	}
	
	private void initDabingLabel()
	{
		CCLabel dabing = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Dabing), "markerfeltnormal.ttf", 25);		
		CCLabel dabingShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Dabing), "markerfeltnormal.ttf", 25);
		dabingShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		dabing.setPosition(CGPoint.ccp((int)(140 + dabing.getTextureRect().size.width/2), 105));
		dabingShadow.setPosition(CGPoint.ccp(((int)(137 + dabing.getTextureRect().size.width/2)), 102));
		addChild(dabing, 2);
		addChild(dabingShadow, 1);
	}

	/**
	 * Builds a two-state toggle whose item 0 shows the on text and item 1 the off text.
	 * toggleMusic reads that index to set musicOn.
	 */
	private void initMusicToggle()
	{
		//on
		CCMenuItemLabel musicON = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.musicOn), "markerfeltnormal.ttf", 25), this, "turnMusicOff");
		CCLabel musicONShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.musicOn), "markerfeltnormal.ttf", 25);
		musicONShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		// The shadow is a child of the menu item, so its position is in the item's own space:
		// centred on the text and moved 3 down-left. For text 80 by 30 it sits at (37, 12), and z
		// -1 draws it behind the text.
		musicONShadow.setPosition(CGPoint.ccp((int)(musicONShadow.getTextureRect().size.width/2 - 3), (int)(musicONShadow.getTextureRect().size.height/2 - 3)));
		musicON.addChild(musicONShadow, -1);
		
		//off
		CCMenuItemLabel musicOFF = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.musicOff), "markerfeltnormal.ttf", 25), this, "turnMusicOn");
		CCLabel musicOFFShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.musicOff), "markerfeltnormal.ttf", 25);
		musicOFFShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		musicOFFShadow.setPosition(CGPoint.ccp((int)(musicOFFShadow.getTextureRect().size.width/2 - 3), (int)(musicOFFShadow.getTextureRect().size.height/2 - 3)));
		musicOFF.addChild(musicOFFShadow, -1);
		
		musicToggle = CCMenuItemToggle.item(this, "toggleMusic", musicON, musicOFF);
		musicToggle.setPosition(CGPoint.ccp(290, 185));
		
		// Index 0 is the default, so only the off case needs a change to match the item to the
		// saved flag.
		if(!musicOn)
		{
			musicToggle.setSelectedIndex(1);
		}
	}
	
	/**
	 * Same layout as the music toggle, one row lower. toggleSounds maps index 0 to on.
	 */
	private void initSoundsToggle()
	{
		//on
		CCMenuItemLabel soundsON = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.soundsOn), "markerfeltnormal.ttf", 25), this, "turnSoundsOff");
		CCLabel soundsONShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.soundsOn), "markerfeltnormal.ttf", 25);
		soundsONShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		soundsONShadow.setPosition(CGPoint.ccp(soundsONShadow.getTextureRect().size.width/2 - 3, (int)(soundsONShadow.getTextureRect().size.height/2 - 3)));
		soundsON.addChild(soundsONShadow, -1);
		
		//off
		CCMenuItemLabel soundsOFF = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.soundsOff), "markerfeltnormal.ttf", 25), this, "turnSoundsOn");
		CCLabel soundsOFFShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.soundsOff), "markerfeltnormal.ttf", 25);
		soundsOFFShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		soundsOFFShadow.setPosition(CGPoint.ccp(soundsOFFShadow.getTextureRect().size.width/2 - 3, (int)(soundsOFFShadow.getTextureRect().size.height/2 - 3)));
		soundsOFF.addChild(soundsOFFShadow, -1);
		
		soundsToggle = CCMenuItemToggle.item(this, "toggleSounds", soundsON, soundsOFF);
		soundsToggle.setPosition(CGPoint.ccp(290, 145));
		if(!soundsOn)
		{
			soundsToggle.setSelectedIndex(1);
		}
	}
	
	private void initDabingToggle()
	{
		//on
		CCMenuItemLabel dabingON = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.DabingOn), "markerfeltnormal.ttf", 25), this, "turnDabingOn");
		CCLabel dabingONShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.DabingOn), "markerfeltnormal.ttf", 25);
		dabingONShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		dabingONShadow.setPosition(CGPoint.ccp((int)(dabingONShadow.getTextureRect().size.width/2 - 3), (int)(dabingONShadow.getTextureRect().size.height/2 - 3)));
		dabingON.addChild(dabingONShadow, -1);
		
		//off
		CCMenuItemLabel dabingOFF = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.DabingOff), "markerfeltnormal.ttf", 25), this, "turnDabingOff");
		CCLabel dabingOFFShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.DabingOff), "markerfeltnormal.ttf", 25);
		dabingOFFShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		dabingOFFShadow.setPosition(CGPoint.ccp((int)(dabingOFFShadow.getTextureRect().size.width/2 - 3), (int)(dabingOFFShadow.getTextureRect().size.height/2 - 3)));
		dabingOFF.addChild(dabingOFFShadow, -1);
		
		// Item 0 holds the on text here as well, and toggleDabing maps index 0 to dabingOn true.
		dabingToggle = CCMenuItemToggle.item(this, "toggleDabing", dabingON, dabingOFF);
		dabingToggle.setPosition(CGPoint.ccp(290, 105));
		if(!dabingOn)
		{
			dabingToggle.setSelectedIndex(1);
		}
	}

	
	private void initBackButton()
	{
		// Back runs switchToMain, which stores the settings before leaving.
		backLabel = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Back), "markerfeltnormal.ttf", 25), this, "switchToMain");
		backLabel.setPosition(CGPoint.ccp(240, 60));
		CCLabel backLabelShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Back), "markerfeltnormal.ttf", 25);
		backLabelShadow.setColor(ccColor3B.ccc3(0, 0, 0));
		backLabelShadow.setPosition(CGPoint.ccp((int)(backLabelShadow.getTextureRect().size.width/2 - 3), (int)(backLabelShadow.getTextureRect().size.height/2 - 3)));
		backLabel.addChild(backLabelShadow, -1);
	}
	
	/**
	 * Returns the static instance. A new one is created only if the field is null, since the field
	 * is already filled when the class loads.
	 */
	public static PreferencesLayer sharedLayer()
	{
		if(_sharedLayer == null)
		{
			_sharedLayer = new PreferencesLayer();
		}
		return _sharedLayer;
	}
	/**
	 * Does nothing while nameEditText is set, so an edit already in progress is not started again.
	 * nameEditText is assigned inside the posted runnable, not before posting it.
	 */
	public void specifyPlayerName()
	{
		if(nameEditText == null)
		{
			// Android views must be changed on the UI thread, so the whole setup is posted there.
			MainActivity.activity.runOnUiThread(new Runnable() {
				public void run() 
				{
					// The name labels are blanked to a space while the field overlays them, so the
					// old name is not drawn under the field.
					playerNameLabel.setString(" ");
					playerNameLabelShadow.setString(" ");
					nameEditText = MainActivity.activity.editText;
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) nameEditText.getLayoutParams();
					// Margins place the field at design point (209, 207) after the MainActivity
					// offsets, scaled to screen pixels. With dx 0, dy 0 and both factors 1, this
					// gives margins 209 and 207 and a 160 by 40 box; with screenScaleFactor 2, all
					// four values double.
					lp.leftMargin = (int)(MainActivity.screenScaleFactor*(MainActivity.dx/MainActivity.scaleFactor + 209));
					lp.bottomMargin = (int)(MainActivity.screenScaleFactor*(MainActivity.dy/MainActivity.scaleFactor + 207));
					lp.width = (int)(MainActivity.screenScaleFactor*160);
					lp.height = (int)(MainActivity.screenScaleFactor*40);
					nameEditText.setLayoutParams(lp); 
					nameEditText.setVisibility(View.VISIBLE);

					// The placeholder name, compared ignoring case, opens as an empty field, so
					// the player need not delete it first.
					if(playerName.equalsIgnoreCase(MainActivity.activity.getString(R.string.Name_Undefined)))
					{
						nameEditText.setText("");
					}
					else
					{
						nameEditText.setText(playerName);
					}
					
					// Kept so endPlayerNameEditing can restore this name if the field is left
					// empty.
					backupPlayerName = playerName;
					
					// Every editor action ends the edit, whatever its actionId, and returning true
					// consumes it.
					nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
					{
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
						{
							endPlayerNameEditing();
							return true;
						}
					});
					
					// Returning true consumes long presses, so the field's own long-press handling
					// does not run.
					nameEditText.setOnLongClickListener(new View.OnLongClickListener()
					{
						public boolean onLongClick(View arg0)
						{
							return true;
						}
					});
					
					// The keyboard is requested only after focus, and the request is skipped if
					// the input method service is unavailable.
					nameEditText.requestFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(inputMethodManager != null)
					{
						inputMethodManager.showSoftInput(nameEditText, 0);
					}
				}
			});
		}
	}
	
	/**
	 * On empty input, the backup name is put back and the field stays visible. nameEditText stays
	 * non-null, so editing continues. Otherwise the name is committed and the field is released.
	 */
	void endPlayerNameEditing()
	{
		if(nameEditText != null)
		{
			// The field is hidden first and shown again only in the empty case below.
			nameEditText.setVisibility(View.GONE);
			if( nameEditText.getText().toString().length() == 0)
			{
				nameEditText.setText(backupPlayerName);
				nameEditText.setVisibility(View.VISIBLE);
			}
			else
			{
				// Names are cut to at most 12 characters: a 15-character entry keeps its first 12,
				// and a 5-character one stays whole.
				playerName = nameEditText.getText().toString().substring(0,
						Math.min(12, nameEditText.getText().toString().length()));
				playerNameLabel.setString(playerName);
				playerNameLabelShadow.setString(playerName);
				
				InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(inputMethodManager!= null)
				{
					// The keyboard is hidden while nameEditText still refers to the field, since
					// its window token is needed here.
					inputMethodManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				}
				// Clearing the field marks the edit closed, so a later tap can start a new one.
				nameEditText = null;
			}
		}
	}
	
	/**
	 * Changes only the in-memory name and both labels. The stored value changes when switchToMain
	 * commits it.
	 */
	public void setPlayerName(String name)
	{
		playerName = name;
		playerNameLabel.setString(name);
		playerNameLabelShadow.setString(name);
	}
	
	/**
	 * Each turn method only sets its flag; no sound starts or stops here, unlike in toggleMusic.
	 */
	public void turnMusicOn(Object sender)
	{
		musicOn = true;
	}

	public void turnMusicOff(Object sender)
	{
		musicOn = false;
	}
	
	public void turnSoundsOn(Object sender)
	{
		soundsOn = true;
	}

	public void turnSoundsOff(Object sender)
	{
		soundsOn = false;
	}
	
	public void turnDabingOn(Object sender)
	{
		dabingOn = true;
	}

	public void turnDabingOff(Object sender)
	{
		dabingOn = false;
	}
	
	/**
	 * The click is played before the flag changes, and only if the shared layer's soundsOn is set.
	 */
	public void toggleMusic(Object sender)
	{
		if(PreferencesLayer.sharedLayer().soundsOn)
		{
			SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button); 
		}
		
		// The sender is cast without a check, so this callback expects the toggle built in
		// initMusicToggle.
		CCMenuItemToggle toggle = (CCMenuItemToggle)sender;
		if(toggle.selectedIndex() == 0)
		{
			musicOn = true;
			// Index 0 is the on item, and the menu music is played with looping on. The off branch
			// only pauses it.
			SoundEngine.sharedEngine().playSound(MainActivity.activity, R.raw.mus_menu, true);
		}
		else
		{
			musicOn = false;
			SoundEngine.sharedEngine().pauseSound();
		}
	}

	public void toggleSounds(Object sender)
	{
		// soundsOn is read before this method sets it, so whether the click plays follows the
		// state before the tap.
		if(PreferencesLayer.sharedLayer().soundsOn)
		{
			SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button); 
		}
		
		CCMenuItemToggle toggle = (CCMenuItemToggle)sender;
		if(toggle.selectedIndex() == 0)
		{
			soundsOn = true;
		}
		else
		{
			soundsOn = false;
		}
	}
	
	public void toggleDabing(Object sender)
	{
		if(PreferencesLayer.sharedLayer().soundsOn)
		{
			SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button); 
		}
		CCMenuItemToggle toggle = (CCMenuItemToggle)sender;
		if(toggle.selectedIndex() == 0)
		{
			dabingOn = true;
		}
		else
		{
			dabingOn = false;
		}
	}
	
	public void switchToMain(final Object sender)
	{
		// Posted to the UI thread because endPlayerNameEditing changes the EditText and the
		// keyboard.
		MainActivity.activity.runOnUiThread(new Runnable() {
			public void run() 
			{
				SharedPreferences settings = MainActivity.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				
				// Finishing the edit first means the name being typed is the one saved. With an
				// empty field, playerName keeps its previous value; the field then holds that value
				// again, and the second call ends the edit with it, as the page is left.
				endPlayerNameEditing();
				endPlayerNameEditing();
				
				SharedPreferences.Editor editor = settings.edit();
			    editor.putString("plr_name", playerName);
			    editor.putBoolean("music_on", musicOn);
			    editor.putBoolean("sounds_on", soundsOn);
			    editor.putBoolean("dabing_on", dabingOn);
			    
			    // commit writes synchronously, so the values are stored before the scene changes.
			    editor.commit();
				
				// Runs on the UI thread, after the save.
				scene.switchToMain(sender);
			}
		});
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		super.ccTouchesEnded(event);
		// convertToGL turns the Android touch point, whose y runs downward, into OpenGL
		// coordinates with y running upward.
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		
		// convert to menu coordinates
		point.x -= MainActivity.dx;
		point.y -= MainActivity.dy;
		
		// After the offset is removed, dividing by scaleFactor gives the design coordinates used
		// by the label positions. For example, GL point (600, 470) with dx 20, dy 10 and
		// scaleFactor 2 becomes (290, 230).
		point.x /= MainActivity.scaleFactor;
		point.y /= MainActivity.scaleFactor;
		
		// The tap area is the centred name label padded by 10 on every side. For a label at
		// (290, 225) that is 100 wide and 30 tall, the area runs x 230..350 and y 200..250.
		CGRect nameRect = CGRect.make(playerNameLabel.getPosition().x - 10 - playerNameLabel.getTextureRect().size.width/2, playerNameLabel.getPosition().y - 10 - playerNameLabel.getTextureRect().size.height/2, playerNameLabel.getTextureRect().size.width + 20, playerNameLabel.getTextureRect().size.height + 20);
		Log.v("point", point.toString());
		Log.v("rect", nameRect.toString());
		// A tap inside the area plays the click if sounds are on and opens the name edit.
		// specifyPlayerName ignores the tap while an edit is already open.
		if(CGRect.containsPoint(nameRect, point))
		{
			if(PreferencesLayer.sharedLayer().soundsOn)
			{
				SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button); 
			}
			specifyPlayerName();
		}
		// Returns true for every touch, whether or not it falls inside the area.
		return true;			
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		// Registers this layer as a targeted touch delegate at priority 0 that swallows touches.
		// onExit removes it, so the layer gets no touches once it leaves the scene.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
	}
	
	/**
	 * Key for the counter, kept in the same preferences file as the settings. The stored value
	 * stays in 0..9.
	 */
	private static final String PREFS_SHUFFLE_COUNT = "preferences.shuffleCount";
	
	private static final int SHUFFLE_COUNT = 10;

	/** @return true once every SHUFFLE_COUNT calls, starting with the first */
	public boolean touchShuffleCount()
	{

		final SharedPreferences prefs = MainActivity.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int count = prefs.getInt(PREFS_SHUFFLE_COUNT, 0);
		// The prefix increment happens before the modulo: a stored 0 becomes 1, and a stored 9
		// becomes 10 and so 0.
		count = ++count % SHUFFLE_COUNT;

		// Each call commits at once, so the count carries over between runs.
		prefs.edit().putInt(PREFS_SHUFFLE_COUNT, count).commit();

		Log.d("add shufflecount", "" + count);
		return (count == 1);
	}
}
