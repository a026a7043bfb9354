/*
 * Orders word placements by descending score.
 */
package com.velrelia.crossword.generator;

import java.util.Comparator;

public class PlacementScoreComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByScore((WordPlacement) o1, (WordPlacement) o2);
    }

    public int compareByScore(WordPlacement w1, WordPlacement w2) {
        // Scores 7 and 3 give 3 - 7 = -4, so 7 sorts first.
        return w2.getScore() - w1.getScore();
    }
}
