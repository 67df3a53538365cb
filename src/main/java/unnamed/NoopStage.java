/*
 * execute ignores chain, lines and locals: it passes sink and scope to StageSupport.release with 0
 * and then finishes the sink, producing nothing itself.
 */
package unnamed;

/**
 * 单例阶段：先交由 StageSupport 处理 sink 与 scope，再结束 sink。
 */
public final class NoopStage extends PipelineStage {

    public static final NoopStage DEFAULT = new NoopStage(0, 0, 3);

    public NoopStage(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public void execute(StageChain chain, StageScope scope, StageSink sink, StageLines lines, StageLocals locals) {
        StageSupport.release(sink, scope, 0);
        sink.finish();
    }
}
