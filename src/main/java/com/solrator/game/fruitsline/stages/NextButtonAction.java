/*
 * Tutorial dialog Next button action that tells the board the current tutorial step is finished.
 */
package com.solrator.game.fruitsline.stages;

class NextButtonAction implements Runnable
{
	final StageDialog dialog;
	
	NextButtonAction(StageDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void run() 
	{
		// Relies on TutorialStep having set dialog.stage; acts exactly like the OK button.
		dialog.stage.manager.getBoard().notifyFinish();
	}
}
