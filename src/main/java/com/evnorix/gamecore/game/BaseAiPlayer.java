package com.evnorix.gamecore.game;

import com.evnorix.gamecore.game.model.BasePlayer;
import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayEvent;
import com.evnorix.gamecore.game.model.event.PlayerActionEvent;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.SuitChosenAction;

import java.io.Serializable;

public abstract class BaseAiPlayer<S extends Serializable, R extends Serializable, C extends Card<S, R, C>, GC extends GameContext<C, GC>> extends BasePlayer<C, GC> {

    private static final long serialVersionUID = 5515162851215977675L;

    public BaseAiPlayer(String aName) {
        super(aName);
    }

    /** Operation used when searching for a card action */
    public enum FindOperation {
        /** Find any card that matches all of the defintions */
        MATCH_ALL,

        /** Find any card that matches at least one of the definitions.*/
        MATCH_ANY,

        /** Find any card that is not matching any of the defintion */
        MATCH_NONE,
    }

    /** Card criteria used when searching for a card */
    public static class FindDef<S extends Serializable, R extends Serializable, C extends Card<S, R, C>> {
        private S suit;
        private R rank;

        private FindDef(S aSuit, R aRank) {
            suit = aSuit;
            rank = aRank;
        }

        /**
         * A null suit or rank acts as a wildcard. Both are compared by identity, so they must be
         * shared instances such as enum constants.
         */
        private boolean matches(C card) {
            return (rank == null || rank == card.getRank()) && (suit == null || suit == card.getSuit());
        }

        public static <S extends Serializable, R extends Serializable, C extends Card<S, R, C>> FindDef rank(R rank) {
            return new FindDef(null, rank);
        }

        public static <S extends Serializable, R extends Serializable, C extends Card<S, R, C>> FindDef suit(S suit) {
            return new FindDef(suit, null);
        }

        public static <S extends Serializable, R extends Serializable, C extends Card<S, R, C>> FindDef card(C card) {
            return new FindDef(card.getSuit(), card.getRank());
        }
    }

    /**
     * Finds card action with specified rank.
     * @param pe The play event where action should be found.
     * @param fo The find operation that will be used on search results.
     * @param rank The rank to search.
     * @return The card action or null if no such action was found.
     */
    protected CardAction<C> findCardAction(PlayEvent pe, FindOperation fo, R rank) {
        return findCardAction(pe, fo, FindDef.rank(rank));
    }

    /**
     * Finds card action for specified cards and find operation.
     * @param pe The play event where action should be found.
     * @param fo The find operation.
     * @param definitions The card criteria to search.
     * @return The card action or null if no such action was found.
     */
    protected CardAction<C> findCardAction(PlayEvent pe, FindOperation fo, FindDef... definitions) {
        CardAction<C> result =  null;
        for (PlayerAction possibleAction : pe.getAvailablePlayerActions()) {
            // continue only if action is card action
            if (!(possibleAction instanceof CardAction)) {
                continue;
            }

            CardAction<C> candidate = (CardAction<C>) possibleAction;
            // continue only actions for played-cards target
            if (candidate.getTarget() != PlayerAction.Target.PLAYED_CARDS) {
                continue;
            }

            C card = candidate.getCard();
            switch (fo) {
                case MATCH_ANY:
                    boolean match = false;
                    for (FindDef definition : definitions) {
                        if (definition.matches(card)) {
                            match = true;
                            break;
                        }
                    }
                    if (match) {
                        result = candidate;
                    }
                    break;
                case MATCH_NONE:
                    boolean none = true;
                    for (FindDef definition : definitions) {
                        if (definition.matches(card)) {
                            none = false;
                            break;
                        }
                    }
                    if (none) {
                        result = candidate;
                    }
                    break;
                // With no definitions, MATCH_ALL accepts the first candidate, and MATCH_NONE does
                // too. MATCH_ANY never matches.
                case MATCH_ALL:
                    result = candidate;
                    for (FindDef definition : definitions) {
                        if (!definition.matches(card)) {
                            result = null;
                            break;
                        }
                    }
                    break;
                default:
                    throw new IllegalStateException("unsupported find operation " + fo);
            }

            // if we got result break out of loop of possible actions
            if (result != null) {
                break;
            }

        }
        return result;
    }

    /**
     * Finds any action, which is non card-action or has a target.
     * @param pe The play event where action should be found.
     * @return The player action or null if no such action was found.
     */
    protected PlayerAction findSomeAction(PlayEvent pe) {
        PlayerAction result = null;
        for (PlayerAction pa : pe.getAvailablePlayerActions()) {
            if (!(pa instanceof CardAction) || ((CardAction)pa).getTarget() != null) {
                // send it
                result = pa;
                break;
            }
        }
        return result;
    }

    /**
     * Finds actions of specified class.
     * @param pe The play event where action should be found.
     * @param clazz The class of action type.
     * @return The player action or null if no such action was found.
     */
    protected PlayerAction findAction(PlayEvent pe, Class<? extends PlayerAction> clazz) {
        PlayerAction result = null;
        for (PlayerAction cardAction : pe.getAvailablePlayerActions()) {
            if (clazz.equals(cardAction.getClass())) {
                result = cardAction;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean chooseSuit(GC gc, EventBroker broker) {
        S suit = getDefaultSuit();
        R chooseSuitRank = getChooseSuitRank();
        for (C card : getCards()) {
            if (card.getRank() != chooseSuitRank) {
                suit = card.getSuit();
                break;
            }
        }
        broker.postEvent(new PlayerActionEvent(new SuitChosenAction<>(suit)));
        return true;
    }

    /**
     * Return suit which should be selected in case that AI has no card to match.
     * @return The suit.
     */
    abstract protected S getDefaultSuit();

    /**
     * Return rank which needs to be carefully replaced to appropriate suit, which won't hurt AI.
     * @return The rank.
     */
    abstract protected R getChooseSuitRank();
}
