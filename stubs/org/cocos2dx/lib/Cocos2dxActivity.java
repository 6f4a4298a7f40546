/* Stand-in for the Cocos2d-x engine's activity: a plain Activity. The engine and its GL view are
 * not rebuilt here; the game's own native code stands in stubs/game.c. */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, unlike the Cocos2d-x activity, which builds a GL view.
 */
public class Cocos2dxActivity extends Activity {
}
