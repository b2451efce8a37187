/*
 * Builds, for one TipWidget, a table that gives each GoalType its fixed number from 1 to 11
 * through indexes[kind.ordinal()], with 0 for any kind not listed. Each entry but the last sits in
 * its own try, so a constant absent from GoalType at runtime skips only that entry.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.model.GoalType;

/** Maps {@link GoalType} ordinals to the case numbers used when switching on a goal type. */
class GoalTypeOrdinals {
    final TipWidget owner;
    /**
     * Sized to GoalType.values().length at construction, so every ordinal of that enum is in
     * range; for example indexes[GoalType.dropStep.ordinal()] is 3.
     */
    final int[] indexes;

    GoalTypeOrdinals(TipWidget tipWidget) {
        this.owner = tipWidget;
        // Indexed by ordinal, so the case numbers survive reordering of GoalType; an unlisted kind
        // keeps 0.
        this.indexes = new int[GoalType.values().length];
        // A constant missing at runtime throws NoSuchFieldError, and catching it leaves that slot
        // at 0.
        try {
            // The numbers run 1 to 11 in statement order, scoreStep first and boss last.
            this.indexes[GoalType.scoreStep.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.eliminateBlockStep.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.dropStep.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.scoreTime.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.trapStep.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.genSpecialStep.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.eliminateCandyStep.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.eliminateCandyTotalNumStep.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.eliminateCandyLengthStep.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            this.indexes[GoalType.eliminateCandyBySequenceStep.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        // boss has no catch, so a GoalType without boss makes construction throw NoSuchFieldError.
        this.indexes[GoalType.boss.ordinal()] = 11;
    }
}
