/*
 * A CountdownTrap drawn with the "color" game region and typed BlockType.allTrap that releases a
 * ColorCandy; turns and isIce pass straight to the parent.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.model.BlockType;

public class ColorTrap extends CountdownTrap {

    public static boolean active;

    public ColorTrap(int turns, boolean isIce) {
        super(AtlasManager.findGameRegion("color"), BlockType.allTrap, turns, isIce);
        // Each instance gets its own fresh ColorCandy as releasedCandy.
        releasedCandy = new ColorCandy();
    }

}
