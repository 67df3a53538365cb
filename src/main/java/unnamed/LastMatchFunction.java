/*
 * Unary callback over a CallbackDispatcher whose branch is chosen by kind; every branch needs a
 * CallbackEvent argument and returns UnitResult.INSTANCE. Kind 0 scans the dispatcher's callback
 * list from its end and makes the last enabled callback the dispatcher's current one.
 */
package unnamed;

import java.util.ListIterator;

public final class LastMatchFunction extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final CallbackDispatcher dispatcher;

    public LastMatchFunction(CallbackDispatcher dispatcher, int kind) {
        super(1);
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        UnitResult unit = UnitResult.INSTANCE;
        CallbackDispatcher dispatcher = this.dispatcher;
        Object found = null;
        switch (this.kind) {
            case 0:
                ((CallbackEvent) obj).getClass();
                ArrayDequeList callbacks = dispatcher.callbacks;
                ListIterator listIterator = callbacks.listIterator(callbacks.getSize());
                while (listIterator.hasPrevious()) {
                    Object previous = listIterator.previous();
                    if (((DispatchCallback) previous).enabled) {
                        found = previous;
                        break;
                    }
                }
                // Becomes null when no callback is enabled, including when the list is empty.
                dispatcher.current = (DispatchCallback) found;
                return unit;
            default:
                ((CallbackEvent) obj).getClass();
                if (dispatcher.current == null) {
                    ArrayDequeList pending = dispatcher.callbacks;
                    ListIterator iterator = pending.listIterator(pending.getSize());
                    while (iterator.hasPrevious()) {
                        Object previous = iterator.previous();
                        if (((DispatchCallback) previous).enabled) {
                            found = previous;
                            break;
                        }
                    }
                }
                return unit;
        }
    }
}
