/*
 * Wraps one compiled pattern, built when the instance is constructed.
 */
package unnamed;

import java.util.regex.Pattern;

public final class PatternHolder {
    /** Kind 1: the characters a file name may not hold, control characters included. */
    public final Pattern pattern;

    public PatternHolder(int kind) {
        this.pattern = Pattern.compile("[\\\\/:*?\"<>|\\x00-\\x1f\\x7f]");
    }
}
