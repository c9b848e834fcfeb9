/*
 * Outer envelope whose single field holds the request head and data.
 */
package com.brirador.agent.helper;

public class BaseReq {
	public BaseRequest Request;
}
