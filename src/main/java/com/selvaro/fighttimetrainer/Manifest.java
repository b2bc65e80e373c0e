/*
 * Holds the name of the custom C2D_MESSAGE permission as a string constant.
 */
package com.selvaro.fighttimetrainer;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.selvaro.fighttimetrainer.permission.C2D_MESSAGE";
    }
}
