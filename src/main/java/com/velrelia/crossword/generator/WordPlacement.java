/*
 * Holds a word's start cell, direction and score, and tests whether a word of a given length laid
 * there spans a cell.
 */
package com.velrelia.crossword.generator;

import java.io.Serializable;

public class WordPlacement implements Serializable {

    /**
     * Any direction other than ACROSS is treated as down by covers.
     */
    public static final int DIRECTION_ACROSS = 0;
    public static final int DIRECTION_DOWN = 1;

    private int row;
    private int col;
    private int direction;
    private int score;

    public WordPlacement(int row, int col, int direction, int score) {

        this.row = row;
        this.col = col;
        this.direction = direction;
        this.score = score;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getDirection() {
        return direction;
    }

    public int getScore() {
        return score;
    }

    public boolean covers(int cellIndex, Grid grid, String word) {
        boolean result = true;
        // The index is row-major: with 10 columns, index 23 is row 2, col 3.
        int col = cellIndex % grid.getCols();
        int row = cellIndex / grid.getCols();
        if (getDirection() == WordPlacement.DIRECTION_ACROSS) {
            // Across at (2,1) with a 4-letter word spans cols 1 to 4, so index 23 gives true.
            result = row == this.row && col < this.col + word.length() && col >= this.col;
        } else {
            result = col == this.col && row < this.row + word.length() && row >= this.row;
        }
        return result;
    }
}
