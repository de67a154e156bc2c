// Stand-in for Android-PickerView's selection listener (com.contrarywind; not served by Maven Central).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
