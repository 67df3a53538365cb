package unnamed;

/** Thrown when a switch over an enum meets a value that none of its branches handles. */
public final class UnexpectedBranchException extends RuntimeException {
}
