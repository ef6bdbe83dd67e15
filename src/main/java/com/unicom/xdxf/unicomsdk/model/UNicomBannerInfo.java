/*
 * Banner item for the XBanner library, serving the stored url and title through its getters.
 */
package com.unicom.xdxf.unicomsdk.model;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class UNicomBannerInfo extends SimpleBannerInfo implements BaseBannerInfo {
    private String title;
    private String url;

    /**
     * Arguments come url first, then title.
     */
    public UNicomBannerInfo(String url,String title) {
        this.title = title;
        this.url = url;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}
