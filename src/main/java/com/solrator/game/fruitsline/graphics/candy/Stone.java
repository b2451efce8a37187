/*
 * Models an immovable, unselectable block that loses one layer per counted hit, from disappear or
 * a tap. On the last layer it disappears, optionally leaving cream in its cell. The layer count
 * also selects the sprite by name.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Stone extends FruitActor {

    /**
     * A creamType of 1 leaves cream, 2 leaves double cream, and any other value leaves nothing.
     */
    private int layers, creamType;

    public Stone(int layers, int creamType) {
        super(AtlasManager.findGameRegion("stone" + layers), BlockType.stone);
        this.creamType = creamType;
        this.layers = layers;
        basePoints = 100;
    }

    private void crack() {
        // A hit counts only when hasBoardChanged() is true, and each counted hit awards points.
        // Tracing Stone(3, 1): the sprite goes from stone3 to stone2 to stone1, and on the third
        // hit the stone disappears and the cell becomes cream.
        if (hasBoardChanged()) {
            CandyBoard.spawnCandyParticles(this);
            layers--;
            awardPoints();
            SoundManager.playStone();
            if (layers == 0) {
                // The parent removal is called directly because this class overrides disappear to
                // crack instead.
                super.disappear();

                switch (creamType) {
                    case 1:
                        cell.setBlockType(BlockType.cream);
                        break;
                    case 2:
                        cell.setBlockType(BlockType.doubleCream);
                        break;
                }

            } else {
                setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("stone" + layers)));
            }
        }
    }

    @Override
    public void disappear() {
        crack();
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    public int getCreamType() {
        return creamType;
    }

    @Override
    public void onTap() {
        crack();
    }

    public int getLayers() {
        return layers;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
