/*
 * Draws the fruits in CandyBoard.selectionStack on their own layer, switching shaders between the
 * overlay and base passes and restoring the batch's shader state at the end. Nothing is drawn and
 * no batch state changes when the stack is empty.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import java.util.Stack;

public class StackLayer extends Widget {
    /**
     * Selected fruits draw above the dimmed board: overlays first with no shader, then bases with
     * the percent shader, e.g. FruitActor.frameIndex 20 gives 0.2.
     */
    private void drawStack(SpriteBatch batch, float parentAlpha) {
        Stack<FruitActor> stack = CandyBoard.selectionStack;
        if (!stack.isEmpty()) {
            // The batch colour is set to GameFlags.colorBits and is not reset afterwards.
            batch.setColor(GameFlags.colorBits);
            if (GameFlags.animating) {
                batch.setShader(null);
            }
            for (FruitActor fruit : stack) {
                fruit.drawOverlay(batch, parentAlpha);
            }
            if (!ShaderHelper.dimmed) {
                batch.setShader(ShaderHelper.getPercentShader());
                ShaderHelper.getPercentShader().setUniformf("percent", FruitActor.frameIndex / 100.0f);
            }
            for (FruitActor fruit : stack) {
                fruit.drawBase(batch);
            }
            // Restore step: while animating, the animating shader comes back with percent 0.4;
            // otherwise, if not dimmed, the default shader is set; when dimmed and not animating,
            // the current shader is left alone.
            if (GameFlags.animating) {
                batch.setShader(ShaderHelper.getShader());
                ShaderHelper.getShader().setUniformf("percent", 0.4f);
            } else if (!ShaderHelper.dimmed) {
                batch.setShader(null);
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        drawStack(batch, parentAlpha);
    }
}
