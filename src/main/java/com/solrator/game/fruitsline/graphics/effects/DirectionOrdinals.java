/*
 * Builds a lookup from each Direction constant's ordinal to a fixed case number from 1 to 6, so a
 * switch can branch on indexes[direction.ordinal()]. Entries not set here stay 0 and match no
 * case.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.model.Direction;

/** Maps {@link Direction} ordinals to the case numbers used when switching on a direction. */
class DirectionOrdinals {
    final BeamEffect owner;
    final int[] indexes;

    DirectionOrdinals(BeamEffect effect) {
        this.owner = effect;
        this.indexes = new int[Direction.values().length];
        // Each assignment is guarded on its own: if a constant is absent at run time,
        // NoSuchFieldError leaves its entry 0 and the remaining entries are still filled.
        try {
            this.indexes[Direction.vertical.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[Direction.horizontal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[Direction.toLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[Direction.toRight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[Direction.cross.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[Direction.around.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
