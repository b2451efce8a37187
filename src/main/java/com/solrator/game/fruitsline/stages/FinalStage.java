package com.solrator.game.fruitsline.stages;

import android.app.Activity;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.ext.AdManager;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.Gdx;

import java.util.List;

/**
 * Variant that gates completion and advancing on board.finished; every qualifying stage gets Next.
 */
public class FinalStage extends StageManager
{
	public FinalStage(GameBoard board) 
	{
		super(board);
	}
	
	@Override
	public void checkCompletion()
	{
		if(current != null && board.finished)
		{
			current.tryAdvance();
		}
	}
	
	@Override
	public void setStages(List stageList)
	{
		stages = stageList;
		
		for(int i = 0; i < stageList.size(); ++i)
		{
			TutorialStep stage = (TutorialStep) stageList.get(i);
			if((stage.getHintTiles().isEmpty() || stage instanceof ShowBossTargetStep) && ! (stage instanceof ShowRoleStep))
			{
				stage.dialog.addNextButton();
			}
		}
	}
	
	@Override
	public void advance()
	{
		if(board.finished)
		{
			super.advance();
			
			// finished becomes true only on the advance past the last stage. Then the tutorial
			// flag is cleared, and the AdManager is told when the app is an Activity.
			if(finished) 
			{
				GameFlags.tutorial = false;
				
				if(Gdx.app instanceof Activity)
				{
					AdManager.onTutorialFinished((Activity) Gdx.app);
				}
			}
		}
	}
}
