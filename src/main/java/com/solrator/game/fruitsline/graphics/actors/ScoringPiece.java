/*
 * Defines a piece that can be locked. While locked and at rest it shows lockedRegion in place of
 * its content and base texture. Clearing it adds particles and a special sound to the inherited
 * disappear. awardPoints works out a score from the piece's place in the selection stack, the fall
 * rows, the lock state, the board's refresh flag and a cream bonus. It scales that score by
 * GameFlags.scaleY, adds it to the board's score state and shows it in a ScorePopup.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.hud.ScorePopup;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class ScoringPiece extends FruitActor {

    protected TextureRegion lockedRegion;
    protected boolean locked;

    public ScoringPiece(TextureRegion baseRegion, TextureRegion lockedRegion, BlockType type) {
        super(baseRegion, type);
        this.lockedRegion = lockedRegion;
    }


    @Override
    public void disappear() {
        CandyBoard.spawnCandyParticles(this);
        SoundManager.playSpecial();
        super.disappear();
    }

    @Override
    public void drawBase(SpriteBatch bmain) {
        // Content is hidden only while the piece is locked and resting; a falling locked piece
        // still shows it.
        if (!locked || falling) {
            drawContent(bmain);
        }

        if (!removed) {
            if (locked && !falling) {
                drawLockedTexture(bmain);
            } else {
                super.drawBase(bmain);
            }
        } else {
            // Once removed, the piece draws colorRegion instead of its base or locked texture.
            bmain.draw(colorRegion, getX(), getY() + 155.0f, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
        }
    }

    @Override
    public void drawOverlay(SpriteBatch bmain, float delta) {
        if (selected || removed) {
            // Rotates prespecialRegion about its centre by 30 degrees for each unit of bounceTime;
            // for example, a bounceTime of 0.5 gives 15 degrees.
            bmain.draw(prespecialRegion, getX(), 2.0f + getY() + 155.0f, prespecialRegion.getRegionWidth() / 2, prespecialRegion.getRegionHeight() / 2, prespecialRegion.getRegionWidth(), prespecialRegion.getRegionHeight(), 1.0f, 1.0f, 30.0f * bounceTime);
        }
    }

    protected abstract void drawContent(SpriteBatch paramSpriteBatch);

    protected void drawLockedTexture(SpriteBatch bmain) {
        bmain.draw(lockedRegion, getX(), getY() + 155.0f, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
    }

    @Override
    public void draw(SpriteBatch batch, float delta) {
        // Same shader handling as MovablePiece: the shader is cleared on a bright cell when no
        // popup is open.
        if (!(cell == null || cell.getLightMode() != Brightness.bright || ShaderHelper.dimmed)) {
            batch.setShader(null);
        }
        // drawEffect is skipped while this piece is in the selection stack; the inherited drawing
        // always runs afterwards.
        if (!CandyBoard.selectionStack.contains(this)) {
            drawEffect(batch);
        }
        super.draw(batch, delta);
    }

    public void unlock() {
        locked = false;
    }

    public void lock() {
        // While locked, an unfallen piece draws lockedRegion, and a selected piece gets no fall
        // bonus in awardPoints.
        locked = true;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    protected void awardPoints() {
        int score;
        int multiplier = basePoints;
        // For a piece outside the selection, the score depends on the fallRows of the top stack
        // entry, counted as at least 1, so the stack must not be empty here. For example, a top
        // entry with fallRows 3 gives 180, or 900 during a refresh.
        if (!CandyBoard.selectionStack.contains(this)) {
            if (!cell.getBoard().refreshRequested) {
                score = 60 * Math.max(1, CandyBoard.selectionStack.peek().getFallRows());
            } else {
                score = 300 * Math.max(1, CandyBoard.selectionStack.peek().getFallRows());
            }
        } else if (!cell.getBoard().refreshRequested) {
            // Example: index 4, basePoints 20, fallRows 2, unlocked gives (4/3 + 1) * 20 + 600 =
            // 640. A locked piece gets only the first term.
            score = (CandyBoard.selectionStack.indexOf(this) / 3 + 1) * multiplier + (locked ? 0 : (fallRows <= 0 ? 300 : fallRows * 300));
        } else {
            // A selected piece during a board refresh gets a flat 500, whatever its position or
            // lock state.
            score = 500;
        }

        // The 50-point cream bonus is added before scaling.
        if ((cell.getBlockType() == BlockType.cream || cell.getBlockType() == BlockType.doubleCream))
            score += 50;

        // The scaled score is truncated to an int; for example, 640 with a scaleY of 1.5 gives
        // 960. The popup computes the same value, so it shows what was added.
        cell.getBoard().getScoreState().advance((int) (score * GameFlags.scaleY));

        ScorePopup popup = ScorePopup.create(getX(), 30.0f + (155.0f + getY()), (int) (score * GameFlags.scaleY));
        cell.getBoard().getStage().addActor(popup);
    }
}
