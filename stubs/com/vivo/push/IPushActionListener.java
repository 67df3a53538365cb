/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls.
 */
package com.vivo.push;

/** Told the outcome of turning push on: state 0 is success, anything else a failure code. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
