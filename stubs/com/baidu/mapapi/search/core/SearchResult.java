/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.core): the result of a cloud search, with
 * its error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	protected SearchResult(ERRORNO error) {
		this.error = error;
	}

	/**
	 * Only two codes here; Baidu's ERRORNO has many more, such as NETWORK_ERROR.
	 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}
}
