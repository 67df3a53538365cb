/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls.
 */
package com.vivo.push.util;

/** A push client call that failed. */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
