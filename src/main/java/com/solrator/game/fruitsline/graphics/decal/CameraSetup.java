/*
 * Builds a 67-degree perspective camera for a 480 by 800 view that looks straight down the z axis
 * at (185, 330) from z 600, and sets it as the grouping camera of the shared decal batch.
 */
package com.solrator.game.fruitsline.graphics.decal;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;

public class CameraSetup {
    /**
     * Created once, in the static block. Each new CameraSetup replaces its group strategy with one
     * for its own camera.
     */
    public static DecalBatch decalBatch;

    private PerspectiveCamera camera;

    static {
        decalBatch = new DecalBatch();
    }

    public CameraSetup() {
        camera = new PerspectiveCamera(67, 480, 800);
        camera.position.set(185f, 330f, 600);
        camera.lookAt(185, 330, 0);
        camera.near = 0.1f;
        camera.far = 1300;
        camera.update();
        decalBatch.setGroupStrategy(new CameraGroupStrategy(camera));
    }
}
