/*
 * Outer envelope whose single field holds the response head and data.
 */
package com.brirador.agent.helper;

public class BaseRes {
	public BaseResponse Response;
}
