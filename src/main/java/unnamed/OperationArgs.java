/*
 * Index-based access to arguments, passed as the first parameter of Operation.execute.
 */
package unnamed;

public interface OperationArgs {
    Object getObject(int index);
}
