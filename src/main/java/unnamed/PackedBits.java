package unnamed;

public final class PackedBits {
    public static int flags;
}
