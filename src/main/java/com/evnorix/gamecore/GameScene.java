/*
 * Scene that holds one GameLayer, created along with the scene, and forwards game preparation,
 * high-score reads and state saving to it.
 */
package com.evnorix.gamecore;

import com.evnorix.gamecore.game.GameType;

import java.io.IOException;

import org.cocos2d.layers.CCScene;

public class GameScene extends CCScene {
	public GameLayer gameLayer = new GameLayer();

	public GameScene()
    {
		addChild(gameLayer);
	}

	public void prepareGame(GameType gametype) throws IOException
    {
		gameLayer.prepareGame(gametype);
	}

    public int getHighScore()
    {
        return gameLayer.getHighScore();
    }

    public void saveGameState()
    {
        gameLayer.saveGameState();
    }
}
