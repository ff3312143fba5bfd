/*
 * Exposes one custom permission name as a compile-time string constant, grouped under a nested
 * permission class.
 */
package com.gardetec;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.gardetec.permission.JPUSH_MESSAGE";
    }
}
