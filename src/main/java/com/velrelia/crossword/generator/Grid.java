/*
 * Holds a rows-by-cols character board in which a space marks an empty cell; reads outside the
 * board return 0, and writes outside it are ignored and return -1. Cells also have flat row-major
 * indices, row * cols + col, returned by setCell and cellIndices: in a 5-column grid, cell (2,3)
 * is 13.
 */
package com.velrelia.crossword.generator;

public class Grid {

    private int rows;
    private int cols;
    private char[][] cells;

    public Grid(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        cells = new char[rows][cols];
        clear();
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    public char getCell(int row, int col) {
        return row >= rows || row < 0 || col >= cols || col < 0 ? 0 : cells[row][col];
    }

    public int setCell(int row, int col, char value) {
        if (row >= rows || row < 0 || col >= cols || col < 0) {
            return -1;
        } else {
            cells[row][col] = value;
            return cols * row + col;
        }
    }

    /**
     * Across words step the index by 1 and down words step it by cols. For example, a 3-letter
     * down word from (1,2) in 5 columns gives 7, 12 and 17. No bounds are checked.
     */
    public int[] cellIndices(WordPlacement placement, String word) {
        int[] indices = new int[word.length()];
        int i;
        if (placement.getDirection() == WordPlacement.DIRECTION_ACROSS) {
            for (i = 0; i < word.length(); i++) {
                indices[i] = placement.getRow() * cols + placement.getCol() + i;
            }

            return indices;
        }
        for (i = 0; i < word.length(); i++) {
            indices[i] = (i + placement.getRow()) * cols + placement.getCol();
        }

        return indices;
    }

    /**
     * Every cell is set to a space, which isEmpty, print and copyMasked all read as empty.
     */
    public void clear() {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                cells[row][col] = ' ';
            }
        }
    }

    /**
     * Writes the board to standard output as tab-separated columns headed by index, printing '-'
     * for empty cells.
     */
    public void print() {
        for (int col = 0; col < cols; col++) {
            System.out.print("\t" + col);
        }

        System.out.println();
        for (int row = 0; row < rows; row++) {
            System.out.print(row + "\t");
            for (int col = 0; col < cols; col++) {
                System.out.print("" + (cells[row][col] != ' ' ? cells[row][col] : '-') + "\t");
            }

            System.out.println();
        }
    }

    /**
     * Builds a same-sized grid in which each filled cell becomes '_' and each empty one stays a
     * space, keeping the board's shape without its letters.
     */
    public Grid copyMasked() {
        Grid result = new Grid(rows, cols);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                char c = getCell(row, col);
                if (c != ' ') {
                    result.setCell(row, col, '_');
                } else {
                    result.setCell(row, col, ' ');
                }
            }
        }
        return result;
    }
}
