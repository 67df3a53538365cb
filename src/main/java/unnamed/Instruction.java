/*
 * Has no members; Operation.execute receives one as its instruction argument.
 */
package unnamed;

public interface Instruction {
}
