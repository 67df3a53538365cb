/*
 * A TaskContinuation subtype that adds no members.
 */
package unnamed;

public interface ResumeTarget extends TaskContinuation {
}
