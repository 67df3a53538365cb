/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls.
 */
package com.vivo.push.listener;

/** Answer to a query made to the push service. */
public interface IPushQueryActionListener {
    void onSuccess(Object result);

    void onFail(Object code);
}
