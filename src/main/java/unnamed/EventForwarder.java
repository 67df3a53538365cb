/*
 * Forwards a message to the platform bridge through the inherited target. It maps the level with
 * TypeMapper and sends the unwrapped message value.
 */
package unnamed;

public class EventForwarder extends ForwarderBase {

    public EventForwarder() {
    }

    @Override
    public void forward(int level, ForwardedValue message) {
        PlatformBridge.apply(this.target, TypeMapper.toPlatform(level), message.unwrap());
    }

    public EventForwarder(ForwardSource source) {
        super(source);
    }
}
