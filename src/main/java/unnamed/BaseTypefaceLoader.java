/*
 * Subclasses turn a family of FontEntry files into one Typeface; findBestFont picks one entry from
 * such a family.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public abstract class BaseTypefaceLoader {
    public abstract Typeface createFromFonts(Context context, FontEntry[] fonts);

    /** The font nearest to regular weight (400), upright before italic; the first wins a tie. */
    public static FontEntry findBestFont(FontEntry[] fonts) {
        FontEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            // Doubling the weight gap means italic can only break ties: 400 italic scores 1 and
            // 350 upright scores 100. An empty array returns null.
            int score = Math.abs(font.weight - 400) * 2 + (font.italic ? 1 : 0);
            if (score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }
}
