/*
 * Serves a fixed list of prebuilt views as ViewPager pages, adding each view to the pager
 * container when the page is requested and removing it when the page is released.
 */
package com.unicom.xdxf.unicomsdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TemplateClassGroupAdapter extends PagerAdapter {
        private List<View> list;

        public TemplateClassGroupAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero pages.
            if (list!=null&&list.size()>0){
                return list.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page on
            // notifyDataSetChanged, so changes in the list's contents are picked up.
            return POSITION_NONE;
        }

}
