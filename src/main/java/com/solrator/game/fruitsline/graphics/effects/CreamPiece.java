/*
 * Spawns a pooled, spinning fragment for a cell's cream block and lets it fall until it drops
 * below the screen. create picks a cream or double-cream region, places the piece at a random
 * offset over the cell, and calls reset to roll motion values. Compared with candy pieces, the
 * fragments drift wider and fall under lighter gravity. act moves and rotates the piece each frame
 * and frees it to the pool once y reaches -20.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class CreamPiece extends Image implements Pool.Poolable {

    private float velocityX, velocityY, gravity, spin;
    private float bounceVelocityX, bounceVelocityY;
    private int bounceCount;
    private float fadeTime;
    private boolean bounced, faded;

    public static CreamPiece create(BoardCell cellWithCream) {
        CreamPiece creamPiece = Pools.obtain(CreamPiece.class);

        // Only the cream and doubleCream block types set a region here.
        switch (cellWithCream.getBlockType()) {
            case cream:
                creamPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("creamp" + (CandyBoard.random.nextInt(5) + 1))));
                break;
            case doubleCream:
                creamPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("doublecreamp" + (CandyBoard.random.nextInt(5) + 1))));
                break;
        }

        // The y position comes from the cell's column rather than the cell itself, plus 0 to 54.
        // The x offset spans -5 to 39 from the cell's x.
        creamPiece.setBounds(cellWithCream.getX() - 5 + CandyBoard.random.nextInt(45),
                cellWithCream.getColumn().getY() + CandyBoard.random.nextInt(55),
                creamPiece.getDrawable().getMinWidth(),
                creamPiece.getDrawable().getMinHeight());
        // Called after setBounds, so the rotation origin is centred on the new size.
        creamPiece.reset();
        return creamPiece;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        toFront();
        if (!faded) {
            if (!bounced) {
                translate(velocityX * delta, velocityY * delta);
                velocityY -= gravity * delta;
                rotate(spin * delta);
                // The piece is removed and freed in one step. The pool's call to reset re-rolls
                // its motion for the next use.
                if (getY() <= -20) {
                    setY(-20);
                    remove();
                    Pools.get(CreamPiece.class).free(this);
                }
            } else {
                if (bounced) {
                    if (bounceCount <= 0) {
                        faded = true;
                    } else {
                        translate(bounceVelocityX * delta, bounceVelocityY * delta);
                        rotate(spin * delta / 2);
                        bounceVelocityY -= 480 * delta;
                        if (getY() <= -20) {
                            bounceCount--;
                            spin /= 2;
                            bounceVelocityY = 50 + CandyBoard.random.nextInt(50);
                        }
                    }
                }
            }
        } else {
            fadeTime += delta;
            if (fadeTime > 0.3f) {
                getColor().a -= 2.5f * delta;
                if (getColor().a <= 0) {
                    Pools.get(CreamPiece.class).free(this);
                    remove();
                }
            }
        }
    }

    @Override
    public void reset() {
        setOrigin(getWidth() / 2, getHeight() / 2);
        setRotation(CandyBoard.random.nextInt(360));
        // The spin is 300 to 549 degrees per second and the sideways speed is -150 to 149, wider
        // than for candy fragments.
        spin = 300 + CandyBoard.random.nextInt(250);
        velocityX = -150 + CandyBoard.random.nextInt(300);
        velocityY = 0;
        // Gravity is 900 to 1099. With delta 0.016, that adds about 14.4 to 17.6 of downward speed
        // per frame.
        gravity = 900 + CandyBoard.random.nextInt(200);
        bounceCount = 1 + CandyBoard.random.nextInt(1);
        bounceVelocityX = -100 + CandyBoard.random.nextInt(200);
        bounceVelocityY = 40 + CandyBoard.random.nextInt(40);
        bounced = false;
        faded = false;
        fadeTime = 0;
    }
}
