/*
 * Feature check whose answer depends on mode. Mode 0 reports multi-process support: it needs the
 * base check, a MULTI_PROCESS boundary feature and a passing runtime check, and then asks the
 * WebView statics. Any other mode needs a MULTI_PROFILE boundary feature and then defers to the
 * base check.
 */
package unnamed;

public final class WebViewFeatureFlag extends FeatureCheck {

    public final int mode;

    public WebViewFeatureFlag(int mode, String featureName, String real) {
        super(2, featureName, real);
        this.mode = mode;
    }

    @Override
    public final boolean isSupported() {
        switch (mode) {
            case 0:
                boolean b = super.isSupported();
                if (b && BoundaryFeatures.contains("MULTI_PROCESS")) {
                    boolean initialized = WebViewStartup.initialized;
                    if (WebViewSupport.runtimeCheck.isSupported()) {
                        return WebViewGlue.instance.getStatics().isMultiProcessEnabled();
                    }
                    // Reached when the boundary feature is present but the runtime check fails.
                    Failures.unsupportedOperation("This method is not supported by the current version of the framework and the current WebView APK");
                    return false;
                }
                return false;
            default:
                if (BoundaryFeatures.contains("MULTI_PROFILE")) {
                    return super.isSupported();
                }
                return false;
        }

    }
}
