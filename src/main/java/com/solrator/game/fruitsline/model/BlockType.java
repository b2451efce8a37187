/*
 * Enumerates every board block kind with an optional integer code. The five colour families share
 * codes 1 to 5 across their candy, random, trap and nut variants. Special candies carry the
 * negated code, and any kind declared without a code keeps the int default of 0.
 */
package com.solrator.game.fruitsline.model;

public enum BlockType {
	redCandy(1),
	greenCandy(2),
	yellowCandy(3),
	pinkCandy(4),
	blueCandy(5),
	deadBlock,
	dropCake(11),
	stone,
	chock,//巧克力
	doubleChock,//双层巧克力
	pudding,
	cream,//奶油
	doubleCream,//双层奶油
	nut,//坚果
	redRandomCandy(1),
	greenRandomCandy(2),
	yellowRandomCandy(3),
	pinkRandomCandy(4),
	blueRandomCandy(5),
	redTrap(1),
	greenTrap(2),
	yellowTrap(3),
	pinkTrap(4),
	blueTrap(5),
	allTrap(12345),
	color(54321),
	redNut(1),
	greenNut(2),
	yellowNut(3),
	pinkNut(4),
	blueNut(5),
	boss1(98765),
	boss2(98765),
	boss3(98765),
	boss4(98765),
	boss5(98765),
	boss6(98765),
	boss7(98765),
	boss8(98765),
	bossDead(98765),
	redSpecialCandy(-1),
	greenSpecialCandy(-2),
	yellowSpecialCandy(-3),
	pinkSpecialCandy(-4),
	blueSpecialCandy(-5),
	puddingMachine,
	donet,
	random,
	trap,
	empty
	;
	private BlockType(int code){
		this.code = code;
	}
	private BlockType(){
	}
	int code;
	public int getCode() {
		return code;
	}
}
