// Stand-in for the cocos2d-android engine (not the engine's code): a 2D point.
package org.cocos2d.types;

public class CGPoint {
    public float x;
    public float y;

    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint ccp(float x, float y) {
        return new CGPoint(x, y);
    }

    public static boolean equalToPoint(CGPoint a, CGPoint b) {
        return a.x == b.x && a.y == b.y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
