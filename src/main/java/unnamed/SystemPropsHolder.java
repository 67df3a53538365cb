package unnamed;

public final class SystemPropsHolder {
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
