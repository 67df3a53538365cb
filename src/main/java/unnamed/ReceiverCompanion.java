package unnamed;

public final class ReceiverCompanion {
}
