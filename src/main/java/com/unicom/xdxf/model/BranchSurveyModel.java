/*
 * Has the same fields and nesting as BranchSurveyAdminModel, but its types are distinct. An
 * instance of one cannot be passed where the other is expected, and moving data across means
 * copying each property. It holds status, message, code and a DataBean with zbgly, orgnid and a
 * List of ZbgklistBean records. Getters return what setters stored, with Java defaults for unset
 * fields.
 */
package com.unicom.xdxf.model;

import java.util.List;

public class BranchSurveyModel {

    private boolean status;
    private String message;
    private int code;
    /**
     * Null until setData is called. Any chained read such as getData().getOrgnid() throws
     * NullPointerException before that.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String zbgly;
        /**
         * A String at this level, while ZbgklistBean.orgnid is an int; for example, "12" and 12
         * need String.valueOf or Integer.parseInt before they can be compared.
         */
        private String orgnid;
        private List<ZbgklistBean> zbgklist;

        public String getZbgly() {
            return zbgly;
        }

        public void setZbgly(String zbgly) {
            this.zbgly = zbgly;
        }

        public String getOrgnid() {
            return orgnid;
        }

        public void setOrgnid(String orgnid) {
            this.orgnid = orgnid;
        }

        /**
         * Hands out the stored list, not a copy. Sorting or clearing the returned list changes
         * what later calls see.
         */
        public List<ZbgklistBean> getZbgklist() {
            return zbgklist;
        }

        /**
         * Keeps the given reference as is; passing null makes later iteration over getZbgklist()
         * throw.
         */
        public void setZbgklist(List<ZbgklistBean> zbgklist) {
            this.zbgklist = zbgklist;
        }

        public static class ZbgklistBean {

            /**
             * ID is upper-case, and its accessors getID/setID expose a JavaBeans property named
             * ID.
             */
            private int ID;
            private String zbsjid;
            private String zbsjxm;
            private String jjwyid;
            private String jjwyxm;
            private String clsj;
            private int orgnid;
            private String orgnname;
            private String zzwyid;
            private String zzwyxm;
            /**
             * Each count is an int defaulting to 0, so an entry that never had counts set reads 0,
             * 0, 0.
             */
            private int dyrs;
            private int ybdyrs;
            private int nxdyrs;
            private String xcwyid;
            private String xcwyxm;
            private String news_htmlcontent;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getZbsjid() {
                return zbsjid;
            }

            public void setZbsjid(String zbsjid) {
                this.zbsjid = zbsjid;
            }

            public String getZbsjxm() {
                return zbsjxm;
            }

            public void setZbsjxm(String zbsjxm) {
                this.zbsjxm = zbsjxm;
            }

            public String getJjwyid() {
                return jjwyid;
            }

            public void setJjwyid(String jjwyid) {
                this.jjwyid = jjwyid;
            }

            public String getJjwyxm() {
                return jjwyxm;
            }

            public void setJjwyxm(String jjwyxm) {
                this.jjwyxm = jjwyxm;
            }

            public String getClsj() {
                return clsj;
            }

            public void setClsj(String clsj) {
                this.clsj = clsj;
            }

            public int getOrgnid() {
                return orgnid;
            }

            public void setOrgnid(int orgnid) {
                this.orgnid = orgnid;
            }

            public String getOrgnname() {
                return orgnname;
            }

            public void setOrgnname(String orgnname) {
                this.orgnname = orgnname;
            }

            public String getZzwyid() {
                return zzwyid;
            }

            public void setZzwyid(String zzwyid) {
                this.zzwyid = zzwyid;
            }

            public String getZzwyxm() {
                return zzwyxm;
            }

            public void setZzwyxm(String zzwyxm) {
                this.zzwyxm = zzwyxm;
            }

            public int getDyrs() {
                return dyrs;
            }

            public void setDyrs(int dyrs) {
                this.dyrs = dyrs;
            }

            public int getYbdyrs() {
                return ybdyrs;
            }

            public void setYbdyrs(int ybdyrs) {
                this.ybdyrs = ybdyrs;
            }

            public int getNxdyrs() {
                return nxdyrs;
            }

            public void setNxdyrs(int nxdyrs) {
                this.nxdyrs = nxdyrs;
            }

            public String getXcwyid() {
                return xcwyid;
            }

            public void setXcwyid(String xcwyid) {
                this.xcwyid = xcwyid;
            }

            public String getXcwyxm() {
                return xcwyxm;
            }

            public void setXcwyxm(String xcwyxm) {
                this.xcwyxm = xcwyxm;
            }

            public String getNews_htmlcontent() {
                return news_htmlcontent;
            }

            /**
             * Stores the HTML string as given; nothing parses or escapes it.
             */
            public void setNews_htmlcontent(String news_htmlcontent) {
                this.news_htmlcontent = news_htmlcontent;
            }
        }
    }
}
