/*
 * Callback that CiderRunnable invokes through its weak reference when the posted task runs.
 */
package cider.lib.base;

/**
 * 见CiderRunnable.java
 */
public interface CiderWeakRunnable {

    void doCiderMethod();
}
