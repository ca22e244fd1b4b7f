// Stand-in for the cocos2d-android engine (not the engine's code): a layer that may take touches
// once it is registered with the CCTouchDispatcher. By default it claims each touch that begins
// and handles no move or end.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    protected boolean isTouchEnabled_;

    public void setIsTouchEnabled(boolean enabled) {
        // Only stores the flag; cocos2d's layer also registers with the touch dispatcher.
        isTouchEnabled_ = enabled;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return true;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }
}
