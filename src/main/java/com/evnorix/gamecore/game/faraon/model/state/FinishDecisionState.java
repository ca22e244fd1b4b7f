package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.state.ActionResult;
import com.evnorix.gamecore.game.model.state.GameState;

/**
 * This is only really fake state. It never returns back.
 */
public class FinishDecisionState extends GameState<GermanCard, FaraonGameContext> {

    public static final String ID = "finishGameState";

    private static final long serialVersionUID = -3254624417363561943L;

    public FinishDecisionState() {
        super(ID);
    }

    /**
     * Scores are not computed here; the result is not paused, so the engine goes on at once to the
     * next transition.
     */
    @Override
    public ActionResult doAction(FaraonGameContext gameContext, EventBroker eventBroker) {
        // TODO compute player scores
        return new ActionResult(false);
    }
}
