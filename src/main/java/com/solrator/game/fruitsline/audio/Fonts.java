/*
 * Lazily builds the game's bitmap fonts, each from a .fnt file under fonts/ and one atlas region,
 * and caches it in a static field so later calls return the same instance. loadAtlas must run
 * before any getter that reads atlas, since those getters and findRegion call it directly. After
 * loading, each getter adjusts the metrics of every defined glyph. disposeAll frees the atlas and
 * clears the cache, after which loadAtlas has to run again before fonts are rebuilt.
 */
package com.solrator.game.fruitsline.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class Fonts {
	
	/**
	 * Shared texture atlas holding the regions most fonts draw from; null before loadAtlas and
	 * after disposeAll.
	 */
	private static TextureAtlas atlas;
	private static BitmapFont infoNoFont;
	private static BitmapFont infoTargetFont;
	private static BitmapFont coinFont;
	private static BitmapFont bonusFont;
	private static BitmapFont highScoreFont;
	private static BitmapFont windowHighScoreFont;
	private static BitmapFont itemFont;
	private static BitmapFont itemIconFont;
	private static BitmapFont windowFont;
	private static BitmapFont timerFont;
	private static BitmapFont tipFont;
	private static BitmapFont extraFont;
	private static BitmapFont popupFont;
	private static BitmapFont scoreFont;
	private static BitmapFont studyFont;
	private static BitmapFont hintFont;
	private static BitmapFont panelFont;
	private static BitmapFont targetFont;
	
	

	
	/**
	 * Looks up a region by name in the shared atlas, so it needs loadAtlas to have run.
	 */
	public static AtlasRegion findRegion(String tag){

		return atlas.findRegion(tag);
	}

	/**
	 * Only the atlas is disposed; the font fields are just cleared, so the next getter call
	 * rebuilds its font from whatever atlas loadAtlas has set by then.
	 */
	public static void disposeAll (){
		atlas.dispose();
		atlas=null;
		bonusFont=null;
		infoNoFont=null;
		infoTargetFont=null;
		coinFont=null;
		highScoreFont=null;
		itemFont=null;
		windowHighScoreFont=null;
		itemIconFont=null;
		popupFont=null;
		tipFont=null;
		hintFont=null;
		windowFont=null;
		extraFont=null;
		scoreFont=null;
		panelFont=null;
		timerFont=null;
		studyFont=null;
		targetFont=null;

	}


	public static BitmapFont getCoinFont() {
		// The null check is the cache: the file is parsed and its glyphs are adjusted once, and
		// later calls return the stored font.
		if(coinFont==null){
			coinFont=new BitmapFont(Gdx.files.internal("fonts/coin.fnt"),atlas.findRegion("coin"));
			BitmapFont.Glyph[][] glyphs=coinFont.getData().glyphs;
			// Glyphs are stored in pages, and pages or slots for characters the .fnt file does not
			// define stay null, so both levels are null-checked.
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							// A glyph advancing 30 units now advances 26, so each following
							// character is drawn 4 units closer; the yoffset change shifts every
							// glyph 4 units vertically.
							g.xadvance-=4;

							g.yoffset+=4;

						}

					}
				}
			}



		}

		return coinFont;
	}

	public static BitmapFont getInfoNoFont() {
		if(infoNoFont==null){
			infoNoFont=new BitmapFont(Gdx.files.internal("fonts/infono.fnt"), atlas.findRegion("infono"));
			BitmapFont.Glyph[][] glyphs=infoNoFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=4;

							g.yoffset+=4;

						}

					}
				}
			}


		}

		return infoNoFont;
	}



	public static BitmapFont getInfoTargetFont() {
		if(infoTargetFont==null){
			infoTargetFont=new BitmapFont(Gdx.files.internal("fonts/infotarget.fnt"), atlas.findRegion("infotarget"));
			BitmapFont.Glyph[][] glyphs=infoTargetFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							// This font tightens spacing by 3 units per glyph instead of 4.
							g.xadvance-=3;

							g.yoffset+=4;

						}

					}
				}
			}


		}

		return infoTargetFont;
	}


	public static BitmapFont getBonusFont() {
		// The cache check and the assignment use itemFont, and the region comes from
		// AtlasManager.borderAtlas rather than the shared font atlas.
		if(itemFont==null){
			itemFont=new BitmapFont(Gdx.files.internal("fonts/item.fnt"),AtlasManager.borderAtlas.findRegion("item"));
			BitmapFont.Glyph[][] glyphs=itemFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=4;

							g.yoffset+=4;

						}

					}
				}
			}



		}




		return itemFont;
	}
	
	public static BitmapFont getScoreFont() {
		if(scoreFont==null){
			scoreFont=new BitmapFont(Gdx.files.internal("fonts/score.fnt"),atlas.findRegion("score"));
			BitmapFont.Glyph[][] glyphs=scoreFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							// Only the advance is tightened here; glyph vertical offsets keep
							// their file values.
							g.xadvance-=3;

						}

					}
				}
			}



		}




		return scoreFont;
	}
	
	
	
	public static BitmapFont getStudyFont() {
		if(studyFont==null){
			studyFont=new BitmapFont(Gdx.files.internal("fonts/study.fnt"),atlas.findRegion("study"));
			BitmapFont.Glyph[][] glyphs=studyFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=3;

							g.yoffset+=4;

						}

					}
				}

			}
			// Runs after the glyph loop; lowering down adds 22 units between lines in multi-line
			// text.
			studyFont.getData().down-=22;
			// Set after the loop, so the space ends at exactly 9 units rather than its file value
			// minus 3; the .fnt must define a space, since getGlyph returns null otherwise.
			studyFont.getData().getGlyph(' ').xadvance=9;



		}




		return studyFont;
	}
	
	public static BitmapFont getTargetFont() {
		if(targetFont==null){
			targetFont=new BitmapFont(Gdx.files.internal("fonts/target.fnt"),atlas.findRegion("target"));
			BitmapFont.Glyph[][] glyphs=targetFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=3;

							g.yoffset+=4;

						}

					}
				}
			}



		}




		return targetFont;
	}
	
	public static BitmapFont getTipFont() {
		if(tipFont==null){
			tipFont=new BitmapFont(Gdx.files.internal("fonts/tip.fnt"),atlas.findRegion("tip"));
			BitmapFont.Glyph[][] glyphs=tipFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=4;

							g.yoffset+=4;

						}

					}
				}
			}


		}




		return tipFont;
	}
	
	public static BitmapFont getItemIconFont() {
		if(itemIconFont==null){
			// Reads the same item.fnt as getBonusFont but pairs it with the item region of
			// AtlasManager.gameAtlas, giving a separately cached font.
			itemIconFont=new BitmapFont(Gdx.files.internal("fonts/item.fnt"),AtlasManager.gameAtlas.findRegion("item"));
			BitmapFont.Glyph[][] glyphs=itemIconFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=4;

							g.yoffset+=4;

						}

					}
				}
			}



		}
		return itemIconFont;
	}
	
	public static BitmapFont getWindowFont() {
		if(windowFont==null){
			windowFont=new BitmapFont(Gdx.files.internal("fonts/window.fnt"),atlas.findRegion("window"));
			BitmapFont.Glyph[][] glyphs=windowFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=4;

							g.yoffset+=4;

						}

					}
				}
			}



		}




		return windowFont;
	}
	
	public static BitmapFont getWindowHighScoreFont() {
		if(windowHighScoreFont==null){
			windowHighScoreFont=new BitmapFont(Gdx.files.internal("fonts/windowhighscore.fnt"),atlas.findRegion("windowhighscore"));
			BitmapFont.Glyph[][] glyphs=windowHighScoreFont.getData().glyphs;
			for (int i=0;i<glyphs.length;i++){
				if (glyphs[i]!=null) {

					for (int j=0;j<glyphs[i].length;j++){
						BitmapFont.Glyph g=glyphs[i][j];
						if (g!=null){

							g.xadvance-=4;

							g.yoffset+=4;

						}

					}
				}
			}



		}




		return windowHighScoreFont;
	}


	public static void loadAtlas() {

		// The size test reads GameFlags.screenWidth and screenHeight at call time; both branches
		// load fonts/font.atlas.
		if(GameFlags.screenWidth<=320 && GameFlags.screenHeight<=480){
			atlas=new TextureAtlas(Gdx.files.internal("fonts/font.atlas"));
		}else {
			atlas=new TextureAtlas(Gdx.files.internal("fonts/font.atlas"));
		}
	}



}
