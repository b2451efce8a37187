/*
 * Base for board actors recycled through libGDX Pools. obtain takes an instance for a class, skips
 * any that is still attached to a parent, and resets its flags, alpha, scale, listener, cell,
 * position and actions. remove returns the actor to its pool only when it actually detaches.
 * disappear adds particles and a break sound before the inherited handling, removeAllFrom detaches
 * every pooled child of a board, and clearPools empties the pools of seven listed classes.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BlueCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkCandy;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowCandy;
import com.solrator.game.fruitsline.graphics.effects.BeamEffect;
import com.solrator.game.fruitsline.graphics.hud.ConnectorArrow;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;

public abstract class PooledActor extends FruitActor {
    public PooledActor(TextureRegion normalRegion, BlockType type) {
        super(normalRegion, type);
    }

    @Override
    public void disappear() {
        CandyBoard.spawnCandyParticles(this);
        SoundManager.playBreak();

        super.disappear();
    }

    @Override
    public boolean remove() {
        boolean detached = super.remove();
        // Freeing only after a real detach keeps an actor that had no parent from being put into
        // the pool a second time.
        if(detached) {
            Pools.free(this);
        }
        return detached;
    }

    public static PooledActor obtain(Class clazz) {
        PooledActor fruitActor = (PooledActor)Pools.get(clazz).obtain();
        // An instance still attached elsewhere is left out and another one is requested
        // recursively, until a free or newly created one is returned.
        if(fruitActor.hasParent()) {
            fruitActor = obtain(clazz);
        } else {
            fruitActor.flagged = false;
            fruitActor.getColor().a = 1;
            fruitActor.setScale(1);
            fruitActor.bouncing = false;
            fruitActor.addListener(fruitActor.touchListener);
            fruitActor.setCell(null);
            fruitActor.setPosition(0, 0);
            fruitActor.clearActions();
            fruitActor.actionSequence.reset();
        }
        return fruitActor;
    }

    public static void removeAllFrom(GameBoard board) {
        if(board == null)
            return;
        SnapshotArray<Actor> children = board.getChildren();
        if(children == null)
            return;
        // Iterating from the end keeps the indices still to visit valid while remove takes
        // children out of this array.
        for(int i=children.size-1; i>=0; i--) {
            Actor actor = children.get(i);
            if(actor != null) {
                if(actor instanceof PooledActor) {
                    actor.remove();
                }
            }
        }
    }

    @Override
    public void drawOverlay(SpriteBatch batch, float parentAlpha) {
        // Rotates about the region's centre by 30 degrees per unit of bounceTime, drawn 157 pixels
        // above the actor's y.
        if(selected || removed) {
            batch.draw(prespecialRegion, getX(), getY()+2 + 155,
                    prespecialRegion.getRegionWidth()/2, prespecialRegion.getRegionHeight()/2,
                    prespecialRegion.getRegionWidth(), prespecialRegion.getRegionHeight(),
                    1, 1, 30*bounceTime);
        }
    }

    /**
     * Only these seven classes are emptied; pools of other PooledActor subclasses keep their
     * instances.
     */
    public static void clearPools() {
        Pools.get(RedCandy.class).clear();
        Pools.get(YellowCandy.class).clear();
        Pools.get(BlueCandy.class).clear();
        Pools.get(GreenCandy.class).clear();
        Pools.get(PinkCandy.class).clear();
        Pools.get(BeamEffect.class).clear();
        Pools.get(ConnectorArrow.class).clear();
    }
}
