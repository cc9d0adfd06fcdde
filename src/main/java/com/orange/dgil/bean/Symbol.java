/*
 * Serializable value bean for a gesture symbol: a numeric id, a name and an MSHSymbolClass, all
 * settable after construction. Equality and hashing use only the id, so instances with the same id
 * but different names or classes compare equal.
 */
package com.orange.dgil.bean;

import com.orange.dgil.advanced.DgilInterfaceBase.MSHSymbolClass;

import java.io.Serializable;

public class Symbol implements Serializable {
	private static final long serialVersionUID = -6728652663670477335L;
	
	private long id;
	private String name;
	private MSHSymbolClass mshClass;
	
	
	public Symbol () {
		
	}
	
	public Symbol(long id, String name, MSHSymbolClass mshClass) {
		this.id = id;
		this.name = name;
		this.mshClass = mshClass;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public long getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public MSHSymbolClass getMSHClass() { 
		return mshClass;
	}
	
	@Override
	public int hashCode() {
		final int prime = 97;
		int result = 7;
		// Folds the 64-bit id into an int by XOR of its high and low halves and mixes it with 7
		// and 97; for id 1 the result is 97*7+1 = 680.
		result = prime * result + (int)(id ^ (id >>> 32));
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Exact class comparison means a Symbol and a LinkedSymbol with the same id are not equal.
		if(obj != null && (this.getClass() == obj.getClass()) ) {
			Symbol a = (Symbol)obj;
			if(id == a.id) {
				return true;
			}
		}
		return false;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public void setMSHClass(MSHSymbolClass mshClass) {
		this.mshClass = mshClass;
	}

	
	public void setId(long id) {
		this.id = id;
	}

}
