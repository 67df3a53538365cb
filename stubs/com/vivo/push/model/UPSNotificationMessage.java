/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls.
 */
package com.vivo.push.model;

/** A notification message that the user tapped. */
public class UPSNotificationMessage {
}
