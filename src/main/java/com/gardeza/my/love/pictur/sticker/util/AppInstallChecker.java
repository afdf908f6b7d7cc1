package com.gardeza.my.love.pictur.sticker.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {
    /** Whether the package with this name is installed, as the context's PackageManager knows. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
