/*
 * Passes a React context and an int straight to its base class and adds no behaviour.
 */
package unnamed;

import com.facebook.react.bridge.ReactContext;

public final class ReactContextHolder extends ReactContextBase {
    public ReactContextHolder(ReactContext reactContext, int i) {
        super(reactContext, i);
    }

}
