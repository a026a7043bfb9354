/*
 * Runs one crossword game: it either restores a saved game or generates a new grid and word map,
 * then shows the grid in a RecyclerView with one column per grid column, plus a keyboard chosen by
 * mode. Touching a cell selects a word through onItemSelected. Each key from the letter keyboard
 * or from HintView goes through onKeyPressed, which types into the board and ends the game once
 * the board is complete. The timer field doubles as the running flag: while it is null, input is
 * ignored and nothing is saved on pause, and endGame cancels and clears it.
 */
package com.velrelia.crossword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrelia.crossword.dialog.LoseGameDialog;
import com.velrelia.crossword.dialog.MenuDialog;
import com.velrelia.crossword.dialog.MenuListener;
import com.velrelia.crossword.dialog.WonGameDialog;
import com.velrelia.crossword.generator.CrosswordGenerator;
import com.velrelia.crossword.generator.Grid;
import com.velrelia.crossword.generator.WordPlacement;
import com.velrelia.crossword.listener.GameActionListener;
import com.velrelia.crossword.listener.SelectionListener;
import com.velrelia.crossword.manager.GameStateManager;
import com.velrelia.crossword.manager.InterstitialAdManager;
import com.velrelia.crossword.manager.SoundManager;
import com.velrelia.crossword.manager.WordManager;
import com.velrelia.crossword.util.PreferencesUtil;
import com.velrelia.crossword.util.SpacingItemDecoration;
import com.velrelia.crossword.util.WordUtil;
import com.velrelia.crossword.view.CrosswordGridAdapter;
import com.velrelia.crossword.view.HintView;
import com.velrelia.crossword.view.KeyPressListener;
import com.velrelia.crossword.view.KeyboardAdapter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

