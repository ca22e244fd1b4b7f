/*
 * Reads a sprite sheet's XML property list from the assets into a map from image name to
 * rectangle, then answers lookups from that map. parse walks the DOM: the root's first element is
 * the top dictionary, its "frames" value is a dictionary of alternating key and dict elements, and
 * each dict's "frame" text becomes a CGRect. firstElement and nextElement skip whitespace and
 * other non-element nodes between the elements. Any failure while reading becomes an
 * IllegalStateException naming the asset.
 */
package com.evnorix.gamecore;

import org.cocos2d.types.CGRect;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Sprite-sheet coordinates from a property list in the app's assets: "frames" maps each image
 * name to a dictionary whose "frame" is "{{x,y},{w,h}}".
 */
public class LPTextureParser {

    /**
     * Filled only by parse; a name that appears twice keeps the later rectangle.
     */
    private final Map<String, CGRect> rects = new HashMap<String, CGRect>();

    public static LPTextureParser parse(String assetName) {
        LPTextureParser parser = new LPTextureParser();
        try (InputStream in = MainActivity.activity.getAssets().open(assetName)) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            Element frames = valueOf(firstElement(root.getFirstChild()), "frames");
            // Elements alternate key, value, so two steps reach the next key; the loop ends when
            // nextElement runs out and returns null.
            for (Element key = firstElement(frames.getFirstChild()); key != null; key = nextElement(nextElement(key))) {
                Element frame = valueOf(nextElement(key), "frame");
                parser.rects.put(key.getTextContent().trim(), parseRect(frame.getTextContent()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't read sprite coordinates " + assetName, e);
        }
        return parser;
    }

    /**
     * Returns the element after the key of that name in a dictionary.
     */
    private static Element valueOf(Element dict, String keyName) {
        // Same key and value pairing as in parse; only keys are compared, values are skipped.
        for (Element key = firstElement(dict.getFirstChild()); key != null; key = nextElement(nextElement(key))) {
            if (key.getTextContent().trim().equals(keyName)) {
                return nextElement(key);
            }
        }
        throw new IllegalStateException("no key " + keyName);
    }

    /**
     * Returns null when no element follows, which ends the callers' loops.
     */
    private static Element firstElement(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element nextElement(Element element) {
        return element == null ? null : firstElement(element.getNextSibling());
    }

    private static CGRect parseRect(String text) {
        // "{{2,4},{30,40}}" loses its braces and spaces to become "2,4,30,40", giving x 2, y 4,
        // width 30, height 40; fewer than four numbers throws.
        String[] numbers = text.replaceAll("[{}\\s]", "").split(",");
        return CGRect.make(Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1]),
                Float.parseFloat(numbers[2]), Float.parseFloat(numbers[3]));
    }

    /**
     * Throws for a name the coordinates don't have, as the sprite could not be drawn.
     */
    public CGRect rectForImage(String imageName) {
        CGRect rect = rects.get(imageName);
        if (rect == null) {
            throw new IllegalArgumentException("no frame for image " + imageName);
        }
        return rect;
    }
}
