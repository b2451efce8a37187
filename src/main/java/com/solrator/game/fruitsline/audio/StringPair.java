/*
 * Holds two strings, set once by the constructor as first and second and exposed through getFirst
 * and getSecond.
 */
package com.solrator.game.fruitsline.audio;

public class StringPair {
    String first;
    String second;

    public StringPair(String tag, String path) {
        this.first = tag;
        this.second = path;
    }
    
    public String getFirst(){
    	return first;
    }
    public String getSecond(){
    	return second;
    }

}
