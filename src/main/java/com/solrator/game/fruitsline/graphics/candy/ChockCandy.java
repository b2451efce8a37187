package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Blocker that carries a reward piece. Until it explodes, the reward follows it and is drawn
 * beneath it.
 */
public class ChockCandy extends FruitActor {
	
	protected int charges = 1;
	
	protected FruitActor reward;

	public ChockCandy (FruitActor reward) {
		this(AtlasManager.findGameRegion("chock"), BlockType.chock, reward);
		// basePoints is set only by this constructor. The three-argument constructor leaves it
		// alone.
		basePoints = 100;
	}

	public ChockCandy (TextureRegion region, BlockType type, FruitActor reward) {
		super(region, type);
		this.reward = reward;
	}
	
	private void explode () {
		// Runs only after a board change, whether reached through disappear or onTap.
		if (!hasBoardChanged()) return;
		CandyBoard.spawnCandyParticles(this);
		// With charges at 0, act and draw stop moving and drawing the reward.
		charges--;
		awardPoints();
		
		// The order matters. The cell is emptied before the reward takes it, and the reward is
		// inserted before this actor in the layer. After that this actor shrinks and fades over
		// 0.2 s, then removes itself.
		cell.takeTile();
		CandyBoard.bonusCandies.add(reward);
		reward.setCell(cell);
		reward.setPosition(cell.getX(), cell.getColumn().getY());
		cell.getBoard().addActorBefore(this, reward);
		
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.scaleTo(0, 0, 0.2f), 
						Actions.fadeOut(0.2f)),
				Actions.removeActor()));
		
	}

	@Override
	public void disappear () {
		explode();
	}

	/**
	 * Replaces the reward.
	 */
	public void setReward (FruitActor reward) {
		this.reward = reward;
	}
	
	@Override
	public void act (float delta) {
		super.act(delta);
		if (charges>0 && reward != null) {
			reward.setPosition(getX(), getY() + 155);
		}
	}

	@Override
	public boolean isMovable () {
		return false;
	}

	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// The shader is reset only on bright cells, before both the reward and this sprite are
		// drawn.
		if (cell != null && cell.getLightMode() == Brightness.bright) batch.setShader(null);
		if (charges > 0 && reward != null) {
			reward.draw(batch, parentAlpha);
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public boolean isSelectable () {
		return false;
	}
	
	@Override
	public void onTap () {
		explode();
	}

}
