/*
 * Carries one response made of status, message and code, plus a list of DataBean entries under
 * data. Setters store each value unchanged and getters return it as stored. Nothing here validates
 * or links the fields, so any consistency between them rests on whoever fills the model.
 */
package com.unicom.xdxf.model;

import java.util.List;

public class TaskExamineModel {

    private boolean status;
    private String message;
    private int code;
    /**
     * Null until setData runs; getData returns this same list, so changes made through it change
     * the model.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type, one per element of data, creatable without an outer instance.
     */
    public static class DataBean {

        /**
         * id is a String here, while the DataBean classes of PartyMemberListModel and
         * ThemePartyDetailModel use an int id, so moving a value between them needs explicit
         * conversion.
         */
        private String id;
        private String hdbt;
        private String hdlx;
        private String starttime;
        private String endtime;
        private String hddd;
        /**
         * rwrs and rwylrs are independent ints defaulting to 0. The class enforces no relation
         * between them, so, for example, rwylrs can be set above rwrs.
         */
        private int rwrs;
        private int rwylrs;
        private String gwid;
        /**
         * gwname, addtime, filename and fkzp are typed Object, so their getters need an instanceof
         * check before any cast.
         */
        private Object gwname;
        private Object addtime;
        private String hdzt;
        private String orgnid;
        private String hdimg;
        private Object filename;
        private String shzt;
        private Object fkzp;
        private String userid;
        /**
         * ryhdid is an int defaulting to 0, while userid is a String defaulting to null.
         */
        private int ryhdid;
        private String username;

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

        public Object getGwname() {
            return gwname;
        }

        public void setGwname(Object gwname) {
            this.gwname = gwname;
        }

        public Object getAddtime() {
            return addtime;
        }

        public void setAddtime(Object addtime) {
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

        public Object getFilename() {
            return filename;
        }

        public void setFilename(Object filename) {
            this.filename = filename;
        }

        public String getShzt() {
            return shzt;
        }

        public void setShzt(String shzt) {
            this.shzt = shzt;
        }

        public Object getFkzp() {
            return fkzp;
        }

        public void setFkzp(Object fkzp) {
            this.fkzp = fkzp;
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

        /**
         * Returns null if setUsername was never called.
         */
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
