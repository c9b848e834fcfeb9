/*
 * Holds a single custom permission name as a string constant.
 */
package com.brirador.agent;

public final class Manifest {
	public static final class permission {
        public static final String sales="getui.permission.GetuiService.com.brirador.bluetown.sales";
    }
}
