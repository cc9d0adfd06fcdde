/*
 * Holds one optional non-negative position, with -1 meaning unset; set rejects negatives, so a
 * real position can never equal the unset marker.
 */
package com.orange.tui;

public class Pointed {
	private static final int UNSET = -1;
	private int _position = UNSET;

	public boolean is() {
		return _position != UNSET;
	}

	public void reset() {
		_position = UNSET;
	}

	public void set(int position) {
		if (position < 0) throw new IllegalArgumentException("Index to be positive, please!");
		_position = position;
	}

	public int position() {
		return _position;
	}

	/**
	 * False whenever no position is set, whatever the argument.
	 */
	public boolean hasPosition(int position) {
		return is() && position == _position;
	}
}
