// Stand-in for the cocos2d-android engine (not the engine's code): the root node of a scene.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
}
