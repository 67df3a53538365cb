/*
 * Read by BaseTypefaceLoader.findBestFont, which scores each entry by its distance from weight 400
 * and by its italic flag.
 */
package unnamed;

import android.net.Uri;

/** One font file of a family: where to read it, its weight (100-900) and whether it is italic. */
public final class FontEntry {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontEntry(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
