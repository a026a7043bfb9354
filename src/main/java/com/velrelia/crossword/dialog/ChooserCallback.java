/*
 * Callback that receives the position of an item picked from a list.
 */
package com.velrelia.crossword.dialog;

public interface ChooserCallback {
    public void onIndexChosen(int index);
}
