/**
 * Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge (native in the engine, not available):
 * it evaluates nothing; each script is printed as a line "JS <- script" and the last few are kept for tests.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final int MAX_KEPT = 32;
    private static final List<String> sScripts = new ArrayList<>();

    public static int evalString(String value) {
        System.out.println("JS <- " + value);
        synchronized (sScripts) {
            sScripts.add(value);
            if (sScripts.size() > MAX_KEPT) {
                sScripts.remove(0);
            }
        }
        return 0;
    }

    /** The last scripts passed to evalString, oldest first. */
    public static List<String> getScripts() {
        synchronized (sScripts) {
            return new ArrayList<>(sScripts);
        }
    }

    public static void clearScripts() {
        synchronized (sScripts) {
            sScripts.clear();
        }
    }
}
