/*
 * Contract for drawing from a game context, either at once or animated over a duration with a
 * finish callback, plus chainable position and z-index setters.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;

import org.cocos2d.types.CGPoint;

public interface Renderer<C extends Card, GC extends GameContext<C, GC>>  {

    void render(GC gameContext);

    void render(GC gameContext, float animationDuration, ActionFinishCallback animationFinishCallback);

    public Renderer<C, GC> setPosition(CGPoint position);

    public Renderer<C, GC> setZIndex(int zIndex);

}
