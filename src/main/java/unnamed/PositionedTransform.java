/*
 * Transform target that moves a value by packed offset and extent and passes them to setTransform.
 * By default the pivot is the packed size from the matrix callback. moveTo can derive the extent
 * from that pivot, and it picks the mode from a flag in the mask.
 */
package unnamed;

public interface PositionedTransform extends DensityProvider {

    default long getPivot() {
        return getMatrix().getPackedSize();
    }

    MergedCallback getMatrix();

    public static void moveTo(PositionedTransform target, long value, long extent, int mask) {
        // Bit 4 set: derive the extent from the current pivot
        if ((mask & 4) != 0) {
            long pivot = target.getPivot();
            // The pivot packs x in its high 32 bits and y in its low 32 bits as float bits.
            // Subtracting the zero origin leaves them unchanged, and they are repacked the same
            // way. For example, a pivot of (3f, 5f) gives an extent of (3f, 5f).
            float x = Float.intBitsToFloat((int) (pivot >> 32)) - Float.intBitsToFloat((int) (0L >> 32));
            float y = Float.intBitsToFloat((int) (pivot & 4294967295L)) - Float.intBitsToFloat((int) (0L & 4294967295L));
            extent = (Float.floatToRawIntBits(y) & 4294967295L) | ((long) Float.floatToRawIntBits(x) << 32);
        }
        // The offset is always zero. Mask bit 64 selects mode 3, otherwise mode 0.
        target.setTransform(value, 0L, extent, StyleDefaults.DEFAULT_STYLE, (mask & 64) != 0 ? 3 : 0);
    }

    void setTransform(long value, long offset, long extent, PaintStyle style, int mode);
}
