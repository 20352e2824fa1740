/*
 * Turns on a component of this app by class name, leaving the app running.
 */
package com.pelvirel.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ComponentUtils {
    /** Enables a component that the manifest declares disabled. */
    public static void enableComponent(Context context, String className) {
        // DONT_KILL_APP keeps the app's process alive while the setting changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
