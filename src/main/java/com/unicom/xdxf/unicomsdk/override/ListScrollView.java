/*
 * Decides for each touch whether the page or the inner list scrolls. onInterceptTouchEvent returns
 * false inside the registered list's on-screen bounds and defers to ScrollView elsewhere. Until
 * setListView is called, or while the list is hidden, it behaves like a plain ScrollView.
 */
package com.unicom.xdxf.unicomsdk.override;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * ScrollView holding a list: a gesture that starts on the list set by setListView is left to the
 * list, any other one scrolls the page.
 */
public class ListScrollView extends ScrollView {

    private ListView listView;

    public ListScrollView(Context context) {
        super(context);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listView != null && listView.isShown()) {
            int[] location = new int[2];
            // Both sides use screen coordinates (getLocationOnScreen here, getRawX and getRawY
            // below), so the hit test stays correct after the page has scrolled.
            listView.getLocationOnScreen(location);
            Rect rect = new Rect(location[0], location[1], location[0] + listView.getWidth(), location[1] + listView.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
