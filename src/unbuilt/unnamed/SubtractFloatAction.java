/*
 * Subtracts each Float argument from target.value in place and passes the new value to callback;
 * both switch branches do the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubtractFloatAction implements Function1 {
    public final Function1 callback;
    public final FloatHolder target;
    public final int switchField;

    public SubtractFloatAction(FloatHolder target, Function1 callback, int switchField) {
        this.switchField = switchField;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing needs a non-null Float. With value 10 and argument 3, value becomes 7 and
        // callback receives 7.
        float floatValue = (Float) obj;
        switch (this.switchField) {
            case 0: {
                this.callback.invoke(this.target.value -= floatValue);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.target.value -= floatValue);
                return Unit.INSTANCE;
            }
        }
    }
}
