/*
 * makePair hands back the same two-element array on every call to this instance, so a caller must
 * read or copy it before the next call.
 */
package unnamed;

/**
 * 把两个 int 返回值打包进一个可复用的缓冲，避免每次新分配数组。
 */
public abstract class TextSpan {
    public final int[] pairBuffer = new int[2];

    /** 把 (first, second) 写进共享缓冲并返回；任一为负或二者相等时返回 null */
    public final int[] makePair(int first, int second) {
        if (first < 0 || second < 0 || first == second) return null;
        pairBuffer[0] = first;
        pairBuffer[1] = second;
        return pairBuffer;
    }

    /** 数据源文本；读取前须先赋值 */
    public String text;

    public final String getText() {
        String text = this.text;
        if (text == null) {
            Checks.throwUninitialized("text");
            // If throwUninitialized returns, throw null raises NullPointerException; either way
            // the branch ends here.
            throw null;
        }
        return text;
    }

    public abstract int[] startOf(int position);
    public abstract int[] endOf(int position);
}
