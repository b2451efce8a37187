package com.solrator.game.fruitsline.audio;

public class PairFactory {
    /**
     * Builds a new pair on every call; nothing is cached.
     */
    public static StringPair newPair(String tag, String path) {
        StringPair p=new StringPair(tag, path);
        return p;
    }
}
