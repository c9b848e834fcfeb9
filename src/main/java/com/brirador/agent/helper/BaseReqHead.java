/*
 * Request header: a fixed GUID, version "1", the given code, and an ID read from the local store
 * on creation.
 */
package com.brirador.agent.helper;

public class BaseReqHead {
	public BaseReqHead(String NWCode){
		this.NWVersion = "1";
		this.NWCode = NWCode;
	}
	
	public String NWGUID = "201109090001";
	public String NWExID = LocalStoreSingleton.getInstance().getExtID();
	public String NWVersion;
	public String NWCode;
	
}
