package unnamed;

/**
 * Subclasses keep three fixed int operands and act in execute on the chain, scope, sink, lines and
 * locals passed in.
 */
public abstract class PipelineStage {
    public final int first;
    public final int second;
    public final int third;

    public PipelineStage(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public abstract void execute(StageChain chain, StageScope scope, StageSink sink, StageLines lines, StageLocals locals);
}
