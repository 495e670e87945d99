/*
 * Runnable that finishes a wheel scroll by animating one item forward, storing that next index as
 * selected and notifying listeners.
 */
package app.main.base.core.home.wheel;

import com.widget.picker.wheel.view.scroll.WheelScrollView;

public class SettleOnNextItem implements Runnable {
    public final WheelScrollView listView;
    public final int offset;
    public final int base;

    public SettleOnNextItem(WheelScrollView listView, int offset, int base) {
        this.listView = listView;
        this.offset = offset;
        this.base = base;
    }

    // Snaps forward to the next item and reports the selection.
    @Override
    public void run() {
        // One itemHeight past the current position; with initialY 300, offset 20 and itemHeight 50
        // it scrolls to 330.
        listView.smoothScrollTo(0, listView.initialY - offset + listView.itemHeight);
        // The added 1 matches the extra itemHeight in the scroll target.
        listView.selectedIndex = listView.offset + base + 1;
        WheelScrollView.notifySelected(listView);
    }
}
