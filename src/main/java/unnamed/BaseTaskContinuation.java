/*
 * Continuation base that keeps the continuation to resume when it is done; subclasses run their
 * step in invokeSuspend with the prior result.
 */
package unnamed;

public abstract class BaseTaskContinuation implements TaskContinuation {
    public final TaskContinuation completion;

    public BaseTaskContinuation(TaskContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    /** Releases what the continuation holds; nothing at this level. */
    public void dispose() {
    }
}
