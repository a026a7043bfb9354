/*
 * Callback that receives a selected cell as an int.
 */
package com.velrelia.crossword.listener;

public interface SelectionListener {
    public void onItemSelected(int cell);
}
