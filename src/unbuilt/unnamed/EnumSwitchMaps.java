/*
 * Builds static tables that turn an enum constant's ordinal into a small positive label for switch
 * statements over these enums. Each table has one entry per constant of its enum. Filled entries
 * hold the ordinal plus one, so 0 means no label. Two tables are published through the public
 * fields once the class initializes.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by ordinal: ordinal 0 gives 1, and ordinal 2 gives 3.
     */
    public static final int[] $SwitchMap$unnamed$TriStateMode;
    public static final int[] $SwitchMap$unnamed$TriStateOption;

    static {
        // Sizing from values() gives room for every constant, so an ordinal past the filled
        // entries reads as 0 rather than failing.
        int[] triStateModeOrdinals = new int[TriStateMode.values().length];
        // Each store sits in its own try, so a NoSuchFieldError in one leaves the other entries
        // set.
        try {
            triStateModeOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triStateModeOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triStateModeOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Follows the same pattern over four constants, giving labels 1 to 4.
        int[] quadStateModeOrdinals = new int[QuadStateMode.values().length];
        try {
            quadStateModeOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            quadStateModeOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            quadStateModeOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            quadStateModeOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] triStateKindOrdinals = new int[TriStateKind.values().length];
        try {
            triStateKindOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triStateKindOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triStateKindOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        // The public fields take their tables only after every entry is filled.
        $SwitchMap$unnamed$TriStateMode = triStateKindOrdinals;
        int[] triStateOptionOrdinals = new int[TriStateOption.values().length];
        try {
            triStateOptionOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triStateOptionOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triStateOptionOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$TriStateOption = triStateOptionOrdinals;
        // The remaining tables follow the same ordinal-plus-one layout.
        int[] triStateSettingOrdinals = new int[TriStateSetting.values().length];
        try {
            triStateSettingOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triStateSettingOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triStateSettingOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] triStateFlagOrdinals = new int[TriStateFlag.values().length];
        try {
            triStateFlagOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triStateFlagOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triStateFlagOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] triStateChoiceOrdinals = new int[TriStateChoice.values().length];
        try {
            triStateChoiceOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            triStateChoiceOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            triStateChoiceOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
