/*
 * The two shorter constructors chain into the three-argument one, so the outline setup runs
 * however the view is created.
 */
package com.unicom.xdxf.unicomsdk.override;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆角图片: clips the image and its background to rounded corners (8dp).
 */
public class UNRoundCornersImageView extends ImageView {

    public UNRoundCornersImageView(Context context) {
        this(context, null);
    }

    public UNRoundCornersImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UNRoundCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 8dp radius is converted to pixels once; at density 3, for example, it becomes 24px.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is taken from the view's current size each time it is requested, so
                // it follows resizes; setClipToOutline then clips drawing to it.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
