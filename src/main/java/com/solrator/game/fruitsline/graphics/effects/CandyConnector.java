/*
 * Draws animated links between consecutive fruits in the board's shared selection stack. The links
 * are drawn only where the earlier fruit's tile is bouncing. For each such pair it turns the row
 * and index difference into a direction code. It then draws one frame of the combine animation
 * from the atlas, rotated or shifted so the strip spans toward the next cell. The batch shader is
 * switched around the drawing depending on two global flags.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import java.util.Stack;

public class CandyConnector extends Widget {

    public CandyConnector() {
        // Disabled so the overlay does not take touches meant for the fruits under it.
        setTouchable(Touchable.disabled);
    }

    /**
     * The stack must hold FruitActor entries in selection order, because each link runs from entry
     * i to entry i + 1. An empty or single-entry stack draws nothing.
     */
    public void drawConnectors(SpriteBatch batch, Stack selectionStack) {
        // While animating with no popup open, the links are drawn with the batch's default
        // shader. The effect shader is restored at the end.
        if (GameFlags.animating && !ShaderHelper.dimmed) batch.setShader(null);
        for (int i = 0; i < selectionStack.size(); i++) {
            BoardCell cell = ((FruitActor) selectionStack.get(i)).getCell();
            // The last entry has no successor, so it never starts a link. A cell with no tile is
            // also skipped.
            if (i + 1 < selectionStack.size() && cell.getTile() != null && cell.getTile().isBouncing()) {
                // The frame is picked by the tile's own state time with looping, so every link
                // stays in step with its tile's bounce.
                TextureAtlas.AtlasRegion currentTexture = (TextureAtlas.AtlasRegion) AtlasManager.getCombineAnimation()
                        .getKeyFrame(cell.getTile().getStateTime(), true);

                BoardCell nextCell = ((FruitActor) selectionStack.get(i + 1)).getCell();

                // The direction to the next selected cell is encoded as the sum of both offsets
                int rowCode;
                int indexCode;

                if (cell.getIndex() > nextCell.getIndex())
                    indexCode = 1;
                else if (cell.getIndex() < nextCell.getIndex())
                    indexCode = 2;
                else
                    indexCode = -5;

                if (cell.getColumn().getRow() > nextCell.getColumn().getRow())
                    rowCode = 6;
                else if (cell.getColumn().getRow() < nextCell.getColumn().getRow())
                    rowCode = 9;
                else
                    rowCode = -20;

                // indexCode gives 1, 2 or -5 and rowCode gives 6, 9 or -20, so all nine sums
                // differ. If the next cell has a higher index and a lower column index, the sum is
                // 2 + 6 = 8. Equal index and column sum to -25, which has no case, so nothing is
                // drawn.
                switch (rowCode + indexCode) {
                    case 1:
                        // Each rotated draw uses origin (0, h/2), the left middle of the strip.
                        // The strip therefore pivots about its start point, and the rotation angle
                        // points it toward the neighbour. The y term centres the strip on the
                        // tile's y + 194.5. Case 1 means same index with a lower row, so the strip
                        // is turned -90 degrees.
                        batch.draw(currentTexture, cell.getTile().getX() + 39, 39.5f + (155 + cell.getTile().getY())
                                - currentTexture.getRegionHeight() / 2, 0.0f, currentTexture.getRegionHeight() / 2, 75.0f,
                                currentTexture.getRegionHeight(), 1.0f, 1.0f, -90);
                        break;
                    case 4:
                        batch.draw(currentTexture, cell.getTile().getX() + 39, 39.5f + (155 + cell.getTile().getY())
                                - currentTexture.getRegionHeight() / 2, 0.0f, currentTexture.getRegionHeight() / 2, 75.0f,
                                currentTexture.getRegionHeight(), 1.0f, 1.0f, 90);
                        break;
                    case 7:
                        // The four diagonal cases use length 105 instead of 75 to cover the longer
                        // gap. Each adds a small y nudge of +3, +2 or -1. Case 7 means lower index
                        // and lower row, at -135 degrees.
                        batch.draw(currentTexture, cell.getTile().getX() + 39, 39.5f + (155 + cell.getTile().getY() + 3)
                                - currentTexture.getRegionHeight() / 2, 0.0f, currentTexture.getRegionHeight() / 2, 105.0f,
                                currentTexture.getRegionHeight(), 1.0f, 1.0f, -135);
                        break;
                    case 8:
                        batch.draw(currentTexture, cell.getTile().getX() + 39, 39.5f + (155 + cell.getTile().getY() + 2)
                                - currentTexture.getRegionHeight() / 2, 0.0f, currentTexture.getRegionHeight() / 2, 105.0f,
                                currentTexture.getRegionHeight(), 1.0f, 1.0f, -45);
                        break;
                    case 10:
                        batch.draw(currentTexture, cell.getTile().getX() + 39, 39.5f + (155 + cell.getTile().getY() - 1)
                                - currentTexture.getRegionHeight() / 2, 0.0f, currentTexture.getRegionHeight() / 2, 105.0f,
                                currentTexture.getRegionHeight(), 1.0f, 1.0f, 135);
                        break;
                    case 11:
                        batch.draw(currentTexture, cell.getTile().getX() + 39, 39.5f + (155 + cell.getTile().getY() - 1)
                                - currentTexture.getRegionHeight() / 2, 0.0f, currentTexture.getRegionHeight() / 2, 105.0f,
                                currentTexture.getRegionHeight(), 1.0f, 1.0f, 45);
                        break;

                    case -18:
                        // Case -18 is the same row with a higher next index. The strip is drawn
                        // unrotated, so it extends in +x from the current tile.
                        batch.draw(currentTexture, cell.getTile().getX() + 39, 39.5f + (155 + cell.getTile().getY())
                                - currentTexture.getRegionHeight() / 2, 75f, currentTexture.getRegionHeight());
                        break;
                    case -19:
                        // Case -19 is the same row with a lower next index. The strip is anchored
                        // at the next cell's tile instead. As a result, both same-row cases always
                        // start the unrotated strip at the lower-index cell.
                        batch.draw(currentTexture, nextCell.getTile().getX() + 39, 39.5f + (155 + nextCell.getTile().getY())
                                - currentTexture.getRegionHeight() / 2, 75f, currentTexture.getRegionHeight());
                        break;
                }
            }
        }

        if (GameFlags.animating && !ShaderHelper.dimmed) {
            // The percent uniform is set to 0.4 before the effect shader is reinstalled for
            // whatever the batch draws next.
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
            batch.setShader(ShaderHelper.getShader());

        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // parentAlpha is not used. The links always read the global selection stack rather than
        // any state held by this widget.
        drawConnectors(batch, CandyBoard.selectionStack);
    }
}
