/*
 * A fixed stone tile tied to a boss that needs three counted hits before it leaves. Both
 * disappear() and onTap() go through onHit, which counts a hit only when hasBoardChanged() is
 * true. act times the hit flash and keeps a slow squash going, and draw shows whichever texture
 * the flash calls for.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BreakableTile extends FruitActor {
	private boolean flashing;
	private float flashTimer;
	private MovablePiece boss;
	private TextureRegion hitTexture;
	private int hitsLeft;

	public BreakableTile(MovablePiece boss) {
		super(AtlasManager.findMasterRegion("5"), BlockType.stone);
		this.boss = boss;
		this.hitTexture = AtlasManager.findMasterRegion("5s");
		setSize(78, 79);
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		hitsLeft = 3;

	}

	/**
	 * Each counted hit flashes, awards points and plays the boss's piece sound; on the third,
	 * hitsLeft reaches 0 and the inherited disappear runs.
	 */
	private void onHit() {
		if (hasBoardChanged()) {
			flashing = true;
			flashTimer = 0;
			hitsLeft--;
			awardPoints();
			SoundManager.playPieceSound(boss);
			if (hitsLeft == 0) {
				super.disappear();
			}
		}
	}

	@Override
	public void disappear() {
		onHit();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (flashing) {
			flashTimer += delta;
			// The hit texture stays for about 1.3 seconds of delta after the latest hit.
			if (flashTimer > 1.3f) {
				flashing = false;
			}
		}
		// Slowly alternate between a horizontal and a vertical squash
		if (squashing) {
			scaleX -= 0.03f * delta;
			scaleY += 0.03f * delta;
			if (scaleY >= 1.05f) {
				squashing = false;
			}
		}else{
			scaleX += 0.03f * delta;
			scaleY -= 0.03f * delta;
			if (scaleX >= 1.05f) {
				squashing = true;
			}
		}
	}

	@Override
	public boolean isMovable() {
		return false;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(GameFlags.colorBits);
		if (flashing) {
			// A scale other than 1 set on the actor itself, such as by an action, takes precedence
			// over the squash fields.
			batch.draw(hitTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX() != 1 ? getScaleX() : scaleX, getScaleY() != 1 ? getScaleY() : scaleY, getRotation());
		} else {
			batch.draw(baseRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX() != 1 ? getScaleX() : scaleX, getScaleY() != 1 ? getScaleY() : scaleY, getRotation());			
		}
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public void onTap() {
		onHit();
	}
}
