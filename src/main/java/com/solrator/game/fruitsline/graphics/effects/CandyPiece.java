/*
 * Spawns a pooled, spinning fragment image when a board object is removed. It then animates the
 * fragment falling until it drops below the screen. create picks a random atlas region by object
 * type, places the piece at a random offset over the object, and calls reset to roll fresh motion
 * values. Each frame, act integrates velocity and gravity. Once y reaches -20, act removes the
 * piece and frees it back to the pool. A second bounce-then-fade path is driven by the bounced,
 * faded and bounceCount fields.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.candy.Stone;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class CandyPiece extends Image implements Pool.Poolable {

    private float velocityX, velocityY, gravity, spin;
    private float bounceVelocityX, bounceVelocityY;
    private int bounceCount;
    private float fadeTime;
    private boolean bounced, faded;

    public static CandyPiece create(FruitActor fruitToRemove) {
        // A pooled instance may carry state from its last use. The drawable, bounds and motion
        // fields are all overwritten below.
        CandyPiece candyPiece = Pools.obtain(CandyPiece.class);

        switch (fruitToRemove.getFruitType()) {
            case yellowCandy:
            case yellowSpecialCandy:
                // The suffix is 1 to 4, so a yellow or yellow special candy yields a name such as
                // "yellowPiece3". The other colours follow the same pattern.
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("yellowPiece" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case yellowRandomCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("yellowRp" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case blueCandy:
            case blueSpecialCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("bluePiece" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case blueRandomCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("blueRp" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case greenCandy:
            case greenSpecialCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("greenPiece" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case greenRandomCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("greenRp" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case redCandy:
            case redSpecialCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("redPiece" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case redRandomCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("redRp" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case pinkCandy:
            case pinkSpecialCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("pinkPiece" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case pinkRandomCandy:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("pinkRp" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case stone:
                // Stones with more than two layers break into cream fragments. Otherwise the name
                // joins the layer count and a variant from 1 to 5, so 2 layers with variant 4 give
                // "stone24".
                if (((Stone) fruitToRemove).getLayers() > 2) {
                    candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("creamp" + (CandyBoard.random.nextInt(5) + 1))));
                } else
                    candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("stone" + ((Stone) fruitToRemove).getLayers() + (CandyBoard.random.nextInt(5) + 1))));
                break;
            case chock:
            case doubleChock:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("chockp" + (CandyBoard.random.nextInt(5) + 1))));
                break;
            case pudding:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("puddingp" + (CandyBoard.random.nextInt(5) + 1))));
                break;
            case redNut:
            case blueNut:
            case greenNut:
            case yellowNut:
            case pinkNut:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("nutp" + (CandyBoard.random.nextInt(5) + 1))));
                break;
            case color:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("colorp" + (CandyBoard.random.nextInt(5) + 1))));
                break;
            case puddingMachine:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("machinep" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case allTrap:
            case blueTrap:
            case redTrap:
            case yellowTrap:
            case greenTrap:
            case pinkTrap:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("trapp" + (CandyBoard.random.nextInt(4) + 1))));
                break;
            case donet:
                candyPiece.setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("donetp" + (CandyBoard.random.nextInt(5) + 1))));
                break;
        }
        // The x offset spans -5 to 39 and the y offset spans 0 to 64 from the object's position.
        // The size comes from the chosen region's minimum size.
        candyPiece.setBounds(fruitToRemove.getX() - 5 + CandyBoard.random.nextInt(45),
                fruitToRemove.getY() + CandyBoard.random.nextInt(65),
                candyPiece.getDrawable().getMinWidth(),
                candyPiece.getDrawable().getMinHeight());
        // reset must follow setBounds, because it centres the rotation origin using the width and
        // height just set.
        candyPiece.reset();
        return candyPiece;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Re-raised every frame so the fragment stays drawn above siblings added after it.
        toFront();
        if (!faded) {
            if (!bounced) {
                // Velocities are in units per second and are scaled by delta. velocityY starts at
                // 0, so the piece starts falling at once. With gravity 1300 and delta 0.016, it
                // gains 20.8 of downward speed per frame.
                translate(velocityX * delta, velocityY * delta);
                velocityY -= gravity * delta;
                rotate(spin * delta);
                // The piece is detached from the stage before it returns to the pool. Pool.free
                // calls reset on a Poolable, so the next obtain starts with new motion values.
                if (getY() <= -20) {
                    setY(-20);
                    remove();
                    Pools.get(CandyPiece.class).free(this);
                }
            } else {
                // The bounce path uses its own velocities, spins at half rate and has a fixed
                // gravity of 480. Each time y reaches -20, it spends one bounce, halves the spin
                // and relaunches upward at 50 to 99. When no bounces remain, it switches to
                // fading.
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
            // The fade holds for 0.3 s, then lowers alpha by 2.5 per second, so a fully opaque
            // piece vanishes about 0.4 s later.
            fadeTime += delta;
            if (fadeTime > 0.3f) {
                getColor().a -= 2.5f * delta;
                if (getColor().a <= 0) {
                    Pools.get(CandyPiece.class).free(this);
                    remove();
                }
            }
        }
    }

    @Override
    public void reset() {
        setOrigin(getWidth() / 2, getHeight() / 2);
        // The start angle is 0 to 359 degrees, the spin is 500 to 899 degrees per second and the
        // sideways speed is -50 to 49.
        setRotation(CandyBoard.random.nextInt(360));
        spin = 500 + CandyBoard.random.nextInt(400);
        velocityX = -50 + CandyBoard.random.nextInt(100);
        velocityY = 0;
        // Each piece falls under one of four gravities, so fragments from the same removal land at
        // different times.
        switch (CandyBoard.random.nextInt(4)) {
            case 0:
                gravity = 1300;
                break;
            case 1:
                gravity = 1700;
                break;
            case 2:
                gravity = 2100;
                break;
            default:
                gravity = 2500;
        }
        bounced = false;
        faded = false;
        fadeTime = 0;
        bounceCount = 1 + CandyBoard.random.nextInt(1);
        // The bounce launch values are rolled here: horizontal -100 to 99 and vertical 40 to 79.
        bounceVelocityX = -100 + CandyBoard.random.nextInt(200);
        bounceVelocityY = 40 + CandyBoard.random.nextInt(40);
    }
}
