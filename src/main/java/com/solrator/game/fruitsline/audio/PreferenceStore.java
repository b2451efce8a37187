/*
 * Persists level progress and global game state in the Android SharedPreferences file CANDY. load
 * fills levels with 200 Progress entries, fresh when the stored VERSION is below saveVersion and
 * otherwise restored from per-level keys plus globals, then applies the stored options. The
 * indexed accessors change entries only in memory, and reset writes everything back and commits.
 * load has to run first, since levels starts empty and reset dereferences the GameFlags stocks
 * that load assigns.
 */
package com.solrator.game.fruitsline.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.solrator.game.fruitsline.model.Progress;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.energy.RefillStamp;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreferenceStore extends DataConfig{
    private SharedPreferences prefs;
    /**
     * A save whose VERSION is missing (read as 0) or below 19 is discarded by load; reset stores
     * 19, so the next load restores it.
     */
    private int saveVersion=19;
    /**
     * Raw list of Progress objects indexed by level number; each call of load appends 200 more.
     */
    private List levels=new ArrayList();
    public PreferenceStore(Context context){

        prefs=context.getSharedPreferences("CANDY",0);
       configName= Environment.getExternalStorageDirectory().getPath();

    }


    private int getRoleSelection() {
        // Always 0; its only use is the ROLE_SEL_ value written by reset.
        return 0;
    }

    private void loadGlobals() {
        RefillStamp.timestamp=prefs.getLong("FIRST_TIME_",RefillStamp.timestamp);
        // LIFE_ falls back to maxLives as it stands before MAX_LIFE_ is read just below.
        EnergyTimer.lives=prefs.getInt("LIFE_",EnergyTimer.maxLives);
        EnergyTimer.lastRefillMillis=prefs.getLong("LAST_TIME_",new Date().getTime());
        EnergyTimer.maxLives=prefs.getInt("MAX_LIFE_",EnergyTimer.maxLives);
        GameFlags.adFree=prefs.getBoolean("AD_FREE_",false);
        GameFlags.specialOfferShown=prefs.getBoolean("SHOW_SPECIAL_OFFER_",GameFlags.specialOfferShown);
        // A missing COIN_ string gives a fresh stock of 100, otherwise the stored encoding is
        // parsed back; the other three stocks do the same with a default of 1.
        GameFlags.coinStock=prefs.getString("COIN_",null)==null?new ProtectedNumber("coin", 100):ProtectedNumber.fromString(prefs.getString("COIN_",null));
        GameFlags.item1Stock=prefs.getString("ITEM1_",null)==null?new ProtectedNumber("item1", 1):ProtectedNumber.fromString(prefs.getString("ITEM1_",null));
        GameFlags.magicStock=prefs.getString("MAGIC_",null)==null?new ProtectedNumber("magic", 1):ProtectedNumber.fromString(prefs.getString("MAGIC_",null));
        GameFlags.changeStock=prefs.getString("CHANGE_",null)==null?new ProtectedNumber("change", 1):ProtectedNumber.fromString(prefs.getString("CHANGE_",null));

    }

    @Override
    public int readValue(int index) {
        // Returns the level's count, which reset saves as HIGHSCORE_; an index outside 0 to 199
        // after load throws.
        return ((Progress) levels.get(index)).getCount();
    }

    @Override
    public void load(){
        super.load();
        Gdx.app.log("gamelog","load in android");
        int version=prefs.getInt("VERSION",0);
        if(version<saveVersion){
            // missing or outdated save: start fresh with all levels locked except the first one
            for(int i=0;i<200;i++){

                Progress progress=new Progress(i);
                // Only level 0 is marked done, so it alone reads as unlocked through isUnlocked.
                progress.setDone(i==0);
                this.levels.add(progress);
            }
            Gdx.app.log("gamelog","deprecated save version. create new saveDat");
            EnergyTimer.lastRefillMillis=new Date().getTime();
            RefillStamp.timestamp=EnergyTimer.lastRefillMillis;
            Calendar cal = Calendar.getInstance();
            cal.set(1989, 05,9);
            GameFlags.coinStock=new ProtectedNumber("coin", 100);
            GameFlags.item1Stock=new ProtectedNumber("item1", 1);
            GameFlags.magicStock=new ProtectedNumber("magic", 1);
            GameFlags.changeStock=new ProtectedNumber("change", 1);

        }else{
            for(int i=0;i<200;i++){

                Progress progress=new Progress(i);
                // Per-level keys use the level index as suffix, e.g. HIGHSCORE_7, LEVEL_7 and
                // UNLOCK_7 for index 7.
                progress.setCount(prefs.getInt("HIGHSCORE_"+i,0));
                progress.setTarget(prefs.getInt("LEVEL_"+i,0));
                progress.setDone(prefs.getBoolean("UNLOCK_"+i,false));

                this.levels.add(progress);
            }
            this.loadGlobals();

        }

        // Runs on both paths; each option keeps its current GameFlags value when its key is
        // absent.
        GameFlags.setOptions( prefs.getBoolean("MUSIC_",GameFlags.getMusicOn())
                ,prefs.getBoolean("SOUND_",GameFlags.getSoundOn())
                , prefs.getBoolean("DAY_NOTI_",GameFlags.getDayNotify())
                 ,prefs.getBoolean("LIFE_NOTI_",GameFlags.getLifeNotify()));


    }


    @Override
    public void writeValue(int index, int value) {
        ((Progress) levels.get(index)).setCount(value);
    }

    @Override
    public void writeFlag(int index, boolean flag) {
        ((Progress) levels.get(index)).setDone(flag);
    }

    @Override
    public int readCount(int index) {
        // Returns the target, saved as LEVEL_; readValue returns the count instead.
        return ((Progress) levels.get(index)).getTarget();
    }

    @Override
    public void reset(){
        // Writes the whole state: version marker, options, encoded stocks, energy values and then
        // every level entry.
        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt("VERSION",saveVersion);
        editor.putBoolean("MUSIC_",GameFlags.getMusicOn());
        editor.putBoolean("SOUND_",GameFlags.getSoundOn());
        editor.putBoolean("DAY_NOTI_",GameFlags.getDayNotify());
        editor.putBoolean("LIFE_NOTI_" ,GameFlags.getLifeNotify());
        editor.putString("COIN_",GameFlags.coinStock.encodeToString());
        editor.putString("ITEM1_",GameFlags.item1Stock.encodeToString());
        editor.putString("MAGIC_",GameFlags.magicStock.encodeToString());
        editor.putString("CHANGE_",GameFlags.changeStock.encodeToString());
        editor.putInt("ROLE_SEL_",getRoleSelection());
        editor.putBoolean("SHOW_SPECIAL_OFFER_",GameFlags.specialOfferShown);
        editor.putInt("LIFE_",EnergyTimer.lives);
        editor.putBoolean("AD_FREE_",GameFlags.adFree);
        editor.putInt("MAX_LIFE_",EnergyTimer.maxLives);
        editor.putLong("LAST_TIME_",EnergyTimer.lastRefillMillis);
        editor.putLong("FIRST_TIME_",RefillStamp.timestamp);

        for (int i=0;i<this.levels.size();i++){
            editor.putInt("HIGHSCORE_"+i,((Progress) levels.get(i)).getCount());
            editor.putInt("LEVEL_"+i,((Progress) levels.get(i)).getTarget());
            editor.putBoolean("UNLOCK_"+i,((Progress) levels.get(i)).isDone());
        }

        // commit writes synchronously, so the log line follows a completed save attempt.
        editor.commit();
        Gdx.app.log("gamelog","save in android");
    }

    @Override
    public void writeCount(int index, int count){
        ((Progress) levels.get(index)).setTarget(count);

    }

    @Override
    public boolean isUnlocked(int index) {
        return ((Progress) levels.get(index)).isDone();
    }


}
