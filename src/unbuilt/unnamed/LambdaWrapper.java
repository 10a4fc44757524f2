/*
 * Acts as a Function1 that places target with the LayoutPlacer passed as its argument, choosing
 * the placing call by kind. Most kinds place at offset 0,0 through either place or placeRelative;
 * kind 8 mirrors the item horizontally for layouts that are not left-to-right, kind 9 places with
 * a z-index and kind 13 places with a layer. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LambdaWrapper implements Function1 {
    /**
     * Selects the branch in invoke; values outside 0 to 20 take the default placeRelative branch.
     */
    public final int kind;
    public final PlaceableItem target;

    public LambdaWrapper(PlaceableItem item, int kind) {
        this.kind = kind;
        this.target = item;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a LayoutPlacer; anything else throws ClassCastException in any
        // branch.
        int kind = this.kind;
        PlaceableItem item = this.target;
        switch (kind) {
            case 0:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 1:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 2:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 3:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 4:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 5:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 6:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 7:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 8: {
                LayoutPlacer placer = (LayoutPlacer) obj;
                // Mirrors the x position when the layout is not left-to-right.
                if (placer.getLayoutDirection() != LayoutDir.Ltr && placer.getParentWidth() != 0) {
                    // Packs the x shift into the high 32 bits of a long pair with the low half
                    // zero; for a parent 400 wide and an item 100 wide, x becomes 300.
                    long offset = (long) (placer.getParentWidth() - item.width) << 32;
                    LayoutPlacer.prepare(placer, item);
                    // Adds the packed shift to the item's own base offset, then places with 0.0f
                    // and null as the remaining arguments.
                    item.placeAt(IntPairs.plus(offset, item.baseOffset), 0.0f, null);
                } else {
                    LayoutPlacer.prepare(placer, item);
                    // In left-to-right layouts, or with a zero parent width, the base offset is
                    // used unchanged.
                    item.placeAt(IntPairs.plus(0L, item.baseOffset), 0.0f, null);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                LayoutPlacer placer = (LayoutPlacer) obj;
                // getClass is called only so a null placer fails fast with NullPointerException.
                placer.getClass();
                placer.placeWithZIndex(item, 0, 0, 0.0f);
                return Unit.INSTANCE;
            }
            case 10:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 11:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 12:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 13:
                // Unlike the other branches this reads this.target directly, which is the same
                // object as item.
                LayoutPlacer.placeRelativeWithLayer((LayoutPlacer) obj, this.target, 0, 0, null, 12);
                return Unit.INSTANCE;
            case 14:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 15:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 16:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 17:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 18:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 19:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            case 20:
                LayoutPlacer.place((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
            default:
                LayoutPlacer.placeRelative((LayoutPlacer) obj, item, 0, 0);
                return Unit.INSTANCE;
        }
    }
}
