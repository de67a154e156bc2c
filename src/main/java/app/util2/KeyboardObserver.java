/*
 * Detects the soft keyboard appearing and disappearing by comparing the height of the decor view's
 * visible display frame on each global layout. The first layout only stores a baseline. After
 * that, a drop of more than 200 pixels reports shown and a rise of more than 200 reports hidden,
 * each with the pixel difference, and the new height becomes the baseline. attach builds an
 * observer and sets its listener.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardObserver {
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

    public KeyboardListener listener;
    public View decorView;
    public int previousHeight;

    public KeyboardObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();
                System.out.println(currentHeight + "");
                // Zero means no baseline has been recorded yet; no event fires until one is.
                if (previousHeight == 0) {
                    previousHeight = currentHeight;
                    return;
                }
                if (previousHeight == currentHeight) {
                    return;
                }
                // Example: going from 2000 to 1200 is a drop of 800, so onKeyboardShown(800) is
                // called. A change of 200 or less leaves the baseline as it was, so small steps
                // add up against it.
                if (previousHeight - currentHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(previousHeight - currentHeight);
                    }
                    previousHeight = currentHeight;
                } else if (currentHeight - previousHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(currentHeight - previousHeight);
                    }
                    previousHeight = currentHeight;
                }
            }
        });
    }

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        KeyboardObserver observer = new KeyboardObserver(activity);
        observer.setListener(listener);
    }
}
