/*
 * Actions offered once a game has ended.
 */
package com.velrelia.crossword.listener;

public interface GameActionListener {
    public void onQuit();
    public void onShare();
    public void onNewGame();
}
