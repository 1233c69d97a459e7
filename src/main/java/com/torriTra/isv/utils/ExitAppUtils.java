/*
 * Keeps a process-wide, eagerly created list of open activities so that exitApp can finish all of
 * them and then end the process.
 */
package com.torriTra.isv.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ExitAppUtils {
    private static ExitAppUtils mExitAppUtils = new ExitAppUtils();
    /**
     * Activities are added when created and removed when destroyed.
     */
    private List<Activity> mActivityList = new LinkedList<>();

    private ExitAppUtils() {

    }

    public static ExitAppUtils getInstance() {
        return mExitAppUtils;
    }

    public void exitApp() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        System.exit(0);
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        // LinkedList.remove drops only the first matching entry, so an activity added twice needs
        // two removals.
        mActivityList.remove(activity);
    }
}
