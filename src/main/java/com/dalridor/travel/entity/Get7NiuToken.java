/*
 * Holds a response with a state code, info text and nested token.
 */
package com.dalridor.travel.entity;

public class Get7NiuToken {
	public int state;
	public String info;
	public Data data;
	
	public class Data{
		public String token;
	}
}
