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
	public FinalStage(GameBoard g) 
	{
		super(g);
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
	public void setStages(List slist)
	{
		stages = slist;
		
		for(int i = 0; i < slist.size(); ++i)
		{
			Stage2 st = (Stage2) slist.get(i);
			if((st.getHintTiles().isEmpty() || st instanceof DisabledControlsStage) && ! (st instanceof TutorialStage))
			{
				st.dialog.addNextButton();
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
