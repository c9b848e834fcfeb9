// Stand-in for xUtils 2's LogUtils: d(String) logs a debug line through android.util.Log, tagged
// with the calling class, method and line.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(callerTag(), content);
    }

    private static String callerTag() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName()) && !className.startsWith("java.lang.Thread")
                    && !className.startsWith("dalvik.")) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                return simple + "." + element.getMethodName() + "(L:" + element.getLineNumber() + ")";
            }
        }
        return "LogUtils";
    }
}
