/*
 * Lookup from BlockType ordinal to the case used by Nut's onSettle highlight switch. The numbering
 * is 1 for red through 5 for pink, and 0 for any other block type.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;

// Maps each nut block type to its case in Nut's settle switch.
class NutExplodeMap {
    final Nut nut;
    /**
     * Indexed by ordinal over every BlockType, so any block type can index it. Non-nut types read
     * 0 and take no highlight branch.
     */
    final int[] caseByNut = new int[BlockType.values().length];

    NutExplodeMap(Nut nut) {
        this.nut = nut;
        // Each guarded assignment keeps going past a NoSuchFieldError with that slot left at 0.
        // pinkNut alone is set unguarded.
        try {
            this.caseByNut[BlockType.redNut.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            this.caseByNut[BlockType.yellowNut.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            this.caseByNut[BlockType.blueNut.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            this.caseByNut[BlockType.greenNut.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        this.caseByNut[BlockType.pinkNut.ordinal()] = 5;
    }
}
