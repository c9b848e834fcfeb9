/*
 * Callback contract offering one parameterless refresh notification to implementers.
 */
package com.brirador.agent.helper;

public interface BaseHttpTaskResultListener {
	//标题改变时执行刷新方法
	public void titleChangeDoRefresh();
}
