/*
 * Integer failure codes that AppVersioning passes to the callback's onError.
 */
package it.eng.ds;

public class Errors {
    public static final int INITIALIZING = 0;
    public static final int NETWORK = 1;
    public static final int PARSING = 2;
}
