/*
 * Credits lives missed while the app was away, one per full 30 minutes since lastRefillMillis.
 * remainingMillis then gets the rest of the current period, or zero when lives are full.
 */
package com.solrator.game.fruitsline.energy;

class RefillThread extends Thread
{
	@Override
	public void run()
	{
		if(EnergyTimer.lives != EnergyTimer.maxLives)
		{
			long nowMillis = EnergyTimer.game.platform.currentTimeMillis();
			
			// Example: 75 elapsed minutes give two lives, move lastRefillMillis forward by 60
			// minutes and leave 15 minutes remaining.
			while(EnergyTimer.lives < EnergyTimer.maxLives && (nowMillis - EnergyTimer.lastRefillMillis) >= 1000*60*30)
			{
				EnergyTimer.lives++;
				EnergyTimer.lastRefillMillis += 1000*60*30;
			}
			
			if(EnergyTimer.lives >= EnergyTimer.maxLives)
			{
				EnergyTimer.remainingMillis = 0;
			}
			else
			{
				EnergyTimer.remainingMillis = (1000*60*30) - (nowMillis - EnergyTimer.lastRefillMillis);
			}
		}
	}
}
