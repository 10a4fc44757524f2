/*
 * Captures every argument of one render call so that the composable can be run again later. invoke
 * receives the composer and an int, then replays SlotComposables.render with the stored values and
 * that composer. The changed-flags word is ORed with 1 before it goes through
 * RecomposeFlags.update, while the default-flags word goes through the update unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeLambda implements Function2 {
    public final boolean firstFlag;
    public final BrushValue brush;
    public final ColorConfig colors;
    public final UiModifier modifier;
    public final Function2 firstSlot;
    public final Function2 secondSlot;
    public final Function2 thirdSlot;
    public final Function2 fourthSlot;
    public final boolean secondFlag;
    public final StyleConfig style;
    public final StateConfig state;
    public final ShapeConfig shape;
    public final SpacingConfig spacing;
    /**
     * Bit 0 is set on every replay, so a stored 6 is passed to the update as 7.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public RecomposeLambda(boolean firstFlag, BrushValue brush, ColorConfig colors, UiModifier modifier, Function2 firstSlot, Function2 secondSlot, Function2 thirdSlot, Function2 fourthSlot, boolean secondFlag, StyleConfig style, StateConfig state, ShapeConfig shape, SpacingConfig spacing, int changedFlags, int defaultFlags) {
        this.firstFlag = firstFlag;
        this.brush = brush;
        this.colors = colors;
        this.modifier = modifier;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.secondFlag = secondFlag;
        this.style = style;
        this.state = state;
        this.shape = shape;
        this.spacing = spacing;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        ((Number) obj2).intValue();
        SlotComposables.render(firstFlag, brush, colors, modifier, firstSlot, secondSlot, thirdSlot, fourthSlot, secondFlag, style, state, shape, spacing, composer, RecomposeFlags.update(changedFlags | 1), RecomposeFlags.update(defaultFlags));
        // Returns Unit because Function2 must produce an object.
        return Unit.INSTANCE;
    }
}
