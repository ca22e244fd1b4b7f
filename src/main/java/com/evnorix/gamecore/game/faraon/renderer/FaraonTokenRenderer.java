/*
 * Picks the status token sprite for a Faraon table and registers one sprite per token with the
 * base TokenRenderer. registerTokens runs over every Token constant and registers its png name.
 * getToken reads the current player, the pending action result, the chosen suit and the maximum
 * draw count from the context, in that priority order, and returns the constant to show.
 */
package com.evnorix.gamecore.game.faraon.renderer;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;
import com.evnorix.gamecore.game.model.state.ActionResult;
import com.evnorix.gamecore.game.renderer.TokenRenderer;

import org.cocos2d.nodes.CCSpriteSheet;

public class FaraonTokenRenderer extends TokenRenderer<FaraonTokenRenderer.Token, GermanCard, FaraonGameContext> {

    public FaraonTokenRenderer(CCSpriteSheet spriteSheet, LPTextureParser textureParser) {
        super(spriteSheet, textureParser);
    }

    @Override
    protected void registerTokens() {
        for (Token token : Token.values()) {
            registerToken(token, token.getSpriteName());
        }
    }

    @Override
    protected Token getToken(FaraonGameContext gameContext) {
        // Stays null when nobody is on turn, so no token is chosen before a player is selected.
        Token token = null;
        if (gameContext.getCurrentPlayer() != null) {
            ActionResult actionResult = gameContext.getPendingActionResult();
            // The skip action is tested before the done action, so a result that offers both shows
            // the skip token.
            if (actionResult != null && actionResult.containsPlayerAction(TurnSkipAction.INSTANCE)) {
                token = Token.TURN_SKIP;
            } else if (actionResult != null && actionResult.containsPlayerAction(TurnDoneAction.INSTANCE)) {
                token = Token.TURN_DONE;
            } else if (gameContext.getChosenSuit() != null) {
                // The suit constant's name must equal a Token name; for example
                // GermanCard.Suit.HEART becomes Token.HEART and then "hearts.png".
                token = Token.valueOf(gameContext.getChosenSuit().name());
            } else if (gameContext.getCardsMaxCountToDraw() > 0) {
                // For example, a count of 6 gives "X6", Token.X6 and "4x.png"; any count other
                // than 3, 6, 9 or 12 has no constant, and valueOf throws IllegalArgumentException.
                token = Token.valueOf("X" + gameContext.getCardsMaxCountToDraw());
            } else {
                token = Token.TURN;
            }
        }
        return token;
    }

    public static enum Token {
        TURN_SKIP("stop"),
        ACORN("zaludy"),
        LEAVE("green"),
        HEART("hearts"),
        BELL("kule"),
        TURN("none"),
        X3("2x"),
        X6("4x"),
        X9("6x"),
        X12("8x"),
        TURN_DONE("clock");

        private final String spriteName;

        private Token(String spriteName) {
            this.spriteName = spriteName;
        }

        private Token() {
            this.spriteName = null;
        }

        public String getSpriteName() {
            // A null sprite name falls back to the lower-cased constant name; for example
            // TURN_SKIP gives "stop.png" from its stored name.
            return spriteName == null ? (name().toLowerCase() + ".png") : spriteName + ".png";
        }
    }
}