public class GameActivity extends Activity implements SelectionListener, AdapterView.OnItemClickListener,
        KeyPressListener, MenuListener, GameActionListener {

    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    Grid puzzle;
    CrosswordGridAdapter gridAdapter;
    GridView keyboard;
    KeyboardAdapter keyboardAdapter;
    GameStateManager gameState = GameStateManager.getInstance();
    /**
     * Below 2, the letter keyboard is shown and refilled for each selected word; at 2 and above,
     * the full-alphabet HintView is shown instead.
     */
    int mode;
    /**
     * Maps each placed WordPlacement to its word string; onItemSelected searches its keys for the
     * words that cover a touched cell.
     */
    Hashtable map;
    HintView hintView;
    TextView statusText;
    ProgressBar progressBar;
    /**
     * Null while no game is running, that is, before generation reports ready and after endGame.
     */
    Timer timer;
    private TextView timerText;
    private int seconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(2));
        keyboard = (GridView) findViewById(R.id.keyboard);
        hintView = (HintView) findViewById(R.id.hint_view);
        hintView.setKeyPressListener(this);
        statusText = (TextView) findViewById(R.id.tv_status);
        timerText = (TextView) findViewById(R.id.tv_timer);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // load is only tried when continue was asked for; if it fails, the continue intent carries
        // no size or mode extras, so a new game with size 5 and mode 0 starts.
        if (getIntent().getBooleanExtra("continue", false) && gameState.load(this))
            restoreGame();
        else
            newGame(getIntent().getIntExtra("size", 5), getIntent().getIntExtra("mode", 0));
    }

    private void newGame(int size, int mode) {
        this.mode = mode;
        seconds = 0;
        updateTimerText();
        progressBar.setVisibility(View.VISIBLE);
        // The timer starts only once generation reports ready, so taps and keys before then are
        // ignored.
        new GenerateTask(this) {
            @Override
            protected void onCrosswordReady(Void result) {
                super.onCrosswordReady(result);
                startTimer();
            }
        }.execute(size);
    }

    // Shows the saved game as GenerateTask shows a new one, keeping the player's letters.
    private void restoreGame() {
        gridAdapter = gameState.getBoard();
        puzzle = gridAdapter.getPuzzle();
        map = gameState.getMap();
        mode = gameState.getDifficulty();
        recyclerView.setLayoutManager(new GridLayoutManager(this, puzzle.getCols()));
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.setCellClickListener(this);
        keyboard.setOnItemClickListener(this);
        keyboardAdapter = new KeyboardAdapter(this);
        // Empty until a word is selected; onItemSelected fills it in modes below 2.
        keyboardAdapter.setCharacters(new ArrayList());
        keyboard.setAdapter(keyboardAdapter);
        keyboard.setVisibility(mode < 2 ? View.VISIBLE : View.GONE);
        hintView.setVisibility(mode < 2 ? View.GONE : View.VISIBLE);
        hintView.refresh();
        statusText.setText(R.string.text_touch_a_square);
        progressBar.setVisibility(View.GONE);
        startTimer();
    }

    /**
     * Generates from every word in the word list into a fresh grid and keeps the placed words as
     * map, keyed by WordPlacement.
     */
    void createPuzzle(int rows, int cols) {
        Grid grid = new Grid(rows, cols);
        CrosswordGenerator generator = new CrosswordGenerator(grid, new ArrayList(WordManager.getInstance(this).getWords().keySet()));
        generator.generate();
        map = generator.getPlacedWords();
        puzzle = grid;
    }

    private void startTimer() {
        timer = new Timer();
        // First tick after one second, then one every second.
        timer.schedule(new GameTimerTask(this), 1000, 1000);
    }

    void updateTimer() {
        seconds++;
        updateTimerText();
    }

    private void updateTimerText() {
        timerText.setText(formatTime());
    }

    private String formatTime() {
        // For example, 125 seconds formats as 2:05.
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    // Selects the word through the cell; touching the selected cell again takes the other direction.
    @Override
    public void onItemSelected(int cell) {
        if (timer == null)
            return;
        WordPlacement placement = null;
        for (Object key : map.keySet()) {
            WordPlacement candidate = (WordPlacement) key;
            // Among the words covering the cell, the selected word wins when a different cell is
            // touched, and another word wins when the selected cell is touched again. Example:
            // with an across word selected at cell 7, touching cell 7 again gives true != true,
            // which is false, for that word and true for the down word, so the down word is chosen
            // in either iteration order.
            if (candidate.covers(cell, puzzle, (String) map.get(candidate)) && (placement == null
                    || (candidate == gridAdapter.getSelectedWord()) != (cell == gridAdapter.getSelectedCell())))
                placement = candidate;
        }
        if (placement == null)
            return;
        String word = (String) map.get(placement);
        gridAdapter.selectWord(placement, word, cell);
        statusText.setText((String) WordManager.getInstance(this).getWords().get(word));
        if (mode < 2) {
            // Mode 0 passes the word's length and mode 1 passes 10 as the count to
            // buildLetterList.
            keyboardAdapter.setCharacters(WordUtil.buildLetterList(getString(R.string.alphabet), mode == 0 ? word.length() : 10, word));
            keyboardAdapter.notifyDataSetChanged();
        }
        SoundManager.getInstance().playClick();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        onKeyPressed(keyboardAdapter.getCharacter(position));
    }

    @Override
    public void onKeyPressed(char key) {
        // A space key, a stopped game or no selected word each cause the key to be ignored.
        if (key == ' ' || timer == null || gridAdapter.getSelectedWord() == null)
            return;
        SoundManager.getInstance().playClick();
        // Deleting returns before the completion check and is not counted as a move.
        if (key == '<') {
            gridAdapter.deleteCharacter();
            return;
        }
        // The hint key fills the selected word and, unlike typing, adds no move.
        if (key == '_') {
            gridAdapter.fillWord();
        } else {
            gridAdapter.typeCharacter(key);
            gameState.setMoves(gameState.getMoves() + 1);
        }
        // The game ends first, so the timer is stopped and the saved flag cleared before either
        // dialog shows; which dialog appears depends on whether the board is correct.
        if (gridAdapter.finishIfComplete()) {
            endGame();
            InterstitialAdManager.getInstance().showAd();
            if (gridAdapter.isBoardCorrect()) {
                SoundManager.getInstance().playWon();
                new WonGameDialog(this, this).show();
            } else {
                SoundManager.getInstance().playLose();
                new LoseGameDialog(this, this).show();
            }
        }
    }

    private void endGame() {
        timer.cancel();
        timer = null;
        // Clearing this flag hides MainActivity's continue button on its next resume.
        PreferencesUtil.putBoolean(this, "game_saved", false);
    }

    @Override
    public void onBackPressed() {
        new MenuDialog(this, this).show();
    }

    @Override
    public void onSolve() {
        // The board is reset even after the game has ended; endGame runs only while the timer is
        // live, because timer.cancel needs a non-null timer.
        gridAdapter.reset();
        if (timer != null)
            endGame();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onExit() {
        finishAffinity();
    }

    @Override
    public void onHint() {
        // Goes through onKeyPressed so that the same guards and completion check apply to hints.
        onKeyPressed('_');
    }

    @Override
    public void onQuit() {
        finish();
    }

    @Override
    public void onShare() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_message, puzzle.getCols(), formatTime(), gameState.getMoves()));
        startActivity(Intent.createChooser(intent, getString(R.string.text_share)));
    }

    @Override
    public void onNewGame() {
        // Reuses the current column count as the size of the next game.
        newGame(puzzle.getCols(), mode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves only while a game is running, so a finished game is never saved here.
        if (timer != null)
            gameState.save(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }
}
