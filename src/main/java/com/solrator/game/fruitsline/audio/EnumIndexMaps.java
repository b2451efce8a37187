/*
 * Builds two lookup tables, indexed by enum ordinal, that turn a BlockType or a GoalType into a
 * fixed small number. Each number is bound to a named constant, so it stays the same if the enum
 * constants are reordered. Both arrays are sized to their enum's constant count and filled once
 * when the class initializes. Any constant not assigned below keeps the default 0, so 0 means no
 * mapping. Block kinds map to 1 through 46 and goal types to 1 through 11, and each number is used
 * once.
 */
package com.solrator.game.fruitsline.audio;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;

class EnumIndexMaps {

    /**
     * The index is BlockType.ordinal() and the value is the block kind number, or 0 for a constant
     * with no entry; for example, blockKindIndex[BlockType.stone.ordinal()] is 3.
     */
    static final int[] blockKindIndex = new int[BlockType.values().length];
    /**
     * The index is GoalType.ordinal() and the value is 1 to 11, or 0 for an unlisted constant. As
     * a final field it is assigned once, in the static block.
     */
    static final int[] goalTypeIndex;

    static {
        // Block Types
        try {
            // Each assignment has its own try, so a constant missing from the BlockType loaded at
            // run time raises NoSuchFieldError for that line only. That entry is skipped and the
            // rest of the table is still filled.
            blockKindIndex[BlockType.pudding.ordinal()] = 1;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.puddingMachine.ordinal()] = 2;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.stone.ordinal()] = 3;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.chock.ordinal()] = 4;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.doubleChock.ordinal()] = 5;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.deadBlock.ordinal()] = 6;
        } catch (NoSuchFieldError e) {

        }
        try {
            // Special candies 7 to 11 and random candies 12 to 16 share the colour order green,
            // blue, red, yellow, pink, so a random candy's number is its special candy's plus 5;
            // for example, greenSpecialCandy is 7 and greenRandomCandy is 12.
            blockKindIndex[BlockType.greenSpecialCandy.ordinal()] = 7;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.blueSpecialCandy.ordinal()] = 8;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.redSpecialCandy.ordinal()] = 9;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.yellowSpecialCandy.ordinal()] = 10;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.pinkSpecialCandy.ordinal()] = 11;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.greenRandomCandy.ordinal()] = 12;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.blueRandomCandy.ordinal()] = 13;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.redRandomCandy.ordinal()] = 14;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.yellowRandomCandy.ordinal()] = 15;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.pinkRandomCandy.ordinal()] = 16;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.dropCake.ordinal()] = 17;
        } catch (NoSuchFieldError e) {

        }
        try {
            // The plain candies 18 to 22 follow blue, red, pink, green, yellow, which differs from
            // the order used at 7 to 16, so no fixed offset links them to the special candies.
            blockKindIndex[BlockType.blueCandy.ordinal()] = 18;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.redCandy.ordinal()] = 19;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.pinkCandy.ordinal()] = 20;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.greenCandy.ordinal()] = 21;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.yellowCandy.ordinal()] = 22;
        } catch (NoSuchFieldError e) {

        }

        // nut, random, donet, trap and allTrap take 23 to 27, between the plain candies and the
        // coloured nuts.
        try {
            blockKindIndex[BlockType.nut.ordinal()] = 23;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.random.ordinal()] = 24;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.donet.ordinal()] = 25;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.trap.ordinal()] = 26;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.allTrap.ordinal()] = 27;
        } catch (NoSuchFieldError e) {

        }
        try {
            // Coloured nuts 28 to 32 and coloured traps 33 to 37 both use red, yellow, blue,
            // green, pink, so a trap's number is its nut's plus 5; for example, redNut is 28 and
            // redTrap is 33.
            blockKindIndex[BlockType.redNut.ordinal()] = 28;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.yellowNut.ordinal()] = 29;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.blueNut.ordinal()] = 30;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.greenNut.ordinal()] = 31;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.pinkNut.ordinal()] = 32;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.redTrap.ordinal()] = 33;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.yellowTrap.ordinal()] = 34;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.blueTrap.ordinal()] = 35;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.greenTrap.ordinal()] = 36;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.pinkTrap.ordinal()] = 37;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.color.ordinal()] = 38;
        } catch (NoSuchFieldError e) {

        }
        try {
            // boss1 to boss8 take 39 to 46, one apart, so bossN maps to 38 + N, and 46 is the
            // largest block number.
            blockKindIndex[BlockType.boss1.ordinal()] = 39;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.boss2.ordinal()] = 40;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.boss3.ordinal()] = 41;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.boss4.ordinal()] = 42;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.boss5.ordinal()] = 43;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.boss6.ordinal()] = 44;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.boss7.ordinal()] = 45;
        } catch (NoSuchFieldError e) {

        }
        try {
            blockKindIndex[BlockType.boss8.ordinal()] = 46;
        } catch (NoSuchFieldError e) {

        }

        // Goal Types
        goalTypeIndex = new int[GoalType.values().length];
        try {
            // Goal numbers start again at 1 in a separate table, so a goal number and a block
            // number with the same value are unrelated.
            goalTypeIndex[GoalType.scoreStep.ordinal()] = 1;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.scoreTime.ordinal()] = 2;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.dropStep.ordinal()] = 3;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.eliminateBlockStep.ordinal()] = 4;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.genSpecialStep.ordinal()] = 5;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.eliminateCandyStep.ordinal()] = 6;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.eliminateCandyBySequenceStep.ordinal()] = 7;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.eliminateCandyLengthStep.ordinal()] = 8;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.eliminateCandyTotalNumStep.ordinal()] = 9;
        } catch (NoSuchFieldError e) {

        }
        try {
            goalTypeIndex[GoalType.trapStep.ordinal()] = 10;
        } catch (NoSuchFieldError e) {

        }

        // This is the only entry without a try, so a missing boss constant raises NoSuchFieldError
        // here and class initialization fails, leaving EnumIndexMaps unusable.
        goalTypeIndex[GoalType.boss.ordinal()] = 11;

    }


}
