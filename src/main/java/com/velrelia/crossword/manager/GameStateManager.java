/*
 * Holds the current crossword game in a lazily created singleton and persists it across launches.
 * init records a new game's board adapter, map, size and difficulty and resets the move count.
 * save writes the puzzle and player grids and the difficulty through PreferencesUtil and
 * serializes the map to a file. load reads these back and rebuilds the board adapter from the two
 * grids.
 */
package com.velrelia.crossword.manager;

import android.content.Context;

import com.velrelia.crossword.generator.Grid;
import com.velrelia.crossword.util.PreferencesUtil;
import com.velrelia.crossword.view.CrosswordGridAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public class GameStateManager {

    private static GameStateManager instance;
    private CrosswordGridAdapter board;
    /**
     * Written whole with Java serialization, so its keys and values must be Serializable;
     * otherwise writeObject throws an IOException and saveToFile returns false.
     */
    private Hashtable map;
    private int size;
    private int difficulty;
    private int moves;

    public static GameStateManager getInstance() {
        if (instance == null)
            instance = new GameStateManager();
        return instance;
    }

    private boolean saveToFile(Context context) {
        boolean result = false;
        try {

            // The file is "map" inside the app's private "data" directory, which getDir creates if
            // needed; loadFromFile reads the same path.
            File file = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
            FileOutputStream fileStream = new FileOutputStream(file);
            try {
                ObjectOutputStream outputStream = new ObjectOutputStream(fileStream);
                outputStream.writeObject(map);
                outputStream.flush();
            } finally {
                // Closing in finally releases the file even when writeObject throws; the exception
                // still reaches the catch below, so result stays false.
                fileStream.close();
            }
            result = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean loadFromFile(Context context) {
        try {
            File file = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
            FileInputStream fileStream = new FileInputStream(file);
            try {
                ObjectInputStream inputStream = new ObjectInputStream(fileStream);
                // A file holding something other than a Hashtable raises ClassCastException here,
                // which is caught below and makes the load return false.
                map = (Hashtable) inputStream.readObject();
            } finally {
                fileStream.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public void init(int size, int difficulty, CrosswordGridAdapter board, Hashtable map) {

        this.size = size;
        this.difficulty = difficulty;
        this.board = board;
        this.map = map;
        moves = 0;
    }

    // Boards go to preferences, the map to a private file.
    public void save(Context context) {

        PreferencesUtil.putObject(context, "generated_board", board.getPuzzle());
        PreferencesUtil.putObject(context, "player_board", board.getBoard());
        PreferencesUtil.putInt(context, "game_difficulty", difficulty);
        // The game_saved flag reflects only whether the map file was written.
        if (saveToFile(context))
            PreferencesUtil.putBoolean(context, "game_saved", true);
        else
            PreferencesUtil.putBoolean(context, "game_saved", false);
    }

    public int getMoves() {
        return moves;
    }

    public boolean load(Context context) {
        Grid puzzleGrid = (Grid) PreferencesUtil.getObject(context, "generated_board", Grid.class);
        Grid boardGrid = (Grid) PreferencesUtil.getObject(context, "player_board", Grid.class);
        difficulty = PreferencesUtil.getInt(context, "game_difficulty", 0);
        boolean result = false;
        // The board is rebuilt only when the map file loads; otherwise board keeps its previous
        // value, although difficulty has already been replaced from preferences. moves restarts at
        // 0 because the move count is not persisted.
        if (loadFromFile(context)) {
            board = new CrosswordGridAdapter(puzzleGrid, boardGrid);
            moves = 0;
            result = true;
        }
        return result;
    }

    public CrosswordGridAdapter getBoard() {

        return board;
    }

    public Hashtable getMap() {
        return map;
    }

    public int getDifficulty() {
        return difficulty;
    }
}
