/*
 * Holds the access token that Url appends to its endpoint queries.
 */
package com.dormerex.shipcustom.app;

public class StaticValues {
    public final static String ACCESS_TOKEN = "123";

}
