/*
 * Methods through which a panel is resized and told whether the soft keyboard is showing.
 */
package cider.lib.keyboard;

public interface IPanelHeightTarget {

    void refreshHeight(int newHeight);

    void onKeyboardShowing(boolean isShowing);

    int getHeight();

    void setDiffHeight(int diffHeight);

    void setKeyboardHeight(int keyboardHeight);
}
