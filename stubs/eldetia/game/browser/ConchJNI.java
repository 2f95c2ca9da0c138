package eldetia.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine's native bridge (the engine is not rebuilt here): the script that
 * the engine would run is logged under the tag "ConchJNI".
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
