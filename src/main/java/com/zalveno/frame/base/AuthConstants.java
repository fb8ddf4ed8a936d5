/*
 * Holds the parameter key BaseRequest.hasToken looks for.
 */
package com.zalveno.frame.base;

public class AuthConstants {
    public static String tokenKey = "token";
}
