/*
 * Adds no behaviour of its own: the three constructors pass straight through to ListView, so the
 * class can be created from code or inflated from XML, with or without a default style.
 */
package com.unicom.xdxf.unicomsdk.override;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's list view. It scrolls by itself (inside SmartRefreshLayout, and inside ListScrollView,
 * which leaves touches on it to the list).
 */
public class H9CListView extends ListView {

    public H9CListView(Context context) {
        super(context);
    }

    public H9CListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H9CListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
