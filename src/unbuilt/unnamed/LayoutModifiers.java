/*
 * Builds layout modifiers: alignment is chained onto an existing modifier, and weight creates a
 * new weight element after checking the value.
 */
package unnamed;

public final class LayoutModifiers {
    public static final LayoutModifiers INSTANCE = new LayoutModifiers();

    public final UiModifier applyModifier(UiModifier m, AlignSpec align) {
        return m.then(new AlignElement(align));
    }

    public final UiModifier weight(float weight, boolean fill) {
        // The negated comparison also catches NaN, because NaN > 0 is false.
        if (!(weight > 0.0d)) {
            Checks.reportIllegalArgument("invalid weight; must be greater than zero");
        }
        return new WeightElement(weight > 340282346638528859811704183484516925440.0f ? Float.MAX_VALUE : weight, fill);
    }
}
