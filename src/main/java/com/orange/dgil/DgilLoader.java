/*
 * Holds one shared instance of itself, returned by get.
 */
package com.orange.dgil;

public class DgilLoader 
{
	private static final DgilLoader instance = new DgilLoader();

	private DgilLoader()
	{
	}

	public static final DgilLoader get()
	{
		return instance;
	}


	public void load( String symbolName, byte[] unpexBin)
	{		
	}
}
