// Stand-in for the cocos2d-android engine (not the engine's code): a rectangle from its lower-left
// corner.
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    public static CGRect make(float x, float y, float width, float height) {
        CGRect rect = new CGRect();
        rect.origin = CGPoint.ccp(x, y);
        rect.size = CGSize.make(width, height);
        return rect;
    }

    public static boolean containsPoint(CGRect rect, CGPoint point) {
        return rect.contains(point.x, point.y);
    }

    /**
     * Points on the right and top edges count as inside here; the engine treats origin plus size
     * as outside.
     */
    public boolean contains(float x, float y) {
        return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
    }

    @Override
    public String toString() {
        return "((" + origin.x + ", " + origin.y + "), (" + size.width + ", " + size.height + "))";
    }
}
