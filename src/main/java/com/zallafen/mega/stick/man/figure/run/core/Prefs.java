/*
 * Static wrappers over one named libGDX Preferences store, with a flush after each int or boolean
 * read or write so changes persist at once. The store is opened when the class loads, so Gdx.app
 * must exist by then.
 */
package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Class for local preference data
 */
public final class Prefs {
    public static Preferences prefs = Gdx.app.getPreferences("doodleRunPref1");

    public static int getInt(String key, int def) {
        int val = prefs.getInteger(key, def);
        prefs.flush();
        return val;
    }

    public static void putInt(String key, int val) {
        prefs.putInteger(key, val);
        prefs.flush();
    }

    public static boolean getBool(String key, boolean def) {
        boolean val = prefs.getBoolean(key, def);
        prefs.flush();
        return val;
    }

    public static void putBool(String key, boolean val) {
        prefs.putBoolean(key, val);
        prefs.flush();
    }
}
