/*
 * Sink that receives a whole list of Unpexbin records in one write call.
 */
package com.orange.dgil.dao;

import com.orange.dgil.bean.Unpexbin;

import java.util.List;

public interface UnpexbinWriter {
	public void write(List<Unpexbin> unpexbins);
}
