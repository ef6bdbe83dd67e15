package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XBanner's XBanner, written from this app's callers: a carousel that makes one
 * page per entry (an ImageView, or the given item layout), lets the adapter fill each page,
 * shows one page at a time and moves to the next every few seconds while on screen.
 */
public class XBanner extends FrameLayout {

    /** Fills the page view of one entry. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final int INTERVAL = 3000;

    private final List<View> pages = new ArrayList<>();
    private List<? extends BaseBannerInfo> data = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Pages change only on this timer here, with no swiping, indicator or title, all of
            // which the real banner offers.
            if (pages.size() > 1) {
                pages.get(current).setVisibility(View.GONE);
                current = (current + 1) % pages.size();
                pages.get(current).setVisibility(View.VISIBLE);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One ImageView page per entry. */
    public void setBannerData(List<? extends BaseBannerInfo> models) {
        setBannerData(0, models);
    }

    /** One page per entry, inflated from layoutResId (0 for an ImageView). */
    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> models) {
        removeAllViews();
        pages.clear();
        data = models;
        current = 0;
        for (int i = 0; i < models.size(); i++) {
            View page;
            if (layoutResId == 0) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page = image;
            } else {
                page = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
            }
            final int position = i;
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, data.get(position), v, position);
                    }
                }
            });
            page.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        loadPages();
    }

    /** The adapter may come before or after the data; pages are filled once both are there. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        loadPages();
    }

    private void loadPages() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, data.get(i), pages.get(i), i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
