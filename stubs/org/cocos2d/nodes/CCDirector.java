// Stand-in for the cocos2d-android engine (not the engine's code): the one director. It runs the
// scenes, converts touch points and steps the running actions on the engine's thread.
package org.cocos2d.nodes;

import android.util.DisplayMetrics;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCDirector {
    private static final CCDirector sharedDirector = new CCDirector();

    private CCGLSurfaceView view;
    private CGSize winSize = CGSize.make(480, 320);
    private volatile CCScene runningScene;
    private volatile boolean paused;
    private final List<CCAction> actions = new CopyOnWriteArrayList<>();

    public static CCDirector sharedDirector() {
        return sharedDirector;
    }

    public void attachInView(CCGLSurfaceView view) {
        this.view = view;
        view.startThread();
    }

    public CCGLSurfaceView getOpenGLView() {
        return view;
    }

    /** The display in pixels; the view is not laid out yet when this is asked. */
    public CGSize displaySize() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void setScreenSize(float width, float height) {
        winSize = CGSize.make(width, height);
    }

    public CGPoint convertToGL(CGPoint p) {
        CGSize display = displaySize();
        return CGPoint.ccp(p.x * winSize.width / display.width, winSize.height - p.y * winSize.height / display.height);
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    public void replaceScene(CCScene scene) {
        // A fade transition is dropped here and its incoming scene entered directly, where cocos2d
        // would first run the fade.
        final CCScene next = scene instanceof CCFadeTransition ? ((CCFadeTransition) scene).getInScene() : scene;
        view.queueEvent(() -> {
            if (runningScene != null) {
                runningScene.onExit();
            }
            runningScene = next;
            next.onEnter();
        });
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void end() {
        if (view != null) {
            view.stopThread();
        }
    }

    /**
     * This stub ignores these three settings; in cocos2d they show the frame rate, set the time
     * between frames and set the screen orientation.
     */
    public void setDisplayFPS(boolean display) {
    }

    public void setAnimationInterval(double interval) {
    }

    public void setDeviceOrientation(int orientation) {
    }

    void addAction(CCAction action, CCNode target) {
        action.start(target);
        actions.add(action);
    }

    void removeActions(CCNode target, int tag) {
        for (CCAction action : actions) {
            if (action.getTarget() == target && action.getTag() == tag) {
                actions.remove(action);
            }
        }
    }

    /** Moves every running action on by dt seconds; an action that has ended is dropped. */
    public void step(float dt) {
        if (paused) {
            return;
        }
        for (CCAction action : actions) {
            action.step(dt);
            if (action.isDone()) {
                actions.remove(action);
            }
        }
    }
}
