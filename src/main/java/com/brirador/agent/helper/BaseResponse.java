/*
 * Response body pairing a header with data whose records are untyped objects.
 */
package com.brirador.agent.helper;

public class BaseResponse {
	public BaseResponseHead Head;
	public BaseResponseData<Object> Data;
}
