/*
 * Defines a piece that, when cleared, puts a randomly chosen new actor into its own cell.
 * disappear gives particles and points, records the piece in clearedCandies, collects cream,
 * empties the cell and stops touch handling. spawnReplacement then runs last and uses this piece's
 * cell. The new actor is placed at the cell, added to bonusCandies, linked to the cell and
 * inserted one layer below this piece, and then this piece removes itself.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.candy.BlueCandy;
import com.solrator.game.fruitsline.graphics.candy.BlueSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.ChockCandy;
import com.solrator.game.fruitsline.graphics.candy.DonutCandy;
import com.solrator.game.fruitsline.graphics.candy.DoubleChockCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.Nut;
import com.solrator.game.fruitsline.graphics.candy.PinkCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.Pudding;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;
import com.solrator.game.fruitsline.graphics.candy.RedSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.Stone;
import com.solrator.game.fruitsline.graphics.candy.YellowCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowSpecialCandy;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class SpawningPiece extends FruitActor {

    /**
     * The replacement created by the latest spawnReplacement call.
     */
    private FruitActor spawned;

    public SpawningPiece(TextureRegion region, BlockType type) {
        super(region, type);
    }

    @Override
    public void disappear() {
        CandyBoard.spawnCandyParticles(this);
        awardPoints();
        CandyBoard.clearedCandies.add(this);
        cell.tryCollectCream();
        cell.takeTile();
        bouncing = false;
        removeListener(touchListener);
        spawnReplacement();
    }

    protected void spawnReplacement() {
        // The roll covers 0 to 99. It gives a pudding for 0 to 3, a double chock for 4 to 7, a
        // chock for 8 to 13, a nut for 14 to 19, a donut for 20 to 25, Stone(3, 0) for 26 to 28,
        // Stone(2, 0) for 29 to 33, Stone(1, 0) for 34 to 39, and a plain candy for 40 to 99,
        // which is 60 percent. For example, a roll of 30 spawns Stone(2, 0).
        int dropChance = CandyBoard.random.nextInt(100);
        if (dropChance < 4) {
            spawned = new Pudding();
        } else if (dropChance < 8) {
            spawned = new DoubleChockCandy(CandyBoard.createRandomCandy(cell.getBoard()));
        } else if (dropChance < 14) {
            spawned = new ChockCandy(CandyBoard.createRandomCandy(cell.getBoard()));
        } else if (dropChance < 20) {
            // candyKindCount bounds the colour choice, and cases 0 to 4 are handled.
            switch(CandyBoard.random.nextInt(cell.getBoard().candyKindCount)) {
                // Each nut wraps a pooled plain candy of the matching colour, paired with that
                // colour's nut type.
                case 0: spawned = new Nut(PooledActor.obtain(RedCandy.class), BlockType.redNut); break;
                case 1: spawned = new Nut(PooledActor.obtain(YellowCandy.class), BlockType.yellowNut); break;
                case 2: spawned = new Nut(PooledActor.obtain(GreenCandy.class), BlockType.greenNut); break;
                case 3: spawned = new Nut(PooledActor.obtain(BlueCandy.class), BlockType.blueNut); break;
                case 4: spawned = new Nut(PooledActor.obtain(PinkCandy.class), BlockType.pinkNut); break;
            }
        } else if (dropChance < 26) {
            spawned = new DonutCandy();
        } else if (dropChance < 29) {
            spawned = new Stone(3, 0);
        } else if (dropChance < 34) {
            spawned = new Stone(2, 0);
        } else if (dropChance < 40) {
            spawned = new Stone(1, 0);
        } else {
            // One in three plain drops is the special variant.
            boolean special = CandyBoard.random.nextInt(3) == 0;
            // Only colour indices 0 to 4 assign a candy. If candyKindCount is above 5, a higher
            // roll leaves spawned with its previous value.
            switch (CandyBoard.random.nextInt(cell.getBoard().candyKindCount)) {
                case 0:
                    spawned = special ? new RedSpecialCandy() : PooledActor.obtain(RedCandy.class);
                    break;
                case 1:
                    spawned = special ? new YellowSpecialCandy() : PooledActor.obtain(YellowCandy.class);
                    break;
                case 2:
                    spawned = special ? new GreenSpecialCandy() : PooledActor.obtain(GreenCandy.class);
                    break;
                case 3:
                    spawned = special ? new BlueSpecialCandy() : PooledActor.obtain(BlueCandy.class);
                    break;
                case 4:
                    spawned = special ? new PinkSpecialCandy() : PooledActor.obtain(PinkCandy.class);
                    break;

            }
        }
        // Placed directly at the cell's position, so the replacement appears in place rather than
        // dropping in.
        spawned.setPosition(cell.getX(), cell.getColumn().getY());
        CandyBoard.bonusCandies.add(spawned);
        spawned.setCell(cell);
        // Inserted one z-index below this piece, or at 0 when this piece's index is 1 or less. For
        // example, a piece at index 5 puts its replacement at 4. This piece is then detached from
        // the board.
        cell.getBoard().addActorAt(getZIndex() > 1 ? getZIndex() - 1 : 0, spawned);
        remove();
    }
}
