package com.yy.common.utils;

import java.lang.reflect.Method;

/** Reads Android's system properties (android.os.SystemProperties, hidden from apps). */
public class SystemPropertyUtils {
    /** The property's value, or {@code defaultValue} when it is unset or cannot be read. */
    public static String get(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
