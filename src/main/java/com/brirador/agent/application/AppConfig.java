package com.brirador.agent.application;

/**
 * Build settings. Server_ROOT is the default server root (ending in "/"); a root chosen on the
 * login screen and saved as "ServerUrl"/"Server_ROOT" replaces it at start.
 */
public class AppConfig {
	public static String Server_ROOT = "http://prod-a.example/yfserver/";
}
