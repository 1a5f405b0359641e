/*
 * Declares one callback that takes an int id and a String value.
 */
package com.cyravan;

public interface Fetchdata 
{
	public void fetch(int id,String value);
	
}
