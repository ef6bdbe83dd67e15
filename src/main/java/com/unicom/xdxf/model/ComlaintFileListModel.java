/*
 * Complaint attachment list; each DataBean carries only an attachment id.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 诉求附件列表（_2_JIESUJIBAN_FILE_LIST）
 */
@Data
public class ComlaintFileListModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
    }
}
