/*
 * Counts down the completions of several animations and runs a callback once the count reaches
 * zero, so concurrent cocos2d actions can report one combined finish. Nested callbacks chain such
 * counters, and sendContinueEvent builds a callback that posts a ContinueEvent.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.game.model.event.ContinueEvent;
import com.evnorix.gamecore.game.model.event.EventBroker;

import org.cocos2d.actions.instant.CCCallFunc;

public class ActionFinishCallback {
    private int actionsCount;
    private Runnable callback;

    public ActionFinishCallback(Runnable callback) {
        this(1, callback);
    }

    public ActionFinishCallback(int actionsCount, Runnable callback) {
        this.actionsCount = actionsCount;
        this.callback = callback;
    }

    public static ActionFinishCallback sendContinueEvent(final EventBroker eventBroker, final String dbg) {
        return sendContinueEvent(1, eventBroker, dbg);
    }

    public static ActionFinishCallback sendContinueEvent(int count, final EventBroker eventBroker, final String dbg) {
        return new ActionFinishCallback(count, new Runnable() {
            @Override
            public void run() {
                eventBroker.postEvent(new ContinueEvent().setDbg(dbg));
            }
        });
    }

    public static CCCallFunc finishAction(Runnable runnable) {
        return new ActionFinishCallback(runnable).getCCFinishAction();
    }

    public static ActionFinishCallback nested(int count, final ActionFinishCallback callback) {
        // A null parent yields null, so callers can pass an absent callback straight through; the
        // parent gets a single onActionFinish after count children finish.
        return callback == null ? null : new ActionFinishCallback(count, new Runnable() {
            @Override
            public void run() {
                callback.onActionFinish();
            }
        });
    }

    public void onActionFinish() {
        // With a count of 3, the first two calls only decrement and the third reaches 0 and runs
        // the callback; a count of 0 runs it on the first call.
        actionsCount -= 1;
        if (actionsCount <= 0) {
            callback.run();
        }
    }

    public CCCallFunc getCCFinishAction() {
        // cocos2d calls back by method name, so renaming onActionFinish breaks this action.
        return CCCallFunc.action(this, "onActionFinish");
    }
}
