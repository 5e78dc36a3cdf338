/*
 * Pairs a TpdRouterResponse with the integer HTTP status code of the request that produced it;
 * both are filled in through setters, and the response stays null until setResponse is called.
 */
package com.erp.orders.entity;

/**
 * Contains TpdRouterResponse.
 */
public class TpdRouterResponseWrapper {

	/**Returned Http request code*/
	private int httpRequestCode;
	private TpdRouterResponse response;

	public int getHttpRequestCode() {
		return httpRequestCode;
	}

	public TpdRouterResponse getResponse() {
		return response;
	}

	public void setHttpRequestCode(int httpRequestCode) {
		this.httpRequestCode = httpRequestCode;
	}

	public void setResponse(TpdRouterResponse response) {
		this.response = response;
	}
}
