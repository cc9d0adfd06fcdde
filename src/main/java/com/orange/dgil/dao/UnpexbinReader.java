/*
 * Source of Unpexbin records; DgilReco.getUnpexbins returns whatever read yields.
 */
package com.orange.dgil.dao;

import com.orange.dgil.bean.Unpexbin;

import java.util.List;

public interface UnpexbinReader {
	public List<Unpexbin> read();
}
