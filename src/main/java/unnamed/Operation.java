package unnamed;

/**
 * Subclasses hold three fixed int operands and do their work in execute. It receives the args,
 * instruction, parser, context and mode from its caller.
 */
public abstract class Operation {
    public final int first;
    public final int second;
    public final int third;

    public Operation(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public abstract void execute(OperationArgs entry, Instruction instruction, Parser parser, ExecutionContext context, ExecutionMode mode);
}
