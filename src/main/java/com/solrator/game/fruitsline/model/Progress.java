/*
 * Serializable holder for a limit fixed at construction and a mutable target, count and done flag.
 * It computes nothing, so callers must keep count and done consistent with each other.
 */
package com.solrator.game.fruitsline.model;

import java.io.Serializable;

public class Progress implements Serializable{
	private int limit;
	private int target;
	private int count;
	private boolean done;
	public Progress(int total) {
		this.limit = total;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public boolean isDone() {
		return done;
	}
	
	
}
