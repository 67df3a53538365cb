/*
 * The push providers the app tells apart, plus NONE.
 */
package unnamed;

public enum PushVendor {
    NONE,
    VIVO,
    OPPO
}
