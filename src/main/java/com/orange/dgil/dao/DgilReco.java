/*
 * Eagerly created process-wide singleton that holds an injected UnpexbinReader. getUnpexbins
 * delegates to it and throws UnsupportedOperationException until setUnpexbinReader has supplied a
 * non-null reader.
 */
package com.orange.dgil.dao;

import com.orange.dgil.bean.Unpexbin;

import java.util.List;

public class DgilReco {
	
	private final static DgilReco instance = new DgilReco();
	
	private UnpexbinReader reader;
	
	public final static DgilReco get() {
		return instance;
	}
	
	private DgilReco() {
		
	}
	
	public UnpexbinReader getUnpexbinReader() {
		return reader;
	}
	
	public void setUnpexbinReader(UnpexbinReader reader) {
		this.reader = reader;
	}
	
	public List<Unpexbin> getUnpexbins() {
		if(reader != null) { 
			return reader.read();
		}
		throw new UnsupportedOperationException("unpexbin database access object not provided.");
	}
	
}
