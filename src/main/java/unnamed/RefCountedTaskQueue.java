/*
 * Keeps a lazily created FIFO of tasks, run one per runNextTask call, and a reference count where
 * strong holds add to the upper 32 bits and other holds to the lower bits. Any non-strong acquire
 * sets closing, and release calls shutdown once the count falls to zero or below while closing is
 * set.
 */
package unnamed;

public abstract class RefCountedTaskQueue extends TaskDispatcher {
	public static final int DEFAULT_FLAGS = 0;
	public long refCount;
	public boolean closing;
	public ObjectDeque pendingTasks;

	public abstract void shutdown();

	public abstract long computeDelay();

	public final void acquire(boolean isStrong) {
		refCount += isStrong ? 0x100000000L : 1;
		if (!isStrong) closing = true;
	}

	public final void release(boolean isStrong) {
		if ((refCount -= isStrong ? 0x100000000L : 1) <= 0 && closing) shutdown();
	}

	public final boolean runNextTask() {
		if (pendingTasks != null) {
			QueuedTask task = (QueuedTask) (pendingTasks.isEmpty() ? null : pendingTasks.removeFirst());
			if (task != null) {
				task.run();
				return true;
			}
		}
		return false;
	}

	public final void enqueue(QueuedTask task) {
		if (pendingTasks == null) pendingTasks = new ObjectDeque();
		pendingTasks.addLast(task);
	}
}
