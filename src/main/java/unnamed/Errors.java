/*
 * noBranchMatched always throws UnexpectedBranchException when no branch matched a case.
 */
package unnamed;

public abstract class Errors {
    public static void noBranchMatched() {
        throw new UnexpectedBranchException();
    }
}
