/*
 * Requires eliminating candies colour by colour in a fixed order, held as a list of ObjectMap
 * entries pairing a BlockType with an Integer count that is decremented in place. onBoard applies
 * eliminated candies only to the head entry and removes that entry when its count reaches zero.
 * targetText shows the head's type and remaining count plus up to two upcoming types. The goal is
 * reached when the sequence is empty.
 */
package com.solrator.game.fruitsline.scoring;

import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.utils.ObjectMap.Entry;

import java.util.ArrayList;
import java.util.List;

public class CandySequenceGoal extends Goal{
	private List sequence = new ArrayList();
	private boolean dirty = true;
	private String progressText;

	public CandySequenceGoal(GameBoard level,List sequence) {
		super(level);
		this.sequence = sequence;
		this.kind = GoalType.eliminateCandyBySequenceStep;
	}
	
	@Override
	public void onBoard(List candies) {
		dirty = true;
		if(sequence.isEmpty())return;
		Entry entry = (Entry) sequence.get(0);
		for(FruitActor candy:(List<FruitActor>)candies){
			// Absolute codes are compared, so special candies count toward their colour.
			if(Math.abs(candy.getFruitType().getCode()) == Math.abs(((BlockType)entry.key).getCode())){
				entry.value = ((Integer)entry.value)-1;
				if((Integer)entry.value==0){
					// Returns right after removing the head, so surplus candies in the same batch
					// do not carry over. For example, with redCandy:2 and three red candies, the
					// head reaches 0 on the second, and the third is ignored.
					sequence.remove(entry);
					return;		
				}
			}
		}
		
	}
	@Override
	public String targetText() {
		if(dirty){
			if(sequence.isEmpty()){
				// Keeps the type from the last built text and shows 0, so this needs at least one
				// earlier call made while the sequence was non-empty.
				this.progressText = this.progressText.substring(0,this.progressText.indexOf(":"))+":0";
			}else{
				StringBuffer sb = new StringBuffer();
				sb.append(((Entry<BlockType, Integer>)sequence.get(0)).key+":"+((Entry<BlockType, Integer>)sequence.get(0)).value);
				if(sequence.size()>1){
					sb.append("@"+((Entry<BlockType, Integer>)sequence.get(1)).key);
				}
				if(sequence.size()>2){
					sb.append("@"+((Entry<BlockType, Integer>)sequence.get(2)).key);
				}
				progressText = sb.toString();
			}
			dirty = false;
		}
		return progressText;
	}

	@Override
	public String currentText() {
		return ""+remaining;
	}

	@Override
	public String extraText() {
		// Number of steps still left in the sequence.
		return ""+sequence.size();
	}

	@Override
	public boolean isComplete() {
		return remaining==0;
	}

	@Override
	public boolean isReached() {
		return sequence.isEmpty();
	}
	
	
	
}
