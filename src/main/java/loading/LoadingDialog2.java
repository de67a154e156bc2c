package loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A loading layer over a view, made by {@link LoadingViewBuilder}. The layer is a frame holding the
 * builder's layout; it goes inside the target when the target is a ViewGroup, otherwise into the
 * target's parent right after it, with the target's layout params. show() and hide() switch its
 * visibility.
 */
public class LoadingDialog2 {
    private final View target;
    private final FrameLayout layer;

    LoadingDialog2(LoadingViewBuilder builder) {
        this.target = builder.target;
        layer = new FrameLayout(target.getContext());
        if (builder.backgroundRes != 0) {
            layer.setBackgroundColor(ContextCompat.getColor(target.getContext(), builder.backgroundRes));
        }
        int margin = Math.round(builder.marginDp * target.getResources().getDisplayMetrics().density);
        layer.setPadding(margin, margin, margin, margin);
        if (builder.layoutId != 0) {
            LayoutInflater.from(target.getContext()).inflate(builder.layoutId, layer, true);
        }
        layer.setClickable(true);
        if (builder.cancelable) {
            layer.setOnClickListener(v -> hide());
        }
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            ViewGroup.LayoutParams params = target.getLayoutParams();
            int index = parent.indexOfChild(target) + 1;
            if (params != null) {
                parent.addView(layer, index, params);
            } else {
                parent.addView(layer, index);
            }
        }
    }

    public void show() {
        layer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layer.setVisibility(View.GONE);
    }
}
