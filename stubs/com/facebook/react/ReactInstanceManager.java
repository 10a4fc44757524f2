// Stand-in for React Native's ReactInstanceManager, which can't be had here: only the type that
// ReactNativeFlipper.initializeFlipper takes. It holds nothing.
package com.facebook.react;

public class ReactInstanceManager {
}
