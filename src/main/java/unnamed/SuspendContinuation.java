/*
 * Continuation for SuspendTask.run: on resume it stores the result, sets the sign bit of
 * resultLabel and calls owner.run again, passing itself back.
 */
package unnamed;

public final class SuspendContinuation extends AbstractCancelable {
    public PendingResult resultCont;
    public Object result;
    public int resultLabel;
    public final SuspendTask owner;

    public SuspendContinuation(SuspendTask task, ResumeTarget completion) {
        super(completion);
        this.owner = task;
    }

    @Override // unnamed.AbstractCancelable
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultLabel |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
