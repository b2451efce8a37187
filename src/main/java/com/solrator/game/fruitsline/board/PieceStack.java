/*
 * Holds selected fruit actors; peek returns emptyPiece, which is null, instead of throwing when
 * empty, and the hash also depends on the last action time.
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.graphics.actors.FruitActor;

import java.util.Stack;

public class PieceStack extends Stack<FruitActor> {
	
	private static FruitActor emptyPiece = null;

	
	public synchronized FruitActor topPiece(){
		return isEmpty()? emptyPiece: super.peek();
	}
	
	public synchronized int hashCode(){
		return (int)(super.hashCode() + CandyBoard.lastActionTime);
	}
	
	@Override
	public FruitActor peek() {	
		return topPiece();
	}

}
