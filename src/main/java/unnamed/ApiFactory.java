/*
 * A Supplier around the entry activity: each get call goes to WXEntryActivity.createApi with the
 * stored activity, and nothing is cached between calls.
 */
package unnamed;

import com.bribetro.sdgj.wxapi.WXEntryActivity;

import java.util.function.Supplier;

/** Kind 4 makes the WeChat API of the entry activity. */
public final class ApiFactory implements Supplier<Object> {
    public final int kind;
    public final WXEntryActivity activity;

    public ApiFactory(int kind, WXEntryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object get() {
        return WXEntryActivity.createApi(activity);
    }
}
