package com.solrator.game.fruitsline.stages;

class NextButtonListener implements Runnable
{
	final StageDialog dialog;
	
	NextButtonListener(StageDialog d)
	{
		dialog = d;
	}
	
	@Override
	public void run() 
	{
		// Relies on Stage2 having set dialog.stage; acts exactly like the OK button.
		dialog.stage.manager.getBoard().notifyFinish();
	}
}
