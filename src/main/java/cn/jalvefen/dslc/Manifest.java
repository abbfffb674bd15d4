/*
 * Holds the custom permission name string used for JPush messages in this package.
 */
package cn.jalvefen.dslc;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.jalvefen.dslc.permission.JPUSH_MESSAGE";

    }

}
