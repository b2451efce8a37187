/*
 * Holds game-wide mutable state as static fields: item stocks, selection and input flags, screen
 * size and user options. Music, sound and notification options are private and change only through
 * setOptions or the toggles, and toggleMusic also pushes the change to SoundManager.
 */
package com.solrator.game.fruitsline.audio;

import com.solrator.game.fruitsline.MainGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class GameFlags {
	
	
    public static boolean adFree=false;
    /**
     * The four stocks start null; PreferenceStore.load assigns them and PreferenceStore.reset
     * dereferences them.
     */
    public static ProtectedNumber coinStock;
    public static ProtectedNumber item1Stock ;
    public static ProtectedNumber magicStock ;
    public static ProtectedNumber changeStock ;
    public static float scaleX=0,scaleY=0;
    public static int selected=0;
    public static boolean started = false, item1Armed=false;
    public static boolean changeArmed=false;
    public static float colorBits = 0;
    public static boolean hintShown=false;
    /**
     * Read by Fonts.loadAtlas, so they need setting before it runs.
     */
    public static int screenHeight=0,screenWidth=0;
    
    public static boolean locked = false;
    public static boolean animating = false;
    public static boolean vibrate=false;
    private static boolean dayNotify=true;
    public static boolean tutorial = false;
    private static boolean lifeNotify=true;
    private static boolean musicOn=true;
    public static boolean specialOfferShown=false;
    private static boolean soundOn=true;
    public static Vector2 origin=new Vector2(0,0);
    public static int changeColor=0;
    
    
    static {

        // Packed white colour; the initializer also sets scaleX and scaleY to 1, overriding their
        // field values of 0.
        colorBits = Color.WHITE.toFloatBits();
        selected = 0;
        scaleY = 1f;
        scaleX = 1f;
        item1Armed = false;
        changeArmed = false;
        started = false;
        hintShown = false;

        animating = false;
        locked = false;
        
    } 
    public static void toggleMusic(MainGame game){
    	musicOn=!musicOn;
    	// The flag flips before the call, so SoundManager sees the new value for the current
    	// screen.
    	SoundManager.updateMusic(game.getScreen());
    }
    
    public static void setOptions(boolean music, boolean sound,boolean dayNotification,boolean lifeNotification){
    	musicOn=music;
    	soundOn=sound;
    	dayNotify=dayNotification;
    	lifeNotify=lifeNotification;
    }
    public static boolean getDayNotify(){
    	return dayNotify;
    }
    public static boolean getLifeNotify(){
    	return lifeNotify;
    }
    
    public static boolean getMusicOn(){
    	return musicOn;
    }
    public static boolean getSoundOn(){
    	return soundOn;
    }
    public static void toggleSound(){
    	// Only flips the flag; unlike toggleMusic, no SoundManager call follows.
    	soundOn=!soundOn;
    }

}
