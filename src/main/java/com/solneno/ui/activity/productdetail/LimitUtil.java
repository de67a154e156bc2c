/*
 * Keeps static count and order of open product detail pages by hash code. Pages call
 * addCurrentIndex when opened and releaseHashCode when closed. The first page after a reset is
 * counted but never stored, so it is never asked to close.
 */
package com.solneno.ui.activity.productdetail;

import com.solneno.ui.event.ClosePdpEvent;
import app.util2.Logger2;
import app.util2.AppUtils;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * Limits the number of open product detail pages; once more than LIMIT_COUNT are open,
 * the oldest tracked one is asked to close.
 */
public class LimitUtil {

    private static final int LIMIT_COUNT = 3;
    private static int mPdpCount;
    private static LinkedList<Integer> mHashCodeList;
    private static boolean mIsFirstPdp = true;

    private LimitUtil() {}

    public static void addCurrentIndex(int hashCode) {
        mPdpCount++;
        if(mIsFirstPdp) {
            mIsFirstPdp = false;
            return;
        }
        if(mHashCodeList == null) {
            mHashCodeList = new LinkedList<>();
        }
        mHashCodeList.add(hashCode);
        //debug
        Logger2.d("hashCode = " + hashCode + " mPdpCount = " + mPdpCount);


        // Example: pages A, B, C and D open. A counts 1 and is not stored, B and C make 3, and D
        // makes 4, which is over the limit, so B is removed and sent a ClosePdpEvent.
        if(mPdpCount > LIMIT_COUNT) {
            int closeHashCode = mHashCodeList.removeFirst();
            //debug
            Logger2.d("closeHashCode = " + closeHashCode);
            EventBus.getDefault().post(new ClosePdpEvent(closeHashCode));
        }


    }

    /**
     * The parameter is an Integer, so remove deletes by value; with an int it would delete by
     * index.
     */
    private static void removePdp(Integer hashCode) {
        mPdpCount--;
        mHashCodeList.remove(hashCode);
    }

    private static void reset() {
        if(mHashCodeList != null) mHashCodeList.clear();
        mIsFirstPdp = true;
        mPdpCount = 0;
    }

    /**
     * Once the list is empty, releasing resets all state, and the next page opened counts as first
     * again.
     */
    public static void releaseHashCode(Integer hashCode) {
        if(AppUtils.notEmpty(mHashCodeList)) {
            removePdp(hashCode);
        }else {
            reset();
        }
    }
}
