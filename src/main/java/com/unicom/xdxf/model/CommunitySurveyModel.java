/*
 * A mutable bean holding a result wrapper with a boolean status, a message, an int code and one
 * nested DataBean. DataBean holds three String fields and a list of CxxlistBean records. Each
 * accessor reads or writes one field with no checks or conversion. Unset references stay null and
 * unset ints stay 0.
 */
package com.unicom.xdxf.model;

import java.util.List;

public class CommunitySurveyModel {

    private boolean status;
    private String message;
    private int code;
    /**
     * Stays null until setData is called, so callers must null-check before reading the nested
     * fields.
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
        private String classification;
        /**
         * Held as a String here, while CxxlistBean.orgnid is an int, so matching a list entry to
         * its parent needs an explicit conversion.
         */
        private String orgnid;
        /**
         * The setter stores the list reference it is given, so later changes made through that
         * reference show up here; the list is null when never set.
         */
        private List<CxxlistBean> cxxlist;

        public String getOrgnid() {
            return orgnid;
        }

        public void setOrgnid(String orgnid) {
            this.orgnid = orgnid;
        }

        public String getZbgly() {
            return zbgly;
        }

        public void setZbgly(String zbgly) {
            this.zbgly = zbgly;
        }

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public List<CxxlistBean> getCxxlist() {
            return cxxlist;
        }

        public void setCxxlist(List<CxxlistBean> cxxlist) {
            this.cxxlist = cxxlist;
        }

        /**
         * A static nested class, so it has no link to an outer instance and can be created on its
         * own as new CommunitySurveyModel.DataBean.CxxlistBean().
         */
        public static class CxxlistBean {

            private int hsl;
            private int orgnid;
            private String orgnname;
            private String cmc;
            private String gdmj;
            private String news_htmlcontent;
            private int ID;

            public int getHsl() {
                return hsl;
            }

            public void setHsl(int hsl) {
                this.hsl = hsl;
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

            public String getCmc() {
                return cmc;
            }

            public void setCmc(String cmc) {
                this.cmc = cmc;
            }

            public String getGdmj() {
                return gdmj;
            }

            public void setGdmj(String gdmj) {
                this.gdmj = gdmj;
            }

            public String getNews_htmlcontent() {
                return news_htmlcontent;
            }

            public void setNews_htmlcontent(String news_htmlcontent) {
                this.news_htmlcontent = news_htmlcontent;
            }

            /**
             * Under JavaBeans naming, getID maps to the property "ID", because the first two
             * letters are capitals; this matches the field name.
             */
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            /**
             * These two fields are declared after the accessors above but belong to the same
             * class; unset, the URL is null and cmzsl is 0.
             */
            private String imgage_url;
            private int cmzsl;

            public String getImgage_url() {
                return imgage_url;
            }

            public void setImgage_url(String imgage_url) {
                this.imgage_url = imgage_url;
            }

            public int getCmzsl() {
                return cmzsl;
            }

            public void setCmzsl(int cmzsl) {
                this.cmzsl = cmzsl;
            }
        }
    }
}
