package unnamed;

public interface LookupTable {
    Object lookup(LookupKey key);
}
