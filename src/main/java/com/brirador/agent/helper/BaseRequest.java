/*
 * Request body pairing a header with a map of named parameters, empty by default.
 */
package com.brirador.agent.helper;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

	public BaseReqHead Head;
	public Map<String, Object> Data = new HashMap<String, Object>();
}
