/*
 * Describes one view: an int id, a background colour string and a list of modules. Each module has
 * a long id, an int pid, name, img, type, an attr with url and cms_id, and a list of child
 * entries. Only ChildBean implements Serializable, so only child lists can be written through Java
 * serialization; the enclosing beans cannot.
 */
package com.unicom.xdxf.unicomsdk.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 视图细节（_2_VIEW）：页面背景色与模块列表，模块的 type 对应模板名 template_<type>
 */
@Data
public class ViewModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private int id;
        /** 背景色，交给 Color.parseColor */
        private String background;
        private List<ModuleListBean> moduleList;

        @Data
        public static class ModuleListBean {
            private long id;
            private int pid;
            private String name;
            private String img;
            private String type;
            /** 可为空 */
            private AttrBean attr;
            private List<ChildBean> child;

            @Data
            public static class AttrBean {
                private String url;
                private String cms_id;
            }

            /**
             * 子模块；CurrencyAdapterModel（Serializable）持有其列表
             */
            @Data
            public static class ChildBean implements Serializable {
                private String id;
                private String name;
                private String img;
                private String type;
            }
        }
    }
}
