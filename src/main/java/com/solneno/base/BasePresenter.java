/*
 * Base presenter that attaches the view to its model on construction and, as a lifecycle observer,
 * calls release when the owner is destroyed.
 */
package com.solneno.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/*************************************************************************************************
 * @Model 逻辑处理层
 * @Presenter P层
 * @View UI层
 ************************************************************************************************/

public class BasePresenter<V extends BaseView, T extends BaseModel> implements DefaultLifecycleObserver {
    /**
     * A null model is skipped, so nothing is attached.
     */
    public BasePresenter(V v, T t){
        if (t != null){
            t.attachView(v);
        }
    }

    /**
     * Empty hook for subclasses, run from onDestroy.
     */
    public void release(){

    }


    /**
     * 生命周期销毁时释放资源
     *
     * @param owner The component, whose state changed.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

}
