/*
 * A framed highlight panel whose visibility toggles the selection state of the shared current tile
 * and which paints a tinted backdrop behind its children and label.
 */
package com.solrator.game.fruitsline.graphics.board2;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.game.base.TileActor;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class HighlightPanel extends Group {
	private TextureRegion region;
	private BitmapFontCache label;

	public void hide(){
		TileActor.current.setSelected(false);
	}

	/**
	 * Both show and hide act on the static TileActor.current, so they affect whichever tile is
	 * current when called.
	 */
	public void show(){
		TileActor.current.setSelected(true);
	}

	/**
	 * The backdrop always has a fixed size of 417 by 167, and the label is drawn last so it sits
	 * above the child actors.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		batch.setShader(null);
		batch.setColor(GameFlags.colorBits);
		batch.draw(region, getX(), getY(), 417, 167);
		super.draw(batch, parentAlpha);
		label.draw(batch);
	}
}
