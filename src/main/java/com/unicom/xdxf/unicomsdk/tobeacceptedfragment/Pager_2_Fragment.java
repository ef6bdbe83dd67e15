/*
 * Adds nothing to Pager_1_Fragment; its two constructors mirror the parent's, so it differs only
 * by class.
 */
package com.unicom.xdxf.unicomsdk.tobeacceptedfragment;

import com.unicom.xdxf.unicomsdk.model.PagerTab;

/**
 * The second tab of the 接诉即办 task lists: the same list as Pager_1_Fragment, with its own tab.
 */
public class Pager_2_Fragment extends Pager_1_Fragment {

    public Pager_2_Fragment() {
    }

    public Pager_2_Fragment(PagerTab pagerTab) {
        super(pagerTab);
    }
}
