/*
 * Tracks lives in shared static fields that RefillThread also updates. initialize must run first,
 * because every timing call reads the clock through game.platform.
 */
package com.solrator.game.fruitsline.energy;

import com.solrator.game.fruitsline.MainGame;

// One life is refilled every 30 minutes.
public class EnergyTimer 
{
	public static MainGame game;
	public static long remainingMillis;
	public static long lastRefillMillis;
	
	private static long pausedAt;
	private static String tag = "";
	
	public static int lives = 1000;
	public static int maxLives = 1000;
	
	public static void consumeLife()
	{
		// The 30-minute countdown starts only when a life is spent from a full count.
		if(lives == maxLives)
		{
			remainingMillis = 1000*60*30;
			lastRefillMillis = game.platform.currentTimeMillis();
		}
		
		if(lives > 0)
		{
			lives--;
		}
	}
	
	public static void updateRefill(float delta)
	{
		// Frames of a second or more add no time here, and resume subtracts the time since pause
		// instead.
		if(lives < maxLives && delta < 1.0f)
		{
			remainingMillis -= (long) (delta * 1000);
			
			// A long gap can refill several lives, and any leftover time carries into the next
			// period.
			while(remainingMillis <= 0 && lives < maxLives)
			{
				lives++;
				lastRefillMillis = game.platform.currentTimeMillis();
				remainingMillis += 1000*60*30;
			}
		}
	}
	
	public static void initialize(MainGame game)
	{
		EnergyTimer.game = game;
		RefillThread thread = new RefillThread();
		thread.start();
	}
	
	public static void pause()
	{
		pausedAt = game.platform.currentTimeMillis();
	}
	
	public static void resume()
	{
		remainingMillis -= game.platform.currentTimeMillis() - pausedAt;
	}
}
