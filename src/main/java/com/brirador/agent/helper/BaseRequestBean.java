/*
 * Generic holder pairing a data map with a typed value and an integer code.
 */
package com.brirador.agent.helper;

import java.util.HashMap;

public class BaseRequestBean<T> {
	public HashMap<String, Object> Data;
	public T t;
	public int code;
}
