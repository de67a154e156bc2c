// Stand-in for the Skeleton library (com.ethanhua:skeleton; not served by Maven Central): binds a skeleton
// screen to a view.
package com.ethanhua.skeleton;

import android.view.View;

public final class Skeleton {
    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
