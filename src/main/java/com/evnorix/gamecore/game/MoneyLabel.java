/*
 * Keeps an amount label and its shadow label in step. Each call applies the same text, visibility,
 * rotation or y position to both and returns this, so calls can be chained.
 */
package com.evnorix.gamecore.game;

import com.evnorix.gamecore.MainActivity;
import com.evnorix.gamecore.R;

import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.nodes.CCLabel;

public class MoneyLabel {
    private CCLabel amountLabel;
    private CCLabel amountShadow;

    public MoneyLabel(CCLabel amountLabel, CCLabel amountShadow) {
        this.amountLabel = amountLabel;
        this.amountShadow = amountShadow;
    }

    public MoneyLabel setAmount(int amount) {
        // Both labels format the amount through the currency string resource, so label and shadow
        // get identical text.
        amountLabel.setString(MainActivity.activity.getString(R.string.currency, amount));
        amountShadow.setString(MainActivity.activity.getString(R.string.currency, amount));
        return this;
    }

    public MoneyLabel setVisible(boolean visible) {
        amountLabel.setVisible(visible);
        amountShadow.setVisible(visible);
        return this;
    }

    /**
     * Runs a rotate-to action over duration on each label; the one-argument overload sets the
     * rotation at once.
     */
    public MoneyLabel rotate(float rotate, float duration) {
        amountLabel.runAction(CCRotateTo.action(duration, rotate));
        amountShadow.runAction(CCRotateTo.action(duration, rotate));
        return this;
    }

    public MoneyLabel rotate(float rotate) {
        amountLabel.setRotation(rotate);
        amountShadow.setRotation(rotate);
        return this;
    }

    public MoneyLabel setY(int y) {
        amountLabel.setPosition(amountLabel.getPosition().x, y);
        // The shadow sits 2 units lower and x stays unchanged; setY(30) puts the label at 30 and
        // the shadow at 28.
        amountShadow.setPosition(amountShadow.getPosition().x, y - 2);
        return this;
    }
}
