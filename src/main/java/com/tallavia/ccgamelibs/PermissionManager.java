/*
 * Decides whether to ask for runtime permissions and requests the missing ones, at most once per
 * 24 hours and never after the player opts out. One shared instance reads the last request time
 * and the opt-out flag from SharedPreferences on first use and writes both back after each request
 * or opt-out, so the limits survive restarts.
 */
package com.tallavia.ccgamelibs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private final String TAG_LOG = "PermissionManager";
    private final String file_permission = "permission_check";
    private final String data_last_check_time = "dahklfdhjakjtime";
    private final String data_forbid = "dataforbidsejh";

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static PermissionManager instance;

    /**
     * False until readData has run, so persisted state is loaded once per instance.
     */
    private boolean bIsReadData = false;
    //冷却时间：毫秒
    private final int COOL_TIME = 24*60*60*1000;
    /**
     * Zero means no request has been saved, so the first check passes the 24-hour window.
     */
    private long mLastCheckTime = 0;
    private boolean bIsForbidRequest = false;

    protected PermissionManager() {

    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Returns true only when the player has not opted out, at least 24 hours have passed since the
     * last saved request, and at least one listed permission is not granted; it stops at the first
     * missing one and saves nothing. No permissions gives false.
     */
    public boolean isNeedRequestPermission(Activity activity, String... permissions) {
        if(!bIsReadData) {
            readData(activity);
        }

        if(bIsForbidRequest) {
            Log.e(TAG_LOG, "isNeedRequestPermission: 玩家拒绝申请权限");
            return false;
        }
        if((System.currentTimeMillis()-mLastCheckTime)<COOL_TIME) {
            Log.e(TAG_LOG, "isNeedRequestPermission: 时间未到");
            return false;
        }

        boolean bNeed = false;

        for(String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG_LOG, "lackPermission---->"+permission);
                bNeed = true;
                break;
            }
        }

        return bNeed;
    }

    /**
     * saveData also stamps the current time as the last check time.
     */
    public void forbidRequestPermission(Activity activity) {
        bIsForbidRequest = true;
        saveData(activity);
    }

    /**
     * 检查权限并且申请没有的权限
     * @param activity
     * @param permissions
     */
    public void checkAndRequestPermission(Activity activity, String... permissions) {
        if(!bIsReadData) {
            readData(activity);
        }

        // As in isNeedRequestPermission, the opt-out and the time window both block a request.
        if(bIsForbidRequest) {
            Log.e(TAG_LOG, "checkAndRequestPermission---->玩家拒绝申请权限");
            return;
        }
        if((System.currentTimeMillis()-mLastCheckTime)<COOL_TIME) {
            Log.e(TAG_LOG, "checkAndRequestPermission---->时间未到");
            return;
        }

        List<String> lackPermissions = new ArrayList<>();

        for(String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lackPermissions.add(permission);
                Log.e(TAG_LOG, "checkAndRequestPermission---->"+permission);
            }
        }

        // Time is saved right after the request, whatever the player answers, so the next request
        // waits 24 hours; when nothing is missing, no time is saved.
        if (lackPermissions.size() != 0) {
            String[] permission = new String[lackPermissions.size()];
            lackPermissions.toArray(permission);
            activity.requestPermissions(permission, 1024);
            saveData(activity);
        }
    }

    /**
     * Missing keys default to 0 and false, so a fresh install may request at once.
     */
    private void readData(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(file_permission, Context.MODE_PRIVATE);
        mLastCheckTime = sp.getLong(data_last_check_time, 0);
        bIsForbidRequest = sp.getBoolean(data_forbid, false);

        bIsReadData = true;
    }

    /**
     * The in-memory fields change first, so later checks see the new values at once, while apply
     * writes to disk in the background.
     */
    private void saveData(Activity activity) {
        mLastCheckTime = System.currentTimeMillis();

        SharedPreferences sp = activity.getSharedPreferences(file_permission, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(data_last_check_time, mLastCheckTime);
        editor.putBoolean(data_forbid, bIsForbidRequest);
        editor.apply();
    }
}
