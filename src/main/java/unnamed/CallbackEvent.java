/*
 * An empty base type for events; it declares nothing itself.
 */
package unnamed;

public class CallbackEvent {
}
