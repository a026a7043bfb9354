package com.velrelia.crossword.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velrelia.crossword.R;
import com.velrelia.crossword.generator.Grid;
import com.velrelia.crossword.generator.WordPlacement;
import com.velrelia.crossword.listener.SelectionListener;

/**
 * Cells are row-major: position = row * cols + col. With 10 cols, position 23 is x 3, y 2.
 */
public class CrosswordGridAdapter extends RecyclerView.Adapter {
    SelectionListener cellClickListener;
    /**
     * the crossword puzzle
     */
    Grid puzzle;
    /**
     * the current selected word
     */
    WordPlacement selectedWord;
    /**
     * the text of the current selected word
     */
    String selectedWordText;
    /**
     * the current selected character index
     */
    int selectedCell = -1;
    /**
     * the user's current guesses (solution is masked from user)
     */
    private Grid board;
    private LayoutInflater inflater;

    public CrosswordGridAdapter(Grid puzzle) {
        this.puzzle = puzzle;
        // New game: the user's board starts as a masked copy of the solution.
        board = puzzle.copyMasked();
    }

    public CrosswordGridAdapter(Grid puzzle, Grid board) {
        this.puzzle = puzzle;
        // Resumes with an existing board; it is used as given.
        this.board = board;
    }

    @Override
    public int getItemCount() {
        return puzzle.getCols() * puzzle.getRows();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCellViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCell(((CellViewHolder) viewHolder), position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so ids are meaningless unless stable ids are enabled.
        return 0;
    }

    /**
     * Select a word with the word text and character cell position
     *
     * @param selectedWord the selected word
     * @param text         the input word text
     * @param cell         the cell position
     */
    public void selectWord(WordPlacement selectedWord, String text, int cell) {
        // This is a reference comparison. Re-selecting the same word only moves the selected cell.
        if (selectedWord != this.selectedWord) {
            WordPlacement oldWord = this.selectedWord;
            // The old text is kept because cellIndices needs it to find the old word's cells.
            String oldWordText = this.selectedWordText;
            // These are assigned before the refresh so that rebinding cells see the new selection.
            this.selectedWord = selectedWord;
            this.selectedWordText = text;
            if (oldWord != null) {
                int[] cellsToReset = puzzle.cellIndices(oldWord, oldWordText);
                for (int i : cellsToReset) {
                    notifyItemChanged(i);
                }
            }

            // refresh
            int[] cells = puzzle.cellIndices(selectedWord, text);
            for (int i : cells) {
                notifyItemChanged(i);
            }

        }

        // update new item colors
        int prev = selectedCell;
        selectedCell = cell;
        notifyItemChanged(prev);
        notifyItemChanged(cell);
    }

    /**
     * Sets the listener notified when a cell is clicked
     *
     * @param listener the listener receiving the clicked cell position
     */
    public void setCellClickListener(SelectionListener listener) {
        cellClickListener = listener;
    }

    public void bindCell(CellViewHolder viewHolder, int position) {
        viewHolder.updateCell();
    }

    /**
     * Write a character into the selected cell and move to the next cell of the word
     *
     * @return true if the selection moved to the next cell
     */
    public boolean typeCharacter(char charAt) {
        // Requires a selected cell and a selected word. Otherwise selectedCell is -1 or
        // selectedWord is null.
        int x = selectedCell % puzzle.getCols();
        int y = selectedCell / puzzle.getCols();
        // update the board
        board.setCell(y, x, charAt);
        notifyItemChanged(selectedCell); // refresh word character
        // progress to the next character in the word
        if (selectedWord.getDirection() == WordPlacement.DIRECTION_ACROSS) {
            // across, increase the x
            if (selectedWord.covers(selectedCell + 1, puzzle, selectedWordText)) {
                selectedCell++;
                notifyItemChanged(selectedCell); // refresh word character
                return true;
            }
        } else {
            // down, increase the y
            int i = x + (y + 1) * puzzle.getCols();
            if (selectedWord.covers(i, puzzle, selectedWordText)) {
                selectedCell = i;
                notifyItemChanged(selectedCell); // refresh word character
                return true;
            }
        }
        // The last cell of the word was typed, and the selection did not move.
        return false;
    }

    public CellViewHolder createCellViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is created once, from the first parent's context.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        return new CellViewHolder(this, inflater.inflate(R.layout.cell_crossword, viewGroup, false));
    }

