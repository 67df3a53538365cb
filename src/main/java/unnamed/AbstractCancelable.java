/*
 * Base for a continuation that carries a fixed task context and releases a dispatched
 * continuation's reusable slot when disposed. The context comes from the constructor, either given
 * directly or taken from the wrapped continuation. dispose() reads the shared handle, waits out
 * any claim on the dispatched continuation's reusable slot, detaches a cancellable child found
 * there, and then marks the handle completed.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AbstractCancelable extends BaseTaskContinuation {
    public final TaskContext context;
    public transient TaskContinuation handle;

    /**
     * Borrows the wrapped continuation's context, or null when there is no continuation.
     */
    public AbstractCancelable(TaskContinuation continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public TaskContext getContext() {
        // Throws NullPointerException when the context was null at construction.
        return Objects.requireNonNull(this.context);
    }

    public AbstractCancelable(TaskContinuation continuation, TaskContext context) {
        super(continuation);
        this.context = context;
    }

    @Override
    public void dispose() {
        TaskContinuation continuation = this.handle;
        // A handle that points back at this object is not a dispatched continuation, so the
        // release step is skipped for it.
        if (continuation != null && continuation != this) {
            ContextElement element = Objects.requireNonNull(getContext().get(ContextKeys.INTERCEPTOR));
            TaskInterceptor interceptor = (TaskInterceptor) element;
            DispatchedTaskContinuation dispatched = (DispatchedTaskContinuation) continuation;
            AtomicReferenceFieldUpdater updater = DispatchedTaskContinuation.REUSABLE_UPDATER;
            // Wait until the reusable slot is no longer claimed
            while (updater.get(dispatched) == SharedSymbols.REUSABLE_CLAIMED) {
            }
            // The slot is read again once the claim is gone, and only a CancellableTask value
            // there has a child to detach.
            Object o = updater.get(dispatched);
            CancellableTask cancellable;
            if (o instanceof CancellableTask) {
                cancellable = (CancellableTask) o;
            } else {
                cancellable = null;
            }
            if (cancellable != null) {
                cancellable.detachChild();
            }
        }
        // Replaces the handle with the shared completed marker after any release.
        this.handle = CompletedMarker.INSTANCE;
    }
}
