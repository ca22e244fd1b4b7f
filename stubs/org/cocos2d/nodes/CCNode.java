// Stand-in for the cocos2d-android engine (not the engine's code): a node of the scene tree. It
// keeps children in z order, position, anchor point, rotation, scale and visibility, and hands its
// actions to the director; it draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCNode {
    private final List<CCNode> children = new CopyOnWriteArrayList<>();
    private CCNode parent;
    private int zOrder;
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0, 0);
    private float rotation;
    private float scale = 1.0f;
    private boolean visible = true;
    private int tag = -1;
    private boolean running;

    public void addChild(CCNode child) {
        addChild(child, child.zOrder);
    }

    /**
     * The engine asserts that a child has no parent before adding it, but this stub has no such
     * check, so adding the same node twice lists it twice among the children.
     */
    public synchronized void addChild(CCNode child, int z) {
        child.parent = this;
        insert(child, z);
        if (running) {
            child.onEnter();
        }
    }

    /** Inserts after the children of lower or equal z, so equal z keeps the order of adding. */
    private void insert(CCNode child, int z) {
        child.zOrder = z;
        int index = 0;
        while (index < children.size() && children.get(index).zOrder <= z) {
            index++;
        }
        children.add(index, child);
    }

    public synchronized void removeChild(CCNode child) {
        if (children.remove(child)) {
            if (running) {
                child.onExit();
            }
            child.parent = null;
        }
    }

    public synchronized void reorderChild(CCNode child, int z) {
        if (children.remove(child)) {
            insert(child, z);
        }
    }

    public CCNode getParent() {
        return parent;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setPosition(CGPoint point) {
        position = CGPoint.ccp(point.x, point.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public CGPoint getPosition() {
        CGPoint p = position;
        return CGPoint.ccp(p.x, p.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.ccp(anchorPoint.x, anchorPoint.y);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public CCAction runAction(CCAction action) {
        CCDirector.sharedDirector().addAction(action, this);
        return action;
    }

    public void stopAction(int tag) {
        CCDirector.sharedDirector().removeActions(this, tag);
    }

    public void onEnter() {
        running = true;
        for (CCNode child : children) {
            child.onEnter();
        }
    }

    /**
     * The engine also pauses this node's actions and timers here, and resumes them in onEnter;
     * this stub only changes the running flag and passes the call on to the children.
     */
    public void onExit() {
        running = false;
        for (CCNode child : children) {
            child.onExit();
        }
    }
}
