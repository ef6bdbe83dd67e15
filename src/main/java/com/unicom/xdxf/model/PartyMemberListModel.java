/*
 * Holds one response of a party-member list: status, message and code, plus a list of DataBean
 * records under data. The outer class and DataBean only store values. Each setter keeps its
 * argument as given, and each getter hands it back without conversion, so whatever a caller puts
 * in comes out unchanged. A new instance, before any setter runs, reports false, null, 0 and a
 * null list.
 */
package com.unicom.xdxf.model;

import java.util.List;

public class PartyMemberListModel {

    /**
     * Defaults to false, so a model whose setStatus was never called cannot be told apart from one
     * that was set to false.
     */
    private boolean status;
    private String message;
    /**
     * Defaults to 0, so getCode() returns 0 both when it was never set and when it was set to 0.
     */
    private int code;
    /**
     * Stays null until setData runs, so code that loops over getData() must check for null first.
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

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing elements through
     * it changes the model's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so instances can be created without an outer PartyMemberListModel; each element of
     * data is one of these.
     */
    public static class DataBean {

        /**
         * The int fields (id, user_id, post_id, dzb_id, sort, loginCount) default to 0, so an
         * unset value reads the same as a real 0.
         */
        private int id;
        private int user_id;
        private int post_id;
        /**
         * The String fields default to null until their setters run.
         */
        private String user_name;
        private String xm;
        private String xb;
        private String sfzh;
        /**
         * Object-typed fields accept a value of any type, and their getters return it as Object. A
         * caller must test it with instanceof before casting, because a cast to the wrong type
         * throws ClassCastException.
         */
        private Object rylb;
        private String szdzb;
        private int dzb_id;
        private Object mz;
        private String xl;
        private Object csrq;
        private String rdqjfl;
        private String hr_id;
        private Object zc;
        private Object gzgw;
        private Object jtzz;
        private Object djzt;
        private Object sfwsldy;
        private Object slrq;
        private Object sfwlddy;
        private Object wclx;
        private String lxdh;
        private Object gddh;
        private String jrdzzrq;
        private Object zwzsdyrq;
        private int sort;
        private Object secret;
        private Object email;
        private Object iid;
        private Object zp;
        private Object account;
        private Object appType;
        private int loginCount;
        /**
         * The three online-time fields are Strings, not numbers. Arithmetic on them needs parsing
         * first, and Integer.parseInt on a null or non-numeric value throws NumberFormatException.
         */
        private String onlineAllTime;
        private String onlineMonthTime;
        private String onlineYearTime;
        private String headImg;
        private Object deviceId;

        /**
         * Returns 0 for a record whose id was never set.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getPost_id() {
            return post_id;
        }

        public void setPost_id(int post_id) {
            this.post_id = post_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getXb() {
            return xb;
        }

        public void setXb(String xb) {
            this.xb = xb;
        }

        public String getSfzh() {
            return sfzh;
        }

        public void setSfzh(String sfzh) {
            this.sfzh = sfzh;
        }

        /**
         * Returns exactly the object passed to setRylb, or null, with no type conversion.
         */
        public Object getRylb() {
            return rylb;
        }

        public void setRylb(Object rylb) {
            this.rylb = rylb;
        }

        public String getSzdzb() {
            return szdzb;
        }

        public void setSzdzb(String szdzb) {
            this.szdzb = szdzb;
        }

        public int getDzb_id() {
            return dzb_id;
        }

        public void setDzb_id(int dzb_id) {
            this.dzb_id = dzb_id;
        }

        public Object getMz() {
            return mz;
        }

        public void setMz(Object mz) {
            this.mz = mz;
        }

        public String getXl() {
            return xl;
        }

        public void setXl(String xl) {
            this.xl = xl;
        }

        public Object getCsrq() {
            return csrq;
        }

        public void setCsrq(Object csrq) {
            this.csrq = csrq;
        }

        public String getRdqjfl() {
            return rdqjfl;
        }

        public void setRdqjfl(String rdqjfl) {
            this.rdqjfl = rdqjfl;
        }

        public String getHr_id() {
            return hr_id;
        }

        public void setHr_id(String hr_id) {
            this.hr_id = hr_id;
        }

        public Object getZc() {
            return zc;
        }

        public void setZc(Object zc) {
            this.zc = zc;
        }

        public Object getGzgw() {
            return gzgw;
        }

        public void setGzgw(Object gzgw) {
            this.gzgw = gzgw;
        }

        public Object getJtzz() {
            return jtzz;
        }

        public void setJtzz(Object jtzz) {
            this.jtzz = jtzz;
        }

        public Object getDjzt() {
            return djzt;
        }

        public void setDjzt(Object djzt) {
            this.djzt = djzt;
        }

        public Object getSfwsldy() {
            return sfwsldy;
        }

        public void setSfwsldy(Object sfwsldy) {
            this.sfwsldy = sfwsldy;
        }

        public Object getSlrq() {
            return slrq;
        }

        public void setSlrq(Object slrq) {
            this.slrq = slrq;
        }

        public Object getSfwlddy() {
            return sfwlddy;
        }

        public void setSfwlddy(Object sfwlddy) {
            this.sfwlddy = sfwlddy;
        }

        public Object getWclx() {
            return wclx;
        }

        public void setWclx(Object wclx) {
            this.wclx = wclx;
        }

        public String getLxdh() {
            return lxdh;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public Object getGddh() {
            return gddh;
        }

        public void setGddh(Object gddh) {
            this.gddh = gddh;
        }

        public String getJrdzzrq() {
            return jrdzzrq;
        }

        public void setJrdzzrq(String jrdzzrq) {
            this.jrdzzrq = jrdzzrq;
        }

        public Object getZwzsdyrq() {
            return zwzsdyrq;
        }

        public void setZwzsdyrq(Object zwzsdyrq) {
            this.zwzsdyrq = zwzsdyrq;
        }

        /**
         * Only stores the value; nothing in this class reorders data by it.
         */
        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public Object getSecret() {
            return secret;
        }

        public void setSecret(Object secret) {
            this.secret = secret;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getIid() {
            return iid;
        }

        public void setIid(Object iid) {
            this.iid = iid;
        }

        public Object getZp() {
            return zp;
        }

        public void setZp(Object zp) {
            this.zp = zp;
        }

        public Object getAccount() {
            return account;
        }

        public void setAccount(Object account) {
            this.account = account;
        }

        public Object getAppType() {
            return appType;
        }

        public void setAppType(Object appType) {
            this.appType = appType;
        }

        /**
         * Defaults to 0 until setLoginCount runs.
         */
        public int getLoginCount() {
            return loginCount;
        }

        public void setLoginCount(int loginCount) {
            this.loginCount = loginCount;
        }

        public String getOnlineAllTime() {
            return onlineAllTime;
        }

        public void setOnlineAllTime(String onlineAllTime) {
            this.onlineAllTime = onlineAllTime;
        }

        public String getOnlineMonthTime() {
            return onlineMonthTime;
        }

        public void setOnlineMonthTime(String onlineMonthTime) {
            this.onlineMonthTime = onlineMonthTime;
        }

        public String getOnlineYearTime() {
            return onlineYearTime;
        }

        public void setOnlineYearTime(String onlineYearTime) {
            this.onlineYearTime = onlineYearTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        /**
         * Returns null until setDeviceId has been called; like the other Object fields, its
         * runtime type is whatever the setter received.
         */
        public Object getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Object deviceId) {
            this.deviceId = deviceId;
        }
    }
}
