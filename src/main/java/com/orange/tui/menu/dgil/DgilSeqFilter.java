package com.orange.tui.menu.dgil;

import android.util.Log;

import com.orange.mochi.aevent.Event;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.constants.Events;

public final class DgilSeqFilter {

	private static final String LOGTAG = DgilSeqFilter.class.getSimpleName();

	public enum DIRECTION { UP, DOWN, LEFT, RIGHT, NONE };

	private DIRECTION direction = DIRECTION.NONE;
	private int count;
	private MochiActivity controller;

	/**
	 * Sets the filter
	 * 
	 * @param direction
	 *          any of DIRECTION
	 * @param count
	 *          the number of events to filter
	 */
	public void set(DIRECTION direction, int count) {
		Log.d(LOGTAG, String.format("filterDir %s / filterCount %d", direction, count));
		this.direction = direction;
		this.count = count;
	}

	/**
	 * Resets the filter
	 */
	public void unset() {
		Log.d(LOGTAG, "Filter reset");
		set(DIRECTION.NONE, 0);
	}

	/**
	 * An event from the menu, dispatched to the controller unless the
	 * filter swallows it.
	 * 
	 * @param dir A DIRECTION.UP, DOWN, RIGHT, LEFT
	 * 
	 */
	public void event(DIRECTION dir) {
		if (filter(dir)) {
			Log.d(LOGTAG, "Filter "+dir);
		}
		else {
			switch (dir) {
			case UP: up(); break;
			case DOWN: down(); break;
			case LEFT: left(); break;
			case RIGHT: right(); break;
			default: ;
			}
		}
	}

	/**
	 * Filters the event if :
	 * - the direction is the current filtering direction
     * - current filter is more than 0
	 * 
	 * @param dir
	 *          the event direction to check
	 * @return true event should be filtered, false if not
	 */
	private boolean filter(DIRECTION dir) {
		Log.d(LOGTAG, String.format("dir %s / filterDir %s / filterCount %d", dir, direction, count));
		boolean filter;
		// Any other direction ends the filter: the count drops to 0, so a later return to the old
		// direction is no longer filtered.
		if (dir.compareTo(direction) != 0) {
			count = 0;
			filter = false;
		} else {
			if (count > 0) {
				count--;
				filter = true;
			}
			else filter = false;
		}
		// Once an event passes through, filtering stops. For example, with RIGHT and a count of 2,
		// two RIGHT events are swallowed and the third is dispatched.
		if (!filter) direction = DIRECTION.NONE;
		return filter;
	}

	public void up() {
		// The literals match Events: 99 is PREVIOUS, 101 is NEXT, -1 is OUT and 1 is IN. Up maps
		// to previous and left maps to out.
		new Event(Events.PREVIOUS, controller).dispatch();
	}
	
	public void down() {
		new Event(Events.NEXT, controller).dispatch();
	}
	
	public void left() {
		new Event(Events.OUT, controller).dispatch();
	}
	
	public void right() {
		new Event(Events.IN, controller).dispatch();
	}
	
	/**
	 * Returns true if the direction is the current filtering direction
	 * 
	 * @param dir direction to check the filtering state
	 * @return true if the direction is the current filtering direction
	 */
	public boolean isFiltering(DIRECTION dir) {
		return dir.equals(direction);
	}

	public void setControler(MochiActivity controller) {
		this.controller = controller;
	}
}
