/*
 * Serializable holder of four public strings, with no methods.
 */
package com.brirador.agent.domain;

import java.io.Serializable;

public class LocationE implements Serializable {

	public String Name;
	public String projectName;
	public String Addr;
	public String functionName;

}
