/*
 * Holds one result as plain mutable values: an outer object with a boolean status, a text message,
 * an integer code and one nested DataBean, whose fields carry the record's own values. Nothing is
 * computed. Each getter returns exactly what the matching setter last stored, and a field that was
 * never set keeps its Java default (false, 0 or null). Callers attach the nested record with
 * setData and read it back through getData, which returns null until setData has run.
 */
package com.unicom.xdxf.model;

/**
 * A bean with the implicit no-argument constructor and no validation, so any mix of status, code
 * and message can be stored, for example a false status with a null message.
 */
public class ActionDetailsByExamineModel {

    private boolean status;
    private String message;
    /**
     * A primitive int, so an unset code reads as 0 and cannot be told apart from a stored 0.
     */
    private int code;
    /**
     * Null until setData is called, so check getData() for null before reading nested fields;
     * otherwise a NullPointerException follows.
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
     * A static nested class, so it can be built without an outer instance and attached later
     * through setData.
     */
    public static class DataBean {

        private String addtime;
        private String endtime;
        private String filename;
        private String fknr;
        private String fkzp;
        private String fwxmmc;
        private String gwid;
        private String gwname;
        private String hdbt;
        private String hdimg;
        private String hdlx;
        private String hdzt;
        private String id;
        private String jf;
        private String orgnid;
        private String orgnname;
        /**
         * rwrs and rwylrs are primitive ints and default to 0, while most neighbouring fields are
         * Strings and default to null.
         */
        private int rwrs;
        private int rwylrs;
        private String shbz;
        private String shzt;
        private String starttime;
        private String userid;
        private String username;
        /**
         * Stored as a String although rwrs and rwylrs are ints, so arithmetic across them needs a
         * parse first, e.g. Integer.parseInt("3") + getRwrs(). A null or non-numeric value throws
         * at that parse.
         */
        private String wcrs;
        private String hddd;
        /**
         * Typed int while id is a String, so the two cannot be compared without converting one of
         * them.
         */
        private int ryhdid;

        public String getShbz() {
            return shbz;
        }

        public void setShbz(String shbz) {
            this.shbz = shbz;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHdbt() {
            return hdbt;
        }

        public void setHdbt(String hdbt) {
            this.hdbt = hdbt;
        }

        public String getHdlx() {
            return hdlx;
        }

        public void setHdlx(String hdlx) {
            this.hdlx = hdlx;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getHddd() {
            return hddd;
        }

        public void setHddd(String hddd) {
            this.hddd = hddd;
        }

        public int getRwrs() {
            return rwrs;
        }

        public void setRwrs(int rwrs) {
            this.rwrs = rwrs;
        }

        public int getRwylrs() {
            return rwylrs;
        }

        public void setRwylrs(int rwylrs) {
            this.rwylrs = rwylrs;
        }

        public String getGwid() {
            return gwid;
        }

        public void setGwid(String gwid) {
            this.gwid = gwid;
        }

        public String getGwname() {
            return gwname;
        }

        public void setGwname(String gwname) {
            this.gwname = gwname;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getHdzt() {
            return hdzt;
        }

        public void setHdzt(String hdzt) {
            this.hdzt = hdzt;
        }

        public String getOrgnid() {
            return orgnid;
        }

        public void setOrgnid(String orgnid) {
            this.orgnid = orgnid;
        }

        public String getHdimg() {
            return hdimg;
        }

        public void setHdimg(String hdimg) {
            this.hdimg = hdimg;
        }

        /**
         * Returns the String field under the declared type Object, so a caller that needs String
         * methods must cast, as in (String) getFilename().
         */
        public Object getFilename() {
            return filename;
        }

        /**
         * Accepts only a String, so a caller's cast of getFilename() succeeds for any value stored
         * here; a null passes the cast without error.
         */
        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getWcrs() {
            return wcrs;
        }

        public void setWcrs(String wcrs) {
            this.wcrs = wcrs;
        }

        public String getFwxmmc() {
            return fwxmmc;
        }

        public void setFwxmmc(String fwxmmc) {
            this.fwxmmc = fwxmmc;
        }

        public String getJf() {
            return jf;
        }

        public void setJf(String jf) {
            this.jf = jf;
        }

        public String getOrgnname() {
            return orgnname;
        }

        public void setOrgnname(String orgnname) {
            this.orgnname = orgnname;
        }

        public String getShzt() {
            return shzt;
        }

        public void setShzt(String shzt) {
            this.shzt = shzt;
        }

        public String getFkzp() {
            return fkzp;
        }

        public void setFkzp(String fkzp) {
            this.fkzp = fkzp;
        }

        public String getFknr() {
            return fknr;
        }

        public void setFknr(String fknr) {
            this.fknr = fknr;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getRyhdid() {
            return ryhdid;
        }

        public void setRyhdid(int ryhdid) {
            this.ryhdid = ryhdid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
