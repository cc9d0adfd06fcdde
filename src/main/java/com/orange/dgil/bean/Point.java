package com.orange.dgil.bean;

import java.io.Serializable;

/**
 * A point of a stroke; strokes are stored with Java serialization.
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 1L;

	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
