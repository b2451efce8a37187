/*
 * Goal kinds; each goal class below assigns one to its kind field when constructed.
 */
package com.solrator.game.fruitsline.model;

public enum GoalType {
	boss,
	scoreStep,
	dropStep,
	scoreTime,
	eliminateBlockStep,
	eliminateCandyStep,
	eliminateCandyLengthStep,
	eliminateCandyBySequenceStep,
	eliminateCandyTotalNumStep,
	genSpecialStep,
	trapStep
}
