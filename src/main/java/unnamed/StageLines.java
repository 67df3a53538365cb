/*
 * Empty type for the lines argument of PipelineStage.execute.
 */
package unnamed;

public interface StageLines {
}
