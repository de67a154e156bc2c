/*
 * Keeps a static, process-wide list of Activity instances in the order they were added, so the
 * last element acts as the top of the stack. Callers register an activity with addAct and drop it
 * with removeAct, and every lookup reads that same list. Lookups search by class name from the
 * oldest entry, or from the end for the top, the entry below it, or the newest match. The list is
 * a plain ArrayList with no synchronization.
 */
package cider.lib.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Activity 栈
 */
public class ActivityStack {
    private static final String LOG = "ActivityStack";
    /**
     * Insertion order is the stack order: index size-1 is the top and index 0 the oldest; adding
     * the same activity twice keeps both entries.
     */
    private static List<Activity> mActStack = new ArrayList<>();
    private static Queue<Activity> newSuitcaseQueue = new LinkedList<>();
    private static Queue<Activity> searchQueue = new LinkedList<>();
    private static Queue<Activity> brandQueue = new LinkedList<>();
    private static Queue<Activity> suitcaseQueue = new LinkedList<>();
    private static Queue<Activity> newdetailQueue = new LinkedList<>();
    private static Queue<Activity> detailQueue=new LinkedList<>();

    public static List<Activity> getmActStack() {
        return mActStack;
    }

    //日志开关
    private static boolean isDebug = true;

    /**
     * 开启/关闭 对栈内Activity是否debug打印
     */
    public static void setDebugMode(boolean isDebug) {
        ActivityStack.isDebug = isDebug;
    }

    /**
     * Appends act as the new top and returns the shared list itself, not a copy; with debug on it
     * logs the added class and then every entry.
     */
    public static List<Activity> addAct(Activity act) {
        mActStack.add(act);
        if (isDebug) {
            Log.d(LOG, "栈内 add---> " + act.getClass().getName());
            Log.d(LOG, "栈内--------");
            for (Activity a : mActStack) {
                Log.d(LOG, "栈内现有---> " + a.getClass().getName());
            }
            Log.d(LOG, "栈内================================================");
        }
        return mActStack;
    }

    public static List<Activity> removeAct(Activity act) {
        // Removes only the first occurrence; an activity that is not in the list leaves it
        // unchanged.
        mActStack.remove(act);
        return mActStack;
    }

    /**
     * @param actname 使用包含包名的完整的活动名
     */
    public static Activity getActFromName(String actname) {
        Activity activity = null;
        // Scans from the oldest entry, so with two instances of one class this returns the lower
        // one, while getAct returns the newest.
        for (Activity act : mActStack) {
            if (TextUtils.equals(actname, act.getClass().getName())) {
                activity = act;
                break;
            }
        }
        return activity;
    }

    public static void finishAll() {
        // This loop only calls finish and does not remove entries itself.
        for (Activity act : mActStack) {
            act.finish();
        }
    }

    /**
     * 获取当前处于栈顶的 Activity
     */
    public static Activity getTopActInstance() {
        if (mActStack.size() == 0) {
            return null;
        } else {
            return mActStack.get(mActStack.size() - 1);
        }
    }

    /**
     * 获取栈顶之下的上一个页面
     */
    public static Activity getPreTopActInstance() {
        // Needs at least two entries; with three entries, index 1 is returned.
        if (mActStack.size() <= 1) {
            return null;
        } else {
            return mActStack.get(mActStack.size() - 2);
        }
    }

    /**
     * 从栈顶开始查找指定类名的Activity
     *
     * @param className 包含包名的完整类名
     * @return 找不到时返回 null
     */
    public static Activity getAct(String className) {
        Activity tact = null;
        if (mActStack.size() == 0) {
            return tact;
        } else {
            // Walks from the top down, e.g. for [A, B, A] and A's class name it returns the
            // instance at index 2.
            for (int i = mActStack.size() - 1; i >= 0; i--) {
                tact = mActStack.get(i);
                String actName = tact.getClass().getName();
                if (actName.equals(className)) {
                    return tact;
                }
            }
        }
        return null;
    }


}
