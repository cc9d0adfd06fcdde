package com.orange.dgil.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A model of a symbol: its strokes, each a list of points.
 */
public class Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private List<List<Point>> strokes;

	public Model() {
		this.strokes = new ArrayList<List<Point>>();
	}

	public Model(long id, List<List<Point>> strokes) {
		this.id = id;
		this.strokes = strokes;
	}

	/**
	 * Starts a new stroke; the points added next go into it.
	 */
	public void newStroke() {
		strokes.add(new ArrayList<Point>());
	}

	public void addPoint(int x, int y) {
		strokes.get(strokes.size() - 1).add(new Point(x, y));
	}

	public List<List<Point>> getStrokes() {
		return strokes;
	}

	public long getId() {
		return id;
	}

	@Override
	public String toString() {
		return "Model [id=" + id + ", strokes=" + strokes.size() + "]";
	}
}
