/*
 * Continuation base whose volatile reusable slot is swapped atomically through one shared updater.
 * The updater finds the field by the name reusable, so renaming the field makes class
 * initialisation fail.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class DispatchedTaskContinuation implements TaskContinuation {
    public volatile Object reusable;

    public static final AtomicReferenceFieldUpdater REUSABLE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedTaskContinuation.class, Object.class, "reusable");
}
