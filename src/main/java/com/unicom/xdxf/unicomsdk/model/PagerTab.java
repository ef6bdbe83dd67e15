/*
 * Pager tab descriptor; Lombok generates its accessors and string form.
 */
package com.unicom.xdxf.unicomsdk.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * @功能： 用于再Pager中加载的标签对象实体类
 */
@Data
@ToString
public class PagerTab implements Serializable {
    private long id;
    private String title;
    private List<String> event;
    private String serviceName;
}
