package com.solrator.game.fruitsline.stages;

class NextButtonListener implements Runnable
{
	final StageDialog dialog;
	
	NextButtonListener(StageDialog dialog)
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
