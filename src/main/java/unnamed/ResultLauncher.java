/*
 * launch passes its input, the permission name, to the registry under this launcher's key, and the
 * registry picks the request code.
 */
package unnamed;

public final class ResultLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    public ResultLauncher(ResultRegistry registry, String key, ResultContract contract, int flags) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    public void launch(String input) {
        registry.launch(key, input);
    }
}
