/*
 * Drives the game screen through the main screen as a user would. setUp clears the app's
 * singletons and starts the main screen, and newGame picks a difficulty and a mode in the choosers
 * before opening the game. The helpers read the generated puzzle through the game's map of
 * placements to words and through its grid, with cells addressed as row-major indexes. Tests then
 * type through the keyboard or the game's own methods and check the board, the moves, the timer,
 * the saved-game flag and the dialogs that end a game.
 */
package com.velrelia.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrelia.crossword.dialog.LoseGameDialog;
import com.velrelia.crossword.dialog.MenuDialog;
import com.velrelia.crossword.dialog.WonGameDialog;
import com.velrelia.crossword.generator.Grid;
import com.velrelia.crossword.generator.WordPlacement;
import com.velrelia.crossword.manager.WordManager;
import com.velrelia.crossword.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Kept so tests can pause, stop and resume the main screen around a game.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearSingletons();
        mainController = TestSupport.startMain();
        main = mainController.get();
    }

    /**
     * Both choices go through the chooser dialogs before the new-game button is pressed, so the
     * started intent carries them; each call replaces the game field.
     */
    private ActivityController<GameActivity> newGame(int difficulty, int mode) throws Exception {
        choose(main.difficultyText, difficulty);
        choose(main.modeText, mode);
        ActivityController<GameActivity> controller = TestSupport.openGame(main, R.id.btn_new_game);
        game = controller.get();
        return controller;
    }

    private void choose(View text, int index) {
        text.performClick();
        ((ListView) TestSupport.latestDialogView(R.id.list_view)).performItemClick(null, index, index);
    }

    private List<WordPlacement> placements() {
        return new ArrayList<WordPlacement>(game.map.keySet());
    }

    private String word(WordPlacement placement) {
        return (String) game.map.get(placement);
    }

    private int cell(WordPlacement placement, int letter) {
        int down = placement.getDirection() == WordPlacement.DIRECTION_DOWN ? 1 : 0;
        // Across words advance the column and down words advance the row. Example with 5 columns
        // and a word at row 1, column 2: letter 3 across is 1*5+2+3 = 10, and letter 3 down is
        // (1+3)*5+2 = 22.
        return (placement.getRow() + down * letter) * game.puzzle.getCols() + placement.getCol() + (1 - down) * letter;
    }

    private char solution(int cell) {
        // Inverse of the row-major index: with 5 columns, cell 22 is row 4, column 2.
        return game.puzzle.getCell(cell / game.puzzle.getCols(), cell % game.puzzle.getCols());
    }

    private void touch(int cell) {
        // Laid out before the click so the cell's view holder exists, and again after so the bound
        // views show the new selection.
        TestSupport.layout(game.recyclerView);
        game.recyclerView.findViewHolderForAdapterPosition(cell).itemView.performClick();
        TestSupport.layout(game.recyclerView);
    }

    private int cellColor(int cell) {
        View background = game.recyclerView.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.cell_background);
        return ((ColorDrawable) background.getBackground()).getColor();
    }

    private int keyOf(android.widget.Adapter keys, char key) {
        // Each item is compared with the boxed char, and the first match wins.
        for (int i = 0; i < keys.getCount(); i++)
            if (keys.getItem(i).equals(key))
                return i;
        throw new AssertionError("no key " + key);
    }

    // A real touch on the key: the key's zoom must not keep the click from the keyboard.
    private void pressKey(char key) {
        TestSupport.layout(game.keyboard);
        View view = game.keyboard.getChildAt(keyOf(game.keyboardAdapter, key));
        // The coordinates are the key's centre in the keyboard's own coordinates, because the
        // touch is sent to the keyboard and not to the key.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        game.keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The zoom-in must already have started on the key's letter view after the down event.
        assertNotNull(view.findViewById(R.id.tv_character).getAnimation());
        game.keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper by a second lets work posted by the touch, such as the list's
        // click and the zoom-out, run before the test reads the board.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Types every word, right or each letter wrong, until the board is full.
    private void fillBoard(boolean right) {
        for (WordPlacement placement : placements()) {
            // Stops once the game has ended and cleared its timer, so no letters are typed into a
            // finished game.
            if (game.timer == null)
                return;
            game.gridAdapter.selectWord(placement, word(placement), cell(placement, 0));
            for (int i = 0; i < word(placement).length(); i++) {
                char c = word(placement).charAt(i);
                // A wrong letter is 'B' for an 'A' and 'A' for anything else, so it always differs
                // from the solution.
                game.onKeyPressed(right ? c : (char) (c == 'A' ? 'B' : 'A'));
            }
        }
        // Runs work the key presses posted before callers look for the end-of-game dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openMenuAndClick(int buttonId) {
        // On the game screen, back opens the menu dialog instead of leaving.
        game.onBackPressed();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MenuDialog);
        menu.findViewById(buttonId).performClick();
    }

    @Test
    public void eachDifficultyGeneratesACrosswordOfItsSize() throws Exception {
        // Difficulties 0 to 3 give sides of 5, 7, 9 and 11; each pass starts a fresh game from the
        // same main screen.
        for (int difficulty = 0; difficulty < 4; difficulty++) {
            newGame(difficulty, 0);
            int size = difficulty * 2 + 5;
            Grid grid = game.puzzle;
            assertEquals(size, grid.getCols());
            assertEquals(size * size, game.gridAdapter.getItemCount());
            assertEquals(game.getString(R.string.text_touch_a_square), game.statusText.getText().toString());
            assertTrue(placements().size() > 1);
            // These record which cells belong to an across word and which to a down word, for the
            // neighbour check below.
            boolean[][] across = new boolean[size][size];
            boolean[][] down = new boolean[size][size];
            for (WordPlacement placement : placements()) {
                String word = word(placement);
                assertTrue(word.length() <= size);
                // Every placed word must be a key of the loaded word list.
                assertNotNull(WordManager.getInstance(game).getWords().get(word));
                int last = cell(placement, word.length() - 1);
                // The last letter's index must lie within the size × size cells.
                assertTrue(last < size * size);
                for (int i = 0; i < word.length(); i++) {
                    int cell = cell(placement, i);
                    assertEquals(word.charAt(i), solution(cell));
                    (placement.getDirection() == WordPlacement.DIRECTION_DOWN ? down : across)[cell / size][cell % size] = true;
                }
                // nothing right before or after a word
                int dr = placement.getDirection(), dc = 1 - dr;
                // dr and dc are the row and column steps of the word, so these are the cells one
                // step before its first letter and one step past its last.
                assertTrue(isBlank(grid, placement.getRow() - dr, placement.getCol() - dc));
                assertTrue(isBlank(grid, last / size + dr, last % size + dc));
            }
            // a letter has neighbours across only in an across word, down only in a down word
            for (int r = 0; r < size; r++) {
                for (int c = 0; c < size; c++) {
                    if (isBlank(grid, r, c))
                        continue;
                    // Every letter must lie in at least one word.
                    assertTrue(across[r][c] || down[r][c]);
                    if (!across[r][c])
                        assertTrue(isBlank(grid, r, c - 1) && isBlank(grid, r, c + 1));
                    if (!down[r][c])
                        assertTrue(isBlank(grid, r - 1, c) && isBlank(grid, r + 1, c));
                }
            }
            // Generating a game marks it as saved straight away.
            assertTrue(PreferencesUtil.getBoolean(game, "game_saved", false));
        }
    }

    private static boolean isBlank(Grid grid, int r, int c) {
        // A cell counts as blank when it holds a space or the char 0.
        return grid.getCell(r, c) == ' ' || grid.getCell(r, c) == 0;
    }

    @Test
    public void touchingACellSelectsItsWordAndACrossingSwitchesDirection() throws Exception {
        newGame(1, 0);
        int crossing = -1;
        // Every pair of placements running in different directions is scanned for a shared cell,
        // and the last one found is used.
        for (WordPlacement placement : placements())
            for (WordPlacement other : placements())
                for (int i = 0; i < word(placement).length(); i++)
                    if (other.getDirection() != placement.getDirection() && other.covers(cell(placement, i), game.puzzle, word(other)))
                        crossing = cell(placement, i);
        assertNotEquals(-1, crossing);

        // The first touch selects one of the two crossing words, and the status shows that word's
        // clue, its value in the word list.
        touch(crossing);
        WordPlacement first = game.gridAdapter.getSelectedWord();
        assertTrue(first.covers(crossing, game.puzzle, word(first)));
        assertEquals(WordManager.getInstance(game).getWords().get(word(first)), game.statusText.getText().toString());
        assertEquals(ContextCompat.getColor(game, R.color.cell_selected), cellColor(crossing));
        // Index 1 is used when the crossing is the word's first letter and index 0 otherwise, so
        // the neighbour is always another cell of the same word.
        int neighbour = cell(first, crossing == cell(first, 0) ? 1 : 0);
        assertEquals(ContextCompat.getColor(game, R.color.cell_normal), cellColor(neighbour));
        // mode 0: the keyboard holds the word's letters, the delete and the hint keys
        assertEquals(word(first).length() + 2, visibleKeys());

        // Touching the selected cell again switches to the crossing word, and a third touch
        // returns to the very same first placement object.
        touch(crossing);
        WordPlacement second = game.gridAdapter.getSelectedWord();
        assertNotEquals(first.getDirection(), second.getDirection());
        assertEquals(WordManager.getInstance(game).getWords().get(word(second)), game.statusText.getText().toString());
        touch(crossing);
        assertSame(first, game.gridAdapter.getSelectedWord());
    }

    private int visibleKeys() {
        int count = 0;
        // Blank keys hold a space; every other entry counts.
        for (int i = 0; i < game.keyboardAdapter.getCount(); i++)
            if (game.keyboardAdapter.getCharacter(i) != ' ')
                count++;
        return count;
    }

    @Test
    public void lettersAreTypedAndDeletedWithTheKeyboard() throws Exception {
        newGame(0, 0);
        WordPlacement placement = placements().get(0);
        int start = cell(placement, 0);
        // Selecting the start cell may pick its crossing word first, so it is selected again until
        // this placement is the selected one.
        while (game.gridAdapter.getSelectedWord() != placement)
            game.onItemSelected(start);

        // A right letter fills the cell, moves the selection on to the next letter and counts one
        // move.
        pressKey(solution(start));
        assertEquals(solution(start), (char) game.gridAdapter.getCharAt(start));
        assertEquals(cell(placement, 1), game.gridAdapter.getSelectedCell());
        assertEquals(1, game.gameState.getMoves());

        // The first delete only steps back to the start cell; the second clears it to '_', and
        // neither one counts as a move.
        pressKey('<');
        assertEquals(start, game.gridAdapter.getSelectedCell());
        pressKey('<');
        assertEquals('_', (char) game.gridAdapter.getCharAt(start));
        assertEquals(1, game.gameState.getMoves());

        // the delete key's view, recycled for a letter, keeps no icon
        View letterKey = game.keyboardAdapter.getView(0, game.keyboard.getChildAt(keyOf(game.keyboardAdapter, '<')), game.keyboard);
        assertNull(letterKey.findViewById(R.id.key_background).getBackground());
    }

    @Test
    public void theHintFillsTheSelectedWord() throws Exception {
        newGame(1, 0);
        List<WordPlacement> placements = placements();
        // The touch may select the crossing word, so the word to check is read back from the
        // adapter.
        touch(cell(placements.get(0), 0));
        WordPlacement keyed = game.gridAdapter.getSelectedWord();
        // Pressing '_' on the keyboard fills the whole selected word with its solution.
        pressKey('_');
        for (int i = 0; i < word(keyed).length(); i++)
            assertEquals(solution(cell(keyed, i)), (char) game.gridAdapter.getCharAt(cell(keyed, i)));

        // Another word is selected from its last letter and then filled from the menu's hint
        // button; neither hint counts as a move.
        touch(cell(placements.get(1), word(placements.get(1)).length() - 1));
        WordPlacement fromMenu = game.gridAdapter.getSelectedWord();
        openMenuAndClick(R.id.btn_hint);
        for (int i = 0; i < word(fromMenu).length(); i++)
            assertEquals(solution(cell(fromMenu, i)), (char) game.gridAdapter.getCharAt(cell(fromMenu, i)));
        assertEquals(0, game.gameState.getMoves());
    }

    @Test
    public void aRightBoardIsWonAndShared() throws Exception {
        newGame(0, 0);
        // Typing every word right ends the game: the timer is cleared, the saved flag is dropped
        // and the won dialog shows.
        fillBoard(true);
        assertNull(game.timer);
        assertFalse(PreferencesUtil.getBoolean(game, "game_saved", true));
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won instanceof WonGameDialog && won.isShowing());

        won.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        String time = ((TextView) game.findViewById(R.id.tv_timer)).getText().toString();
        // The share text must name the grid as 5x5 and hold the timer text and the move count,
        // each set off by spaces; the text itself is the failure message.
        assertTrue(text, text.contains("5x5") && text.contains(" " + time + " ")
                && text.contains(" " + game.gameState.getMoves() + " moves"));
        assertTrue(game.gameState.getMoves() > 0);
    }

    @Test
    public void aWrongBoardIsLostAndCanBePlayedAgainOrQuit() throws Exception {
        // Mode 1 is chosen so the replay can be checked to keep it.
        newGame(0, 1);
        fillBoard(false);
        Dialog lost = ShadowDialog.getLatestDialog();
        assertTrue(lost instanceof LoseGameDialog && lost.isShowing());

        Grid before = game.puzzle;
        lost.findViewById(R.id.btn_new_game).performClick();
        // A new game is generated off the main thread, so the test waits until its timer exists.
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return game.timer != null;
            }
        });
        // The replay has a new grid of the same size and mode, with the moves and the timer reset.
        assertNotSame(before, game.puzzle);
        assertEquals(5, game.puzzle.getCols());
        assertEquals(1, game.mode);
        assertEquals(0, game.gameState.getMoves());
        assertEquals("0:00", ((TextView) game.findViewById(R.id.tv_timer)).getText().toString());

        fillBoard(false);
        // The second loss is quit, which finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void solveShowsTheSolutionAndEndsTheGame() throws Exception {
        newGame(0, 0);
        // Solve fills the board, stops the timer, drops the saved flag and closes the menu, while
        // the screen stays open.
        openMenuAndClick(R.id.btn_solve);
        assertTrue(game.gridAdapter.isBoardCorrect());
        assertNull(game.timer);
        assertFalse(PreferencesUtil.getBoolean(game, "game_saved", true));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void backKeepsTheGameAndContinueRestoresIt() throws Exception {
        ActivityController<GameActivity> controller = newGame(0, 1);
        // The main screen is stopped as it would be behind the game, so it can be started and
        // resumed later.
        mainController.pause().stop();
        WordPlacement placement = placements().get(0);
        int start = cell(placement, 0);
        // One right letter is typed so the restored board can be checked cell by cell.
        game.gridAdapter.selectWord(placement, word(placement), start);
        game.onKeyPressed(solution(start));
        Grid puzzle = game.puzzle;
        int words = game.map.size();

        openMenuAndClick(R.id.btn_back);
        assertTrue(game.isFinishing());
        // The game activity is fully destroyed before the main screen comes back, so the continued
        // game runs in a new activity.
        controller.pause().stop().destroy();
        mainController.start().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_continue).getVisibility());

        // Continue opens a new game activity that must bring back the mode, the words, the
        // keyboard, the grid, the typed letter and the still empty next cell.
        game = TestSupport.openGame(main, R.id.btn_continue).get();
        assertEquals(1, game.mode);
        assertEquals(words, game.map.size());
        assertEquals(View.VISIBLE, game.keyboard.getVisibility());
        // The 25 cells are the whole 5 × 5 grid.
        for (int cell = 0; cell < 25; cell++)
            assertEquals(puzzle.getCell(cell / 5, cell % 5), solution(cell));
        assertEquals(solution(start), (char) game.gridAdapter.getCharAt(start));
        assertEquals('_', (char) game.gridAdapter.getCharAt(cell(placement, 1)));
    }

    @Test
    public void exitLeavesTheAppWithTheGameKept() throws Exception {
        ActivityController<GameActivity> controller = newGame(0, 0);
        openMenuAndClick(R.id.btn_exit);
        assertTrue(game.isFinishing());
        // The flag is read only after the game has gone through its pause step.
        controller.pause();
        assertTrue(PreferencesUtil.getBoolean(game, "game_saved", false));
    }

    @Test
    public void theTimerCountsSeconds() throws Exception {
        newGame(0, 0);
        // The running timer is cancelled so that only the one manual run below moves the clock.
        game.timer.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        TextView timerText = (TextView) game.findViewById(R.id.tv_timer);
        String[] before = timerText.getText().toString().split(":");
        new GameTimerTask(game).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is one second past the shown time; for example 0:59 becomes 60
        // seconds, shown as 1:00.
        int seconds = Integer.parseInt(before[0]) * 60 + Integer.parseInt(before[1]) + 1;
        assertEquals(String.format("%d:%02d", seconds / 60, seconds % 60), timerText.getText().toString());
    }

    @Test
    public void modeOnePadsTheWordsLettersToTen() throws Exception {
        newGame(0, 1);
        WordPlacement placement = placements().get(0);
        game.onItemSelected(cell(placement, 0));
        String word = game.gridAdapter.getSelectedWordText();
        // The twelve keys are ten letters plus the delete and hint keys.
        assertEquals(12, visibleKeys());
        List<Character> letters = new ArrayList<Character>();
        for (int i = 0; i < game.keyboardAdapter.getCount(); i++)
            letters.add(game.keyboardAdapter.getCharacter(i));
        // Each letter of the word is removed from the keys once, so a repeated letter must appear
        // as often as it does in the word.
        for (char c : word.toCharArray())
            assertTrue(letters.remove(Character.valueOf(c)));
    }

    @Test
    public void modeTwoTypesFromTheAlphabet() throws Exception {
        newGame(0, 2);
        // Mode 2 hides the keyboard and shows the alphabet list in its place, with 28 entries.
        assertEquals(View.VISIBLE, game.hintView.getVisibility());
        assertEquals(View.GONE, game.keyboard.getVisibility());
        assertEquals(28, game.hintView.getAdapter().getCount());

        WordPlacement placement = placements().get(0);
        int start = cell(placement, 0);
        game.onItemSelected(start);
        int key = keyOf(game.hintView.getAdapter(), solution(start));
        // A click on the letter's entry types it like a key press and counts one move.
        game.hintView.performItemClick(null, key, 0);
        assertEquals(solution(start), (char) game.gridAdapter.getCharAt(start));
        assertEquals(1, game.gameState.getMoves());
    }
}
