/*
 * Holds two int values, reSendSecond and seqId, set together by the constructor, each with its own
 * getter and setter.
 */
package com.dalridor.travel.entity;

public class VCode {
	private int reSendSecond;
	private int seqId;
	public VCode(int reSendSecond, int seqId) {
		this.reSendSecond = reSendSecond;
		this.seqId = seqId;
	}
	public int getReSendSecond() {
		return reSendSecond;
	}
	public void setReSendSecond(int reSendSecond) {
		this.reSendSecond = reSendSecond;
	}
	public int getSeqId() {
		return seqId;
	}
	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}
	
}
