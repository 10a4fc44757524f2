/*
 * Scale strategy that never rescales: factor 1.0 for any sizes, shared through INSTANCE.
 */
package unnamed;

public final class FixedSizeStrategy extends ScaleStrategy {
    public static final FixedSizeStrategy INSTANCE = new FixedSizeStrategy();

    @Override
    public final float getScaleFactor(int width, int height, int dstWidth, int dstHeight) {
        return 1.0f;
    }

    @Override
    public final int getRounding(int width, int height, int dstWidth, int dstHeight) {
        // Returns the constant 2 for every size.
        return 2;
    }
}
