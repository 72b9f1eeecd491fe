// Stand-in for the support library's MultiDexApplication (not served): from API 21 Android loads
// every dex file itself, so a plain Application does its work.
package android.support.multidex;

import android.app.Application;

/**
 * Empty, unlike the support library class, whose attachBaseContext installs MultiDex.
 */
public class MultiDexApplication extends Application {
}
