/*
 * Exposes one permission-name string constant, grouped under a nested permission class.
 */
package com.fenroren.dianli;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.fenroren.dianli.permission.JPUSH_MESSAGE";
    }
}
