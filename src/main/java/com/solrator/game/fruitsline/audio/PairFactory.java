/*
 * Builds a StringPair whose first is the tag and second the path.
 */
package com.solrator.game.fruitsline.audio;

public class PairFactory {
    public static StringPair newPair(String tag, String path) {
        return new StringPair(tag, path);
    }
}
