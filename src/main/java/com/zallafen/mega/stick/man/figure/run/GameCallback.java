/*
 * Operations the game core calls on its host: connectivity, the smart wall, exit, level analytics
 * and screen tracking.
 */
package com.zallafen.mega.stick.man.figure.run;

public interface GameCallback {
    boolean isNetworkAvailable();

    void showSmartWall();

    void exitGame();

    void logLevelAnalysis(int level, int score, long timePlayed);

    void trackScreen(String name);
}
