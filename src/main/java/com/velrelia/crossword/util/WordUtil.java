/*
 * Random letter helpers sharing one static Random: one picks a letter from an alphabet string, the
 * other builds a shuffled letter pool for a word.
 */
package com.velrelia.crossword.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WordUtil {
    private static Random random = new Random();

    public static char randomChar(String alphabet) {
        return alphabet.charAt(random.nextInt(alphabet.length()));
    }

    // Letters of the source word, padded with random letters up to count, in shuffled order.
    public static List buildLetterList(String alphabet, int count, String sourceWord) {
        List characters = new ArrayList();

        for (char c : sourceWord.toCharArray()) {
            characters.add(Character.valueOf(c));
        }

        // No padding is added when the word already has count letters or more; e.g. CAT with count
        // 5 gives C, A, T plus two random letters.
        while(characters.size() < count) {
            characters.add(Character.valueOf(randomChar(alphabet)));
        }

        Collections.shuffle(characters);
        return characters;
    }
}
