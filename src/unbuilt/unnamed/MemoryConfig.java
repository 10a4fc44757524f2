/*
 * Gathers memory context for a Context: the activity manager, screen metrics built from the
 * display metrics, and a multiplier. The multiplier starts at 4 below API 26 and at 1 otherwise,
 * and drops to 0 on low-RAM devices from API 26 onward.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemoryConfig {

    public static final int DEFAULT_MEMORY_MULTIPLIER = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    public final Context context;
    public final ActivityManager activityManager;
    public final ScreenMetrics screenMetrics;
    public float memoryMultiplier;

    public MemoryConfig(Context context) {
        this.memoryMultiplier = DEFAULT_MEMORY_MULTIPLIER;
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        screenMetrics = new ScreenMetrics(context.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            memoryMultiplier = 0f;
        }
    }
}
