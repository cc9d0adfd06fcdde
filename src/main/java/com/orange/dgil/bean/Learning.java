package com.orange.dgil.bean;

/**
 * A named set of symbols.
 */
public class Learning {

	private long id;
	private String name;

	public Learning(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "Learning [id=" + id + ", name=" + name + "]";
	}
}
