/*
 * Empty type for the locals argument of PipelineStage.execute.
 */
package unnamed;

public interface StageLocals {
}
