/*
 * Callback contract through which an implementer receives a key press as one char.
 */
package com.velrelia.crossword.view;

public interface KeyPressListener {
    void onKeyPressed(char keyPressed);
}
