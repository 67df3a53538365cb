/*
 * Empty type for the chain argument of PipelineStage.execute.
 */
package unnamed;

public interface StageChain {
}
