package unnamed;

public abstract class MainTaskDispatcher {
}
