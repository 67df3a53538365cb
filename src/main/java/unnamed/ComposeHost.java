/*
 * A FrameLayout that stores the parent context as given and gets its children from the content
 * lambda.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that holds the screen; setContent has its lambda build into it. */
public final class ComposeHost extends FrameLayout {
    public Object parentContext;
    public ComposableContent content;

    public ComposeHost(Context context) {
        super(context);
    }

    public void setParentCompositionContext(Object parent) {
        this.parentContext = parent;
    }

    public void setContent(ComposableContent content) {
        this.content = content;
        // Runs at once on every call, so a second call builds again; ContentLambda takes care not
        // to add its WebView twice.
        content.lambda.invoke(this);
    }
}
