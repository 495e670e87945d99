/*
 * Runnable that finishes a wheel scroll by animating back to the current item, recording its index
 * as selected and notifying listeners.
 */
package app.main.base.core.home.wheel;

import com.widget.picker.wheel.view.scroll.WheelScrollView;

public class SettleOnCurrentItem implements Runnable {
    public final WheelScrollView listView;
    public final int offset;
    public final int base;

    public SettleOnCurrentItem(WheelScrollView listView, int offset, int base) {
        this.listView = listView;
        this.offset = offset;
        this.base = base;
    }

    // Snaps back to the current item and reports the selection.
    @Override
    public void run() {
        // The target is initialY minus offset; with initialY 300 and offset 20 it scrolls to 280.
        listView.smoothScrollTo(0, listView.initialY - offset);
        // The offset field moves only the scroll target; the index comes from the view's own
        // offset plus base.
        listView.selectedIndex = listView.offset + base;
        WheelScrollView.notifySelected(listView);
    }
}
