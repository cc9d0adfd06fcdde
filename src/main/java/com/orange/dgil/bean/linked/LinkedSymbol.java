/*
 * Symbol that also carries a list of Model traces, an empty ArrayList unless one is passed in.
 * getModels returns that same list, so callers change the symbol's models through it, while
 * equality stays by id as in Symbol.
 */
package com.orange.dgil.bean.linked;

import com.orange.dgil.advanced.DgilInterfaceBase.MSHSymbolClass;
import com.orange.dgil.bean.Model;
import com.orange.dgil.bean.Symbol;

import java.util.ArrayList;
import java.util.List;

public class LinkedSymbol extends Symbol {
	private static final long serialVersionUID = -4232641064157246669L;
	private List<Model> traces = new ArrayList<Model>();
	
	public LinkedSymbol(long id, String name, MSHSymbolClass mshClass) {
		super(id, name, mshClass);
	}

	public LinkedSymbol(long id, String name,
			MSHSymbolClass mshClass, List<Model> models) {
		super(id, name, mshClass);
		// Keeps the caller's list reference in place of the default empty list.
		this.traces = models;
	}
	
	public List<Model> getModels() {
		return traces;
	}

}
