/*
 * Holds one shared timestamp in a public static field.
 */
package com.solrator.game.fruitsline.energy;

public class RefillStamp 
{
	public static long timestamp;
}
