/*
 * Plain holder of five public String fields, each null until assigned.
 */
package com.brirador.agent.helper;

public class BaseResponseHead {
	public String NWGUID;
	public String NWPartner;
	public String NWExID;
	public String NWVersion;
	public String NWCode;
}
