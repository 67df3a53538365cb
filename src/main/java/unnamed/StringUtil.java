/*
 * Static text helpers. isBlank and trim judge whitespace as Character.isWhitespace does.
 */
package unnamed;

public abstract class StringUtil {
    /** True when the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        // Empty text has no characters to test, so it counts as blank.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        // end stays above start, so all-whitespace text gives an empty result. "  ab " gives "ab".
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    /** The first n characters of s, or all of it when shorter. */
    public static String take(int n, String s) {
        // n must not be negative. take(3, "ab") gives "ab", and take(1, "ab") gives "a".
        return s.substring(0, Math.min(n, s.length()));
    }

    /** Every occurrence of target replaced. */
    public static String replace(String s, String target, String replacement) {
        // String.replace matches target as plain text, not as a pattern, so "a.b" with target "."
        // and replacement "_" becomes "a_b".
        return s.replace(target, replacement);
    }
}
