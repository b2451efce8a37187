package com.solrator.game.fruitsline.graphics.actors2;

import com.solrator.game.fruitsline.board.ShaderHelper;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RegionSprite extends BaseButton {

	float cellWidth;
	float cellHeight;
	private TextureRegion overlayRegion;

	private float overlayX;
	private float overlayY;


	public RegionSprite(float baseX, float baseY) {
		super(baseX, baseY);
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		if(overlayRegion != null) {
		cellWidth = getWidth() / regionWidth;
		cellHeight = getHeight() / regionHeight;
		// overlayX and overlayY are region-pixel offsets scaled to actor size. For example, width 200 and
		// regionWidth 100 give cellWidth 2, so overlayX 10 lands at x+20 and a 30 px overlay spans 60.
		// The overlay ignores actor scale but follows its rotation.
		batch.draw(overlayRegion, getX()+cellWidth*overlayX, getY()+cellHeight*overlayY, 0, 0,
				overlayRegion.getRegionWidth()*cellWidth,
				overlayRegion.getRegionHeight()*cellHeight, 1, 1,
				getRotation());
		}
	}
	

	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (listener.isPressed())
			batch.setShader(ShaderHelper.getShader());

		batch.draw(image, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());

		drawContent(batch);

		if (isPressed())
			batch.setShader(null);
	}

	public void resetEffects() {
		clearActions();
		// Drops the effect references so a later touch does not reset actions that were already
		// cleared.
		downEffect = null;
		upEffect = null;
	}
}
