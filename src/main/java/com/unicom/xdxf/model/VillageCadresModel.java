/*
 * Holds a list of cadre rows, each with a name, appimgfile, phone and postName, all kept as
 * strings.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 村干部队伍（_2_CUNGANBUDUIWU）
 */
@Data
public class VillageCadresModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String name;
        private String appimgfile;
        private String phone;
        private String postName;
    }
}
