/*
 * Holds the sound setting, read once at class load from Prefs with a default of true.
 */
package com.zallafen.mega.stick.man.figure.run;

import com.zallafen.mega.stick.man.figure.run.core.Prefs;

public final class SoundPrefs {

    public static boolean soundEnabled = Prefs.getBool("sound", true);

}
