/*
 * Wraps a single data string and declares nothing else.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 会议纪实图片上传结果：data 为文件路径
 */
@Data
public class UploadDocumentImagesModel {
    private String data;
}
