/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls.
 */
package com.vivo.push.model;

/** A pass-through message: its body, and the content it points at. */
public class UnvarnishedMessage {
    private final String message;
    private final String targetContent;

    public UnvarnishedMessage(String message, String targetContent) {
        this.message = message;
        this.targetContent = targetContent;
    }

    public String getMessage() {
        return message;
    }

    public String getTragetContent() {
        return targetContent;
    }
}
