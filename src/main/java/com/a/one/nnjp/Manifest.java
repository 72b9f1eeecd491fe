/*
 * Holds the cloud-to-device messaging permission name as a string constant.
 */
package com.a.one.nnjp;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.a.one.nnjp.permission.C2D_MESSAGE";
    }
}
