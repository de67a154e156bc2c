/*
 * Mutable holder pairing two results of possibly different types in public fields.
 */
package com.solneno.network.result;

public class ResultCombin<T, R> {
    public T dataFirst;
    public R dataSecond;
    public ResultCombin(T first, R second) {
        this.dataFirst = first;
        this.dataSecond = second;
    }
}
