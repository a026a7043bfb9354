/*
 * Orders word strings by descending length when used to sort.
 */
package com.velrelia.crossword.generator;

import java.util.Comparator;

public class WordLengthComparator implements Comparator {

    // Longest words first.
    @Override
    public int compare(Object o1, Object o2) {
        return ((String) o2).length() - ((String) o1).length();
    }
}
