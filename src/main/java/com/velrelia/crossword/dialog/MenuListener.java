/*
 * Actions a menu can request from the screen that shows it.
 */
package com.velrelia.crossword.dialog;

public interface MenuListener {
    public void onSolve();
    public void onBack();
    public void onExit();
    public void onHint();
}
