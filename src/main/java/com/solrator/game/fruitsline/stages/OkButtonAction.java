/*
 * OK button action on a tutorial dialog that tells the board the current step is finished.
 */
package com.solrator.game.fruitsline.stages;

class OkButtonAction implements Runnable
{
	final StageDialog dialog;
	
	OkButtonAction(StageDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void run() 
	{
		// Same call as the Next button; only the image differs.
		dialog.stage.manager.getBoard().notifyFinish();
	}
}