    public WordPlacement getSelectedWord() {
        return selectedWord;
    }

    public Character getCharAt(int position) {
        int x = position % puzzle.getCols();
        int y = position / puzzle.getCols();
        return board.getCell(y, x);
    }

    /**
     * Get the crossword puzzle
     *
     * @return the puzzle
     */
    public Grid getPuzzle() {
        return puzzle;
    }

    /**
     * Get the board
     *
     * @return the board
     */
    public Grid getBoard() {
        return board;
    }

    /**
     * Get the selected character index
     *
     * @return the character index
     */
    public int getSelectedCell() {
        return selectedCell;
    }

    public String getSelectedWordText() {
        return selectedWordText;
    }

    /**
     * Delete a character and move the previous input character
     *
     * @return true if the selection moved to the previous cell
     */
    public boolean deleteCharacter() {
        int x = selectedCell % puzzle.getCols();
        int y = selectedCell / puzzle.getCols();
        // update the board
        board.setCell(y, x, '_');
        notifyItemChanged(selectedCell); // refresh word character
        // progress to the previous character in the word
        if (selectedWord.getDirection() == WordPlacement.DIRECTION_ACROSS) {
            // across, decrease the x
            if (selectedWord.covers(selectedCell - 1, puzzle, selectedWordText)) {
                selectedCell--;
                notifyItemChanged(selectedCell); // refresh word character
                return true;
            }
        } else {
            // down, decrease the y
            int i = x + (y - 1) * puzzle.getCols();
            if (selectedWord.covers(i, puzzle, selectedWordText)) {
                selectedCell = i;
                notifyItemChanged(selectedCell); // refresh word character
                return true;
            }
        }
        return false;
    }

    /**
     * Check if every cell of the board is filled; if so, clear the selection
     *
     * @return true if finished
     */
    public boolean finishIfComplete() {
        // continue if there are still unfilled cells
        for (int row = 0; row < puzzle.getRows(); row++) {
            for (int col = 0; col < puzzle.getCols(); col++) {
                if (board.getCell(row, col) == '_') {
                    return false;
                }
            }
        }
        selectedCell = -1; // reset cell
        selectedWordText = null; // reset wordtext
        selectedWord = null; // reset word
        return true;
    }

    /**
     * Compares every cell, black squares included, against the solution.
     */
    public boolean isBoardCorrect() {
        for (int row = 0; row < puzzle.getRows(); row++) {
            for (int col = 0; col < puzzle.getCols(); col++) {
                if (board.getCell(row, col) != puzzle.getCell(row, col)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fill the selected word with its solution
     */
    public void fillWord() {
        // Walks the word's length from its start cell. The value setCell returns is used as the
        // adapter position to refresh.
        if (selectedWord.getDirection() == WordPlacement.DIRECTION_ACROSS) {
            for (int i = 0; i < selectedWordText.length(); i++) {
                int row = selectedWord.getRow();
                int col = selectedWord.getCol() + i;
                notifyItemChanged(board.setCell(row, col, puzzle.getCell(row, col)));
            }
        } else {
            for (int i = 0; i < selectedWordText.length(); i++) {
                int row = selectedWord.getRow() + i;
                int col = selectedWord.getCol();
                notifyItemChanged(board.setCell(row, col, puzzle.getCell(row, col)));
            }
        }
    }


    /**
     * Replace the board with the puzzle's solution
     */
    public void reset() {
        // After this, board and puzzle are the same object. Later setCell calls change the puzzle
        // too, and isBoardCorrect always holds.
        board = puzzle;
        notifyDataSetChanged();
    }
}
