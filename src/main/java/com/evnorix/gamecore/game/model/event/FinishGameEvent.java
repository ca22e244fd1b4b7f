/*
 * An event of type "finishGame" carrying the winner's index and an amount. It also has a one-way
 * flag that a consumer can set to record that the amount has been counted.
 */
package com.evnorix.gamecore.game.model.event;

public class FinishGameEvent extends BaseEvent {
    public static final String TYPE = "finishGame";

    private static final long serialVersionUID = 7593782284998701737L;

    private final int winnerPlayerIndex;
    private final int amount;

    private boolean amountCounted = false;

    public FinishGameEvent(int winnerPlayerIndex, int amount) {
        super(TYPE);
        this.winnerPlayerIndex = winnerPlayerIndex;
        this.amount = amount;
    }

    public boolean isAmountCounted() {
        return amountCounted;
    }

    /**
     * The flag cannot be cleared once set. A consumer that checks isAmountCounted first can avoid
     * applying the same amount twice.
     */
    public void markAmountCounted() {
        amountCounted = true;
    }

    public int getWinnerPlayerIndex() {
        return winnerPlayerIndex;
    }

    public int getAmount() {
        return amount;
    }
}
