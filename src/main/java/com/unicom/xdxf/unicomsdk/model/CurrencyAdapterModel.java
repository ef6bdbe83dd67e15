/*
 * Serializable row data for a generic list adapter; Lombok @Data generates its accessors, equals
 * and hashCode.
 */
package com.unicom.xdxf.unicomsdk.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 通用Adapter实体类
 */
@Data
public class CurrencyAdapterModel implements Serializable {
    private String dataIds;
    private String templateName;
    private List<String> pDataIsd;
    private List<String> title;
    private List<String> shortTitle;
    private List<String> organization;
    private List<String> time;
    private List<String> images;
    private List<String> event;
    private List<String> event_content;

    /**
     * 存放图片
     */
    private List<Bitmap> bitmaps;

    /**
     * Nested child entries taken from the view model's module list.
     */
    private List<List<ViewModel.DataBean.ModuleListBean.ChildBean>> childBeans;

    /**
     * Replaces the Lombok-generated version and prints every field except bitmaps.
     */
    @Override
    public String toString() {
        return "CurrencyAdapterModel{dataIds='" + dataIds + "', templateName='" + templateName + "', pDataIsd="
                + pDataIsd + ", title=" + title + ", shortTitle=" + shortTitle + ", organization=" + organization
                + ", time=" + time + ", images=" + images + ", event=" + event + ", event_content=" + event_content
                + ", childBeans=" + childBeans + "}";
    }
}
