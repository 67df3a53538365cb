/*
 * Operation that reads a LookupKey from argument slot 0 and passes it to the execution context's
 * lookup table, skipping the call when no table is set and ignoring any result.
 */
package unnamed;

public final class DefaultActionHandler extends Operation {
    public static final DefaultActionHandler INSTANCE = new DefaultActionHandler(0, 1, 1);

    public DefaultActionHandler(int first, int second, int third) {
        super(first, second, third);
    }

    @Override // unnamed.Operation
    public final void execute(OperationArgs entry, Instruction instruction, Parser parser, ExecutionContext context, ExecutionMode mode) {
        LookupKey key = (LookupKey) entry.getObject(0);
        LookupTable table = context.lookupTable;
        if (table != null) {
            table.lookup(key);
        }
    }
}
