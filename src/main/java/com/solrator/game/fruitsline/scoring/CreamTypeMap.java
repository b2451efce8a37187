/*
 * Lookup table indexed by BlockType ordinal and sized to the whole enum, so every ordinal is in
 * range; every type other than cream and doubleCream reads 0.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.model.BlockType;

/**
 * Maps block types to switch cases: 1 for cream, 2 for double cream.
 */
class CreamTypeMap {
    final int[] ordinals;
    final BlockClearGoal owner;

    CreamTypeMap(BlockClearGoal goal) {
        owner = goal;
        ordinals = new int[BlockType.values().length];

        try {
            ordinals[BlockType.cream.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[BlockType.doubleCream.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
