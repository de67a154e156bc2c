/*
 * Wraps a CiderWeakRunnable in a weak reference so a posted task does not keep its target
 * reachable; run calls doCiderMethod only while the target has not been collected.
 */
package cider.lib.base;

import java.lang.ref.WeakReference;

/**
 * 1. 适用于Handler发送异步消息。
 * 2. 此类继承Runnable，实现弱引用，防止内存泄漏。
 */
public class CiderRunnable implements Runnable {

    private WeakReference<CiderWeakRunnable> runnableWeakReference;

    public CiderRunnable(CiderWeakRunnable runnable) {
        runnableWeakReference = new WeakReference<>(runnable);
    }

    @Override
    public void run() {
        CiderWeakRunnable target = runnableWeakReference != null ? runnableWeakReference.get() : null;
        if (target != null) {
            target.doCiderMethod();
        }
    }
}
