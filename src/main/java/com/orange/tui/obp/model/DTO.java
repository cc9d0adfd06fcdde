/*
 * Base for the model objects, which all share an int id. The String constructor parses the id with
 * Integer.valueOf, which throws NumberFormatException for null or non-numeric text.
 */
package com.orange.tui.obp.model;

import java.io.Serializable;

public abstract class DTO implements Serializable {
	private static final long serialVersionUID = 1L;

	public DTO(int id) {
		super();
		this.id = id;
	}
	public DTO(String id) {
		this(Integer.valueOf(id));
	}

	public int id;

}
