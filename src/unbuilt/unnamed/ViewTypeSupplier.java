/*
 * Supplies type descriptors through TypeRefs, one fixed descriptor per switchField value, returned
 * by invoke. The thirty shared instances cover values 0 to 29. They describe view classes,
 * ObservableState, nullable option and callback types, a Map of String to nullable Object, int,
 * String, and ComposeFunctionHolder parameterized by ComposableScope. Values without a case,
 * including 29, yield the String descriptor.
 */
package unnamed;

import expo.modules.kotlin.views.ComposeFunctionHolder;
import expo.modules.ui.LazyColumnView;
import expo.modules.ui.LazyItemsPoolView;
import expo.modules.ui.LazyItemsSlotView;
import expo.modules.ui.LazyRowView;
import expo.modules.ui.PlainTooltipView;
import expo.modules.ui.RichTooltipView;
import expo.modules.ui.SnackbarShowOptions;
import expo.modules.ui.SnackbarView;
import expo.modules.ui.colors.MaterialColorsOptions;
import expo.modules.ui.icon.IconView;
import expo.modules.ui.state.ObservableState;
import expo.modules.ui.state.WorkletCallback;
import expo.modules.ui.textfield.InnerTextFieldView;
import expo.modules.ui.textfield.PlaceholderView;

import java.util.Map;

public final class ViewTypeSupplier implements BrushValue {
    /**
     * Shared instances, one per switchField from 0 to 29; each name follows the descriptor it
     * returns.
     */
    public static final ViewTypeSupplier SNACKBAR_VIEW = new ViewTypeSupplier(0);
    public static final ViewTypeSupplier TEXT_FIELD_VIEW = new ViewTypeSupplier(1);
    public static final ViewTypeSupplier PLACEHOLDER_VIEW = new ViewTypeSupplier(2);
    public static final ViewTypeSupplier ICON_VIEW = new ViewTypeSupplier(3);
    public static final ViewTypeSupplier LAZY_COLUMN_VIEW = new ViewTypeSupplier(4);
    public static final ViewTypeSupplier LAZY_ROW_VIEW = new ViewTypeSupplier(5);
    public static final ViewTypeSupplier LAZY_ITEMS_POOL_VIEW = new ViewTypeSupplier(6);
    public static final ViewTypeSupplier LAZY_ITEMS_SLOT_VIEW = new ViewTypeSupplier(7);
    public static final ViewTypeSupplier PLAIN_TOOLTIP_VIEW = new ViewTypeSupplier(8);
    public static final ViewTypeSupplier RICH_TOOLTIP_VIEW = new ViewTypeSupplier(9);
    public static final ViewTypeSupplier MATERIAL_COLORS_OPTIONS = new ViewTypeSupplier(10);
    public static final ViewTypeSupplier STRING_ANY_MAP_A = new ViewTypeSupplier(11);
    public static final ViewTypeSupplier OBSERVABLE_STATE_A = new ViewTypeSupplier(12);
    public static final ViewTypeSupplier OBSERVABLE_STATE_B = new ViewTypeSupplier(13);
    public static final ViewTypeSupplier STRING_ANY_MAP_B = new ViewTypeSupplier(14);
    public static final ViewTypeSupplier OBSERVABLE_STATE_C = new ViewTypeSupplier(15);
    public static final ViewTypeSupplier WORKLET_CALLBACK = new ViewTypeSupplier(16);
    public static final ViewTypeSupplier COMPOSE_HOLDER_A = new ViewTypeSupplier(17);
    public static final ViewTypeSupplier INT_TYPE_A = new ViewTypeSupplier(18);
    public static final ViewTypeSupplier COMPOSE_HOLDER_B = new ViewTypeSupplier(19);
    public static final ViewTypeSupplier INT_TYPE_B = new ViewTypeSupplier(20);
    public static final ViewTypeSupplier COMPOSE_HOLDER_C = new ViewTypeSupplier(21);
    public static final ViewTypeSupplier SNACKBAR_SHOW_OPTIONS = new ViewTypeSupplier(22);
    public static final ViewTypeSupplier COMPOSE_HOLDER_D = new ViewTypeSupplier(23);
    public static final ViewTypeSupplier STRING_TYPE_A = new ViewTypeSupplier(24);
    public static final ViewTypeSupplier COMPOSE_HOLDER_E = new ViewTypeSupplier(25);
    public static final ViewTypeSupplier INT_TYPE_C = new ViewTypeSupplier(26);
    public static final ViewTypeSupplier INT_TYPE_D = new ViewTypeSupplier(27);
    public static final ViewTypeSupplier COMPOSE_HOLDER_F = new ViewTypeSupplier(28);
    public static final ViewTypeSupplier STRING_TYPE_B = new ViewTypeSupplier(29);
    /**
     * Chooses the descriptor. The constructor takes any int, and values outside the listed cases
     * fall to the default.
     */
    public final int switchField;

    public ViewTypeSupplier(int switchField) {
        this.switchField = switchField;
    }

