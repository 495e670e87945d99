/*
 * A vertical ScrollView holding a column of equal-height text rows, with offset blank rows at each
 * end. When a touch ends, settleCheck polls every 50 ms until the scroll position stops changing.
 * It then either records the selection directly or posts a settle runnable with the remainder and
 * base row. selectedIndex indexes the padded list.
 */
package com.widget.picker.wheel.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.main.base.core.home.wheel.SettleOnCurrentItem;
import app.main.base.core.home.wheel.SettleOnNextItem;

/**
 * A wheel of text items: it shows offset blank rows above and below the chosen one, and when a
 * fling ends it settles on the nearest item (the two settle runnables) and tells the listener.
 */
public class WheelScrollView extends ScrollView {
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Blank rows on each side; set it before setItems, which reads it for both the padding and the
     * view height.
     */
    public int offset = 1;
    public int itemHeight;
    /**
     * The last scroll position seen; settleCheck compares it with the current one to tell that
     * scrolling has stopped.
     */
    public int initialY;
    public int selectedIndex = 1;

    private final List<String> items = new ArrayList<>();
    private final LinearLayout views;
    private OnWheelViewListener listener;

    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            // Still moving: remember the position and check again in 50 ms.
            if (initialY != getScrollY()) {
                initialY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // With 120 px rows, a scroll of 300 gives base 2 and remainder 60. Because 60 is not
            // over half of 120, SettleOnCurrentItem runs. A scroll of 240 instead selects index
            // offset + 2 at once.
            int remainder = initialY % itemHeight;
            int base = initialY / itemHeight;
            if (remainder == 0) {
                selectedIndex = offset + base;
                notifySelected(WheelScrollView.this);
            } else if (remainder > itemHeight / 2) {
                post(new SettleOnNextItem(WheelScrollView.this, remainder, base));
            } else {
                post(new SettleOnCurrentItem(WheelScrollView.this, remainder, base));
            }
        }
    };

    public WheelScrollView(Context context) {
        this(context, null);
    }

    public WheelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setItems(List<String> list) {
        items.clear();
        // The same padding at both ends lets the first and last real items reach the middle row.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView view = new TextView(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            view.setGravity(Gravity.CENTER);
            view.setText(item);
            views.addView(view);
        }
        // The view is sized to 2 * offset + 1 rows, so 3 rows for offset 1; if it has no layout
        // params yet, its height is left alone.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(params);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A fling keeps scrolling after ACTION_UP, which is why settleCheck waits for the
            // position to stop.
            initialY = getScrollY();
            postDelayed(settleCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The index given to the listener counts the leading blank rows, because it indexes the padded
     * list.
     */
    public static void notifySelected(WheelScrollView view) {
        if (view.listener != null) {
            view.listener.onSelected(view.selectedIndex, view.items.get(view.selectedIndex));
        }
    }
}
