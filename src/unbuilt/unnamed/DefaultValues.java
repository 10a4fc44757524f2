/*
 * Exposes the default option set and the default setting set as shared static constants.
 */
package unnamed;

public abstract class DefaultValues {
    public static final OptionSet defaultOptions = OptionSet.DEFAULT;
    public static final SettingSet defaultSettings = SettingSet.DEFAULT;
}