    @Override
    public final Object invoke() {
        switch (switchField) {
            // The default serves 29 and every value with no case. It comes first in the source but
            // is used only when no label matches.
            default: {
                return TypeRefs.typeOf(String.class);
            }
            case 28: {
                TypeProjections container = TypeProjections.INSTANCE;
                // Cases 17, 19, 21, 23, 25 and 28 all return ComposeFunctionHolder with
                // ComposableScope as its one type argument.
                return TypeRefs.typeOfWithArgument(ComposeFunctionHolder.class, Coroutines.projectionOf(TypeRefs.typeOf(ComposableScope.class)));
            }
            case 27: {
                // Cases 18, 20, 26 and 27 return the primitive int type, not Integer.
                return TypeRefs.typeOf(Integer.TYPE);
            }
            case 26: {
                return TypeRefs.typeOf(Integer.TYPE);
            }
            case 25: {
                TypeProjections container = TypeProjections.INSTANCE;
                return TypeRefs.typeOfWithArgument(ComposeFunctionHolder.class, Coroutines.projectionOf(TypeRefs.typeOf(ComposableScope.class)));
            }
            case 24: {
                // Case 24 gives the same String descriptor as the default.
                return TypeRefs.typeOf(String.class);
            }
            case 23: {
                TypeProjections container = TypeProjections.INSTANCE;
                return TypeRefs.typeOfWithArgument(ComposeFunctionHolder.class, Coroutines.projectionOf(TypeRefs.typeOf(ComposableScope.class)));
            }
            case 22: {
                // Case 22 describes SnackbarShowOptions as non-null.
                return TypeRefs.typeOf(SnackbarShowOptions.class);
            }
            case 21: {
                TypeProjections container = TypeProjections.INSTANCE;
                return TypeRefs.typeOfWithArgument(ComposeFunctionHolder.class, Coroutines.projectionOf(TypeRefs.typeOf(ComposableScope.class)));
            }
            case 20: {
                return TypeRefs.typeOf(Integer.TYPE);
            }
            case 19: {
                TypeProjections container = TypeProjections.INSTANCE;
                return TypeRefs.typeOfWithArgument(ComposeFunctionHolder.class, Coroutines.projectionOf(TypeRefs.typeOf(ComposableScope.class)));
            }
            case 18: {
                return TypeRefs.typeOf(Integer.TYPE);
            }
            case 17: {
                TypeProjections container = TypeProjections.INSTANCE;
                // Case 17 passes ComposableScope through Coroutines.projectionOf before using it
                // as the holder's argument.
                return TypeRefs.typeOfWithArgument(ComposeFunctionHolder.class, Coroutines.projectionOf(TypeRefs.typeOf(ComposableScope.class)));
            }
            case 16: {
                // Case 16 allows a null WorkletCallback.
                return TypeRefs.nullableTypeOf(WorkletCallback.class);
            }
            case 15: {
                // Cases 12, 13 and 15 share the non-null ObservableState descriptor.
                return TypeRefs.typeOf(ObservableState.class);
            }
            case 14: {
                TypeProjections container = TypeProjections.INSTANCE;
                // Cases 11 and 14 describe a map whose String keys are non-null and whose Object
                // values may be null.
                return TypeRefs.typeOfWithArguments(Map.class, Coroutines.projectionOf(TypeRefs.typeOf(String.class)), Coroutines.projectionOf(TypeRefs.nullableTypeOf(Object.class)));
            }
            case 13: {
                // Case 13 repeats case 12's descriptor; the three ObservableState constants differ
                // only in switchField.
                return TypeRefs.typeOf(ObservableState.class);
            }
            case 12: {
                return TypeRefs.typeOf(ObservableState.class);
            }
            case 11: {
                TypeProjections container = TypeProjections.INSTANCE;
                // Case 11 builds the same map descriptor as case 14.
                return TypeRefs.typeOfWithArguments(Map.class, Coroutines.projectionOf(TypeRefs.typeOf(String.class)), Coroutines.projectionOf(TypeRefs.nullableTypeOf(Object.class)));
            }
            case 10: {
                // Case 10 allows a null MaterialColorsOptions, unlike the view classes below.
                return TypeRefs.nullableTypeOf(MaterialColorsOptions.class);
            }
            case 9: {
                // Cases 0 to 9 each return a non-null view class descriptor; 9 and 8 are the rich
                // and plain tooltip views.
                return TypeRefs.typeOf(RichTooltipView.class);
            }
            case 8: {
                return TypeRefs.typeOf(PlainTooltipView.class);
            }
            case 7: {
                // Cases 7 down to 4 cover the items slot, items pool, lazy row and lazy column
                // views.
                return TypeRefs.typeOf(LazyItemsSlotView.class);
            }
            case 6: {
                return TypeRefs.typeOf(LazyItemsPoolView.class);
            }
            case 5: {
                return TypeRefs.typeOf(LazyRowView.class);
            }
            case 4: {
                return TypeRefs.typeOf(LazyColumnView.class);
            }
            case 3: {
                // Case 3 is IconView, and cases 2 and 1 are the placeholder and inner text field
                // views.
                return TypeRefs.typeOf(IconView.class);
            }
            case 2: {
                return TypeRefs.typeOf(PlaceholderView.class);
            }
            case 1: {
                return TypeRefs.typeOf(InnerTextFieldView.class);
            }
            // Case 0 has no body, so it leaves the switch and reaches the SnackbarView return
            // below.
            case 0:
        }
        // Reached only from case 0, since every other branch returns inside the switch.
        return TypeRefs.typeOf(SnackbarView.class);
    }
}
