package unnamed;

/** A dispatcher that can run work after a delay. */
public interface DelaySource {
}
