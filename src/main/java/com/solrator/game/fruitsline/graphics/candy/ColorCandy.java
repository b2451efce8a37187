package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.model.BlockType;

public class ColorCandy extends CountdownTrap {

    public static boolean active;

    public ColorCandy(int depth, boolean isIce) {
        super(AtlasManager.findGameRegion("color"), BlockType.allTrap, depth, isIce);
        // Each instance gets its own fresh ColorCandy2 as nextTrap.
        nextTrap = new ColorCandy2();
    }

}
