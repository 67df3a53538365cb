/*
 * Finds text segments around a position with a BreakIterator over the current text, returning
 * start and end through makePair, or null when none exists. Kind 0 returns the span between two
 * adjacent boundaries; any other kind accepts only spans that start on a letter or digit and end
 * at a word end, as judged by isWordChar and isWordEnd. boundaryIterator must be set before
 * setText, startOf or endOf run, or they throw through Checks.throwUninitialized.
 */
package unnamed;

import java.text.BreakIterator;

public final class TextBoundaryFinder extends TextSpan {
    /**
     * 0 selects plain boundary spans; every other value selects word spans.
     */
    public final int kind;
    public BreakIterator boundaryIterator;
    public static TextBoundaryFinder WORD_INSTANCE;
    public static TextBoundaryFinder GRAPHEME_INSTANCE;

    public TextBoundaryFinder(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.TextSpan
    public final int[] startOf(int i) {
        switch (this.kind) {
            // Example with boundaries 0, 2, 3 and 8 in "hi there": startOf(1) moves on to boundary
            // 2 and returns 2 to 3. An index at or past the end gives null and a negative one is
            // treated as 0.
            case 0:
                int length = getText().length();
                if (length > 0) {
                    if (i >= length) {
                        return null;
                    }
                    if (i < 0) {
                        i = 0;
                    }
                    // Steps forward boundary by boundary until i is one, so the span always starts
                    // on a boundary; null if the text runs out first.
                    while (true) {
                        BreakIterator iterator = this.boundaryIterator;
                        if (iterator == null) {
                            Checks.throwUninitialized("impl");
                            throw null;
                        } else if (iterator.isBoundary(i)) {
                            BreakIterator boundaryIter = this.boundaryIterator;
                            if (boundaryIter != null) {
                                int following = boundaryIter.following(i);
                                return following == -1 ? null : makePair(i, following);
                            }
                            Checks.throwUninitialized("impl");
                            throw null;
                        } else {
                            BreakIterator stepIter = this.boundaryIterator;
                            if (stepIter != null) {
                                int following = stepIter.following(i);
                                if (following == -1) {
                                    return null;
                                }
                                i = following;
                            } else {
                                Checks.throwUninitialized("impl");
                                throw null;
                            }
                        }
                    }
                }
                return null;
            default:
                // While i is not on a letter or digit, jumps to the following boundary; once it
                // is, the span runs from i to the next boundary, but only if that boundary ends a
                // word.
                if (getText().length() > 0) {
                    if (i >= getText().length()) {
                        return null;
                    }
                    if (i < 0) {
                        i = 0;
                    }
                    while (true) {
                        if (!isWordChar(i) && (!isWordChar(i) || (i != 0 && isWordChar(i - 1)))) {
                            BreakIterator stepIter = this.boundaryIterator;
                            if (stepIter != null) {
                                i = stepIter.following(i);
                                if (i == -1) {
                                    return null;
                                }
                            } else {
                                Checks.throwUninitialized("impl");
                                throw null;
                            }
                        } else {
                            BreakIterator wordIter = this.boundaryIterator;
                            if (wordIter != null) {
                                int following = wordIter.following(i);
                                // Example in "hi there": startOf(2) sees the space, jumps to 3 and
                                // returns 3 to 8, since 8 is the end of the text after a letter.
                                if (following == -1 || !isWordEnd(following)) {
                                    return null;
                                }
                                return makePair(i, following);
                            }
                            Checks.throwUninitialized("impl");
                            throw null;
                        }
                    }
                }
                return null;
        }
    }

    @Override // unnamed.TextSpan
    public final int[] endOf(int i) {
        switch (this.kind) {
            // Mirrors startOf: an index of 0 or less gives null, one past the end is clamped to
            // the length, and the span ends at the first boundary at or before i. With boundaries
            // 0, 2, 3 and 8, endOf(8) returns 3 to 8.
            case 0:
                int length = getText().length();
                if (length > 0) {
                    if (i <= 0) {
                        return null;
                    }
                    if (i > length) {
                        i = length;
                    }
                    while (true) {
                        BreakIterator iterator = this.boundaryIterator;
                        if (iterator == null) {
                            Checks.throwUninitialized("impl");
                            throw null;
                        } else if (iterator.isBoundary(i)) {
                            BreakIterator boundaryIter = this.boundaryIterator;
                            if (boundaryIter != null) {
                                int preceding = boundaryIter.preceding(i);
                                return preceding == -1 ? null : makePair(preceding, i);
                            }
                            Checks.throwUninitialized("impl");
                            throw null;
                        } else {
                            BreakIterator stepIter = this.boundaryIterator;
                            if (stepIter != null) {
                                int preceding = stepIter.preceding(i);
                                if (preceding == -1) {
                                    return null;
                                }
                                i = preceding;
                            } else {
                                Checks.throwUninitialized("impl");
                                throw null;
                            }
                        }
                    }
                }
                return null;
            default:
                int textLength = getText().length();
                if (textLength > 0) {
                    if (i <= 0) {
                        return null;
                    }
                    if (i > textLength) {
                        i = textLength;
                    }
                    while (true) {
                        // isWordEnd(i) already needs a letter or digit before i, so this branch
                        // runs when i is 0 or the character before i is a letter or digit; at 0,
                        // preceding gives -1 and so null.
                        if (i <= 0 || isWordChar(i - 1) || isWordEnd(i)) {
                            BreakIterator wordIter = this.boundaryIterator;
                            if (wordIter != null) {
                                int preceding = wordIter.preceding(i);
                                // The preceding boundary must start a word, meaning a letter or
                                // digit with none right before it. Example in "hi there": endOf(3)
                                // steps back to 2, then finds boundary 0 and returns 0 to 2.
                                if (preceding == -1 || !isWordChar(preceding) || (preceding != 0 && isWordChar(preceding - 1))) {
                                    return null;
                                }
                                return makePair(preceding, i);
                            }
                            Checks.throwUninitialized("impl");
                            throw null;
                        }
                        BreakIterator stepIter = this.boundaryIterator;
                        if (stepIter != null) {
                            int preceding = stepIter.preceding(i);
                            if (preceding == -1) {
                                return null;
                            }
                            i = preceding;
                        } else {
                            Checks.throwUninitialized("impl");
                            throw null;
                        }
                    }
                }
                return null;
        }
    }

    /**
     * The text field is stored before the iterator check, so it changes even when the call throws;
     * the iterator is pointed at the same text so its boundaries match getText().
     */
    public final void setText(String str) {
        switch (this.kind) {
            case 0:
                this.text = str;
                BreakIterator breakIterator = this.boundaryIterator;
                if (breakIterator != null) {
                    breakIterator.setText(str);
                    return;
                } else {
                    Checks.throwUninitialized("impl");
                    throw null;
                }
            default:
                this.text = str;
                BreakIterator iterator = this.boundaryIterator;
                if (iterator != null) {
                    iterator.setText(str);
                    return;
                } else {
                    Checks.throwUninitialized("impl");
                    throw null;
                }
        }
    }

    /**
     * Reads a code point, so a high surrogate at i is judged together with the low surrogate after
     * it; indices outside the text give false.
     */
    public boolean isWordChar(int i) {
        if (i >= 0 && i < getText().length()) {
            return Character.isLetterOrDigit(getText().codePointAt(i));
        }
        return false;
    }

    /**
     * True when a letter or digit sits at i - 1 and i is the end of the text or holds neither; in
     * "hi there" that holds for 2 and 8.
     */
    public boolean isWordEnd(int i) {
        return i > 0 && isWordChar(i - 1) && (i == getText().length() || !isWordChar(i));
    }
}
