/*
 * invokeSuspend keeps the result in value, ORs the top bit into label without touching its lower
 * bits, and returns whatever owner.suspendCall gives for 0L and this slot.
 */
package unnamed;

/**
 * 挂起调用的续体：保存恢复结果并置位状态标记，再交回 owner 继续执行。
 */
public final class ResultSlot extends AbstractCancelable {

    public long savedLong;
    public Object value;
    public int label;
    public final ContinuationOwner owner;

    public ResultSlot(ContinuationOwner owner, AbstractCancelable completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= 0x8000_0000;
        return owner.suspendCall(0L, this);
    }
}
