/*
 * Loads the game's UI texture atlases through one shared libGDX AssetManager and hands out regions
 * and two frame animations from them. load() creates the manager, queues the base atlases plus the
 * deferred group, and then starts font and sound loading. The find and get methods fetch each
 * atlas from the manager on first use and cache it in a static field. Those getters depend on
 * load() having run and on the atlas having finished loading, since AssetManager.get fails for an
 * asset that is not loaded yet. dispose() clears the manager and every cache, so load() must run
 * again before further use.
 */
package com.solrator.game.fruitsline.audio;

import com.solrator.game.fruitsline.board.ShaderHelper;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.util.Locale;

public class AtlasManager {

    /**
     * Atlas caches stay null until the matching finder first pulls the atlas from assetManager,
     * and dispose() resets them to null.
     */
    public static TextureAtlas mainAtlas;
    public static TextureAtlas stageAtlas;
    public static TextureAtlas storeAtlas;
    public static TextureAtlas dialogAtlas;
    public static TextureAtlas extraAtlas;

    public static TextureAtlas effectAtlas;
    public static TextureAtlas borderAtlas;
    public static TextureAtlas masterAtlas;
    public static TextureAtlas gameAtlas;

    /**
     * Each animation is built once on first request and reused until dispose() drops it.
     */
    private static Animation selectedAnimation;
    private static Animation combineAnimation;

    /**
     * Each load() call replaces the manager and dispose() sets it to null, so every getter needs
     * load() to have run since the last dispose.
     */
    public static AssetManager assetManager;

    private static String mainAtlasPath;
    private static String stageAtlasPath;
    private static String storeAtlasPath;

    /**
     * 加载基础资源页
     */
    public static void load() {
        assetManager = new AssetManager();
        // Any asset load error ends the application instead of leaving an atlas missing.
        assetManager.setErrorListener(new ExitOnErrorListener());

        mainAtlasPath = "ui/mainui.atlas";
        stageAtlasPath = "ui/stageui.atlas";
        storeAtlasPath = "ui/storeui.atlas";
        assetManager.load(mainAtlasPath, TextureAtlas.class);
        assetManager.load(stageAtlasPath, TextureAtlas.class);
        assetManager.load(storeAtlasPath, TextureAtlas.class);

        loadDeferred();
        Fonts.loadAtlas();
        SoundManager.loadSounds();
    }

    /**
     * 加载延后资源页
     */
    public static void loadDeferred() {
        // Only the dialog atlas is checked, and the five deferred atlases are queued as one group.
        if (!assetManager.isLoaded("ui/dialogui.atlas")) {
            assetManager.load("ui/gameui.atlas", TextureAtlas.class);
            assetManager.load("ui/dialogui.atlas", TextureAtlas.class);
            assetManager.load("ui/borderui.atlas", TextureAtlas.class);
            assetManager.load("ui/effectui.atlas", TextureAtlas.class);
            assetManager.load("ui/masterui.atlas", TextureAtlas.class);
        }


    }

    public static Animation getSelectedAnimation() {
        if (effectAtlas == null) {
            while (!assetManager.update()) ;
            effectAtlas = assetManager.get("ui/effectui.atlas");
        }
        if (selectedAnimation == null) {
            // There are 25 frames named selected/0000 to selected/0024, and at 0.04 s per frame
            // one cycle lasts 1.0 s.
            AtlasRegion[] animationArray = new AtlasRegion[25];
            for (int i = 0; i < animationArray.length; i++) {
                animationArray[i] = effectAtlas.findRegion("selected/"
                        + String.format(Locale.US, "%04d", i));
            }
            selectedAnimation = new Animation(0.04f, animationArray);
        }
        return selectedAnimation;
    }

    public static Animation getCombineAnimation() {
        if (gameAtlas == null) {
            gameAtlas = assetManager.get("ui/gameui.atlas");
        }
        if (combineAnimation == null) {
            // Ten frames, combine00 to combine09, run at 0.02 s each and loop every 0.2 s. The
            // game atlas must already be loaded here, since no update loop runs first.
            AtlasRegion[] animationArray = new AtlasRegion[10];
            for (int i = 0; i < animationArray.length; i++) {
                animationArray[i] = gameAtlas.findRegion("combine"
                        + String.format(Locale.US, "%02d", i));
            }
            combineAnimation = new Animation(0.02f, animationArray);
            combineAnimation.setPlayMode(Animation.LOOP);
        }
        return combineAnimation;
    }

    public static AtlasRegion findMainRegion(String name) {
        if (mainAtlas == null) {
            mainAtlas = assetManager.get(mainAtlasPath);
        }
        return mainAtlas.findRegion(name);
    }

    public static AtlasRegion findStageRegion(String name) {
        if (stageAtlas == null) {
            stageAtlas = assetManager.get(stageAtlasPath);
        }
        return stageAtlas.findRegion(name);
    }

    public static AtlasRegion findStoreRegion(String name) {
        if (storeAtlas == null) {
            storeAtlas = assetManager.get(storeAtlasPath);
        }
        return storeAtlas.findRegion(name);
    }

    public static AtlasRegion findDialogRegion(String name) {
        if (dialogAtlas == null) {
            dialogAtlas = assetManager.get("ui/dialogui.atlas");
        }
        return dialogAtlas.findRegion(name);
    }

    public static AtlasRegion findGameRegion(String name) {
        if (gameAtlas == null) {
            gameAtlas = assetManager.get("ui/gameui.atlas");
        }
        return gameAtlas.findRegion(name);
    }

    public static AtlasRegion findBorderRegion(String name) {
        if (borderAtlas == null) {
            borderAtlas = assetManager.get("ui/borderui.atlas");
        }
        return borderAtlas.findRegion(name);
    }

    public static AtlasRegion findMasterRegion(String name) {
        if (masterAtlas == null) {
            masterAtlas = assetManager.get("ui/masterui.atlas");
        }
        return masterAtlas.findRegion(name);
    }

    public static TextureAtlas getBorderAtlas() {
        if (borderAtlas == null) {
            borderAtlas = assetManager.get("ui/borderui.atlas");
        }
        return borderAtlas;
    }

    /**
     * 删除所有资源页,及所释放资源(字体、着色器)，如果下次需要这些资源，需要从重重新加载
     */
    public static void dispose() {
        // clear() unloads and disposes every loaded asset, and the cached references are nulled
        // below so no disposed atlas or animation is handed out again.
        assetManager.clear();
        assetManager = null;

        selectedAnimation = null;
        combineAnimation = null;

        storeAtlas = null;
        mainAtlas = null;
        dialogAtlas = null;

        extraAtlas = null;

        stageAtlas = null;
        effectAtlas = null;
        borderAtlas = null;
        masterAtlas = null;
        gameAtlas = null;

        Fonts.disposeAll();
        ShaderHelper.dispose();

    }
}
