/*
 * Exposes DefaultImpl.INSTANCE through a static DEFAULT field set at class load.
 */
package unnamed;

public abstract class Defaults {
    public static final DefaultImpl DEFAULT;

    static {
        DefaultImpl defaultVal = DefaultImpl.INSTANCE;
        DEFAULT = defaultVal;
    }
}
