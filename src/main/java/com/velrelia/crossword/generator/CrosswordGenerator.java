/*
 * Fills a Grid with words by greedy search. The constructor shuffles the word list and keeps a
 * capped subset of words no longer than the column count, sorted by WordLengthComparator. generate
 * places the first candidate at a random edge position. It then repeatedly asks pickBestWord for
 * the remaining word and placement with the highest checkFit score, which rewards crossing letters
 * already on the grid. Each placed word is written into the grid, indexed by its row or column,
 * and recorded in placedWords keyed by its placement, until no remaining word fits anywhere.
 */
package com.velrelia.crossword.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class CrosswordGenerator {

    private List candidates;
    private Hashtable placedWords;
    private Grid grid;
    private List words;
    private Random random;

    public CrosswordGenerator(Grid grid, List words) {
        this.grid = grid;
        this.words = words;
        random = new Random();

        prepareWords();

        acrossWords = new Hashtable();
        downWords = new Hashtable();

    }

    // Returns 0 when the word does not fit, otherwise 1 plus the number of crossed letters
    private int checkFit(String word, WordPlacement placement) {
        // Letters are walked one cell at a time from the start; i is the 1-based letter position,
        // used to spot the first and last letters.
        int r = placement.getRow();
        int c = placement.getCol();
        if (c < 0 || r < 0) {
            return 0;
        }
        int score = 1;
        int i = 1;
        for (char letter : word.toCharArray()) {

            // Each letter must land on an empty cell or on a cell already holding that same
            // letter; a crossing adds one to the score.
            if (isEmpty(r, c) || grid.getCell(r, c) == letter) {
                if (grid.getCell(r, c) == letter) {
                    score++;
                }
                if (placement.getDirection() == WordPlacement.DIRECTION_DOWN) {
                    // A new letter in a down word needs empty cells to its left and right, so it
                    // never sits beside another word; a crossing cell skips this check. For
                    // example, "CAT" down at (0,2) crossing an existing 'A' at (1,2) scores 1 + 1
                    // = 2.
                    if (grid.getCell(r, c) == letter || isEmpty(r, c + 1) && isEmpty(r, c - 1)) {
                        // The cell above the first letter and the cell below the last letter must
                        // be empty, so the word does not run into or extend another word.
                        if (i == 1 && !isEmpty(r - 1, c)) {
                            return 0;
                        }
                        if (i == word.length() && !isEmpty(r + 1, c)) {
                            return 0;
                        }
                        r++;
                    } else {
                        return 0;
                    }
                } else if (grid.getCell(r, c) == letter || isEmpty(r - 1, c) && isEmpty(r + 1, c)) {
                    if (i == 1 && !isEmpty(r, c - 1)) {
                        return 0;
                    }
                    if (i == word.length() && !isEmpty(r, c + 1)) {
                        return 0;
                    }
                    c++;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
            i++;
        }

        return score;
    }

    /**
     * Each grid cell is tried as the position of each letter offset, keeping only starts that
     * leave the whole word inside the grid. The same start is therefore listed once per offset: a
     * 3-letter word appears three times for start (0,0), and the copies score the same.
     */
    private List findPlacements(String word) {
        List positions = new ArrayList();
        for (int offset = 0; offset < word.length(); offset++) {
            for (int r = 0; r < grid.getRows(); r++) {
                for (int c = 0; c < grid.getCols(); c++) {
                    if (c - offset >= 0 && c + word.length() - offset <= grid.getCols()) {
                        positions.add(new WordPlacement(r, c - offset, WordPlacement.DIRECTION_ACROSS, 0));
                    }
                    if (r - offset >= 0 && r + word.length() - offset <= grid.getRows()) {
                        positions.add(new WordPlacement(r - offset, c, WordPlacement.DIRECTION_DOWN, 0));
                    }
                }
            }
        }

        List placements = new ArrayList();
        Iterator iter = positions.iterator();
        while (iter.hasNext()) {
            WordPlacement placement = (WordPlacement) iter.next();
            int score = checkFit(word, placement);
            if (score != 0) {
                // A placement is rebuilt with its computed score, and placements scoring 0 are
                // dropped.
                placements.add(new WordPlacement(placement.getRow(), placement.getCol(), placement.getDirection(), score));
            }
        }

        return placements;
    }

    private boolean isEmpty(int row, int col) {
        char cell = grid.getCell(row, col);
        // A space is a cleared cell, and 0 is what Grid.getCell returns outside the board, so
        // off-grid neighbours count as empty.
        return cell == ' ' || cell == 0;
    }

    /**
     * Each word's placements are sorted with PlacementScoreComparator and the first one is taken.
     * It replaces the current best only on a strictly higher score, so ties keep the earlier word.
     * When no word fits, both slots are null, which ends generate's loop.
     */
    private Object[] pickBestWord(List words) {
        WordPlacement bestPlacement = null;
        String bestWord = null;
        Iterator iter = words.iterator();

        while (iter.hasNext()) {
            String candidate = (String) iter.next();
            List candidatePlacements = findPlacements(candidate);
            if (candidatePlacements.size() != 0) {
                Collections.sort(candidatePlacements, new PlacementScoreComparator());
                if (bestPlacement == null || bestPlacement.getScore() < ((WordPlacement) candidatePlacements.get(0)).getScore()) {
                    bestPlacement = (WordPlacement) candidatePlacements.get(0);
                    bestWord = candidate;
                }
            }
        }

        return new Object[]{bestWord, bestPlacement};
    }

    private void writeWord(String word, WordPlacement placement) {
        int i = 0;
        // pos moves along the column for a down word or along the row for an across word. For
        // example, across "DOG" at (2,3) writes (2,3), (2,4) and (2,5).
        int pos = placement.getDirection() != WordPlacement.DIRECTION_ACROSS ? placement.getRow() : placement.getCol();
        while (pos < (placement.getDirection() != WordPlacement.DIRECTION_ACROSS ? placement.getRow() : placement.getCol()) + word.length()) {
            grid.setCell(placement.getDirection() != WordPlacement.DIRECTION_ACROSS ? pos : placement.getRow(),
                    placement.getDirection() != WordPlacement.DIRECTION_ACROSS ? placement.getCol() : pos,
                    word.charAt(i));
            pos++;
            i++;
        }
    }

    private void prepareWords() {
        // The caller's list is shuffled in place, so which words become candidates changes on each
        // run.
        Collections.shuffle(words);

        candidates = new ArrayList();
        // The cap shrinks as the grid widens: for 10 columns it is (16 - 10 + 1) * 25 / 2 = 87
        // words, or fewer if the list is shorter. Words longer than the column count are skipped.
        int min = Math.min(words.size(), (16 - grid.getCols() + 1) * 25 / 2);
        for (int i = 0; candidates.size() < min && i < words.size(); i++) {
            if (((String) words.get(i)).length() <= grid.getCols()) {
                candidates.add(words.get(i));
            }
        }
        Collections.sort(candidates, new WordLengthComparator());
    }

    /**
     * Placed words are grouped in lists keyed by row for across words or by column for down words;
     * a missing list is created on first use.
     */
    private void indexWord(String word, WordPlacement placement) {
        if (placement.getDirection() == WordPlacement.DIRECTION_ACROSS) {
            List l = (List) acrossWords.get(placement.getRow());
            if (l == null) {
                l = new ArrayList();
            }
            l.add(word);
            acrossWords.put(placement.getRow(), l);
        } else {
            List l = (List) downWords.get(placement.getCol());
            if (l == null) {
                l = new ArrayList();
            }
            l.add(word);
            downWords.put(placement.getCol(), l);
        }
    }

    private Hashtable acrossWords;
    private Hashtable downWords;

    private void recordPlacement(String word, WordPlacement placement) {
        // The table is created lazily, so getPlacedWords returns null until generate has placed at
        // least one word.
        if (placedWords == null) {
            placedWords = new Hashtable();
        }
        placedWords.put(placement, word);
    }

    public int generate() {
        List remainingWords = new ArrayList(candidates);
        // The first candidate is placed without a checkFit test. It starts at column 0 of a random
        // row when across, or at row 0 of a random column when down. An empty candidate list
        // throws here.
        String word = (String) remainingWords.get(0);
        int direction = random.nextInt(2);
        WordPlacement placement = direction != WordPlacement.DIRECTION_ACROSS ? new WordPlacement(0, random.nextInt(grid.getCols()), direction, 0)
                : new WordPlacement(random.nextInt(grid.getCols()), 0, direction, 0);
        while (word != null) {
            // Writing, removing, indexing and recording happen before the next search, so
            // pickBestWord sees the new letters and no longer offers this word.
            writeWord(word, placement);
            remainingWords.remove(word);

            indexWord(word, placement);

            recordPlacement(word, placement);

            Object[] result = pickBestWord(remainingWords);
            word = (String) result[0];
            placement = (WordPlacement) result[1];
        }

        // The number of words placed is the count of candidates no longer in the remaining list.
        return candidates.size() - remainingWords.size();
    }

    public Hashtable getPlacedWords() {
        return placedWords;
    }
}
