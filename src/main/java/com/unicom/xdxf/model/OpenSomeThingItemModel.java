/*
 * A mutable bean holding a result wrapper with a status, a message, an int code and one DataBean.
 * Beyond plain accessors, DataBean overrides toString to render five of its fields as labelled
 * paragraph markup.
 */
package com.unicom.xdxf.model;

public class OpenSomeThingItemModel {

    private boolean status;
    private String message;
    private int code;
    /**
     * Null until setData is called, so getData().toString() would throw a NullPointerException on
     * an unset wrapper.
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

    /**
     * A static nested class with 13 fields; only topic, orgnname, tysj, tysx and tynr appear in
     * its toString output.
     */
    public static class DataBean {

        /**
         * orgnid and cid are ints, so they read back as 0 when unset; all other fields are Strings
         * and read back as null.
         */
        private int orgnid;
        private String tysj;
        private String shyj;
        private String dysy;
        private String orgnname;
        private String cmc;
        private String topic;
        private String id;
        private String attach;
        private String mainId;
        private String tysx;
        private int cid;
        private String tynr;

        /**
         * Builds five paragraphs in a fixed order: topic, orgnname, tysj, tysx, tynr. Each is a
         * fixed label, the value, "\n\r" and a closing tag. StringBuffer writes a null field as
         * the text "null", so with only topic set to "A" the output starts with the label, then
         * "A", and the remaining four paragraphs each show "null".
         */
        @Override
        public String toString() {
            return new StringBuffer().append("<p>").append("提议名称：").append(topic).append("\n\r").append("</p>").
                    append("<p>").append("机构名称：").append(orgnname).append("\n\r").append("</p>").
                    append("<p>").append("提议时间：").append(tysj).append("\n\r").append("</p>").
                    append("<p>").append("提议所属：").append(tysx).append("\n\r").append("</p>").
                    append("<p>").append("提议内容：").append(tynr).append("\n\r").append("</p>").toString();

        }

        public int getOrgnid() {
            return orgnid;
        }

        public void setOrgnid(int orgnid) {
            this.orgnid = orgnid;
        }

        public String getTysj() {
            return tysj;
        }

        public void setTysj(String tysj) {
            this.tysj = tysj;
        }

        public String getShyj() {
            return shyj;
        }

        public void setShyj(String shyj) {
            this.shyj = shyj;
        }

        public String getDysy() {
            return dysy;
        }

        public void setDysy(String dysy) {
            this.dysy = dysy;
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

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getMainId() {
            return mainId;
        }

        public void setMainId(String mainId) {
            this.mainId = mainId;
        }

        public String getTysx() {
            return tysx;
        }

        public void setTysx(String tysx) {
            this.tysx = tysx;
        }

        /**
         * cid is not included in toString, so it does not appear in the rendered paragraphs.
         */
        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getTynr() {
            return tynr;
        }

        /**
         * tynr feeds the last paragraph of toString; the setter stores it unchanged.
         */
        public void setTynr(String tynr) {
            this.tynr = tynr;
        }
    }
}
