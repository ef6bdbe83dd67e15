/*
 * Carries one response made of status, message and code, plus a single DataBean under data rather
 * than a list. DataBean stores forty-six fields, all Strings except the ints id, zcrid and zzid.
 * Every setter keeps its argument as given and every getter returns it, so the model neither
 * checks nor derives any value.
 */
package com.unicom.xdxf.model;

public class ThemePartyDetailModel {

    /**
     * Defaults to false, so an unset status reads the same as a failed one.
     */
    private boolean status;
    private String message;
    private int code;
    /**
     * A single object, not a list; it stays null until setData runs, so callers must check it
     * before reading any detail field.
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

    /**
     * Returns the stored DataBean reference itself, so setters called on it change the model's
     * content.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type holding one detail record. Its accessors appear in a different order from
     * the field declarations, so a field is easiest to find by name.
     */
    public static class DataBean {

        private String addtime;
        private String adduserid;
        private String addusername;
        private String bl;
        private String bl_time;
        private String chry;
        /**
         * chry, chryIds and chrysl are stored independently, and nothing keeps them consistent;
         * updating one leaves the others as they were.
         */
        private String chryIds;
        private String chrysl;
        private String cycyChange;
        private String cyfw;
        private String cyryid;
        private String delZzname;
        private String dxtz;
        private String fullPath;
        private String hdfm;
        private String hdjl;
        private String hdjs;
        private String hdlx;
        private String hdlxmc;
        private String hdmc;
        private String hdqdzt;
        private String hdsjc;
        private String hdtz;
        private String hdzl;
        private String hddd;
        private String hdzt;
        private String hyzt;
        private int id;
        private String iid;
        /**
         * isDxtz and isHdtz are Strings, not booleans, so a test on them has to compare string
         * content and handle null. The getter is named getIsDxtz rather than isDxtz because the
         * type is String.
         */
        private String isDxtz;
        private String isHdtz;
        private String jssj;
        private String kssj;
        private String orgDelTime;
        private String qtchry;
        private String qxry;
        private String qxrysl;
        private String sjly;
        private String state;
        private String step0deleZl;
        private String yhdfm;
        private int zcrid;
        private String zcrname;
        private int zzid;
        private String zzname;
        private String zzshortname;

        public String getHdjs() {
            return hdjs;
        }

        public void setHdjs(String hdjs) {
            this.hdjs = hdjs;
        }

        public String getYhdfm() {
            return yhdfm;
        }

        public void setYhdfm(String yhdfm) {
            this.yhdfm = yhdfm;
        }

        public String getHdqdzt() {
            return hdqdzt;
        }

        public void setHdqdzt(String hdqdzt) {
            this.hdqdzt = hdqdzt;
        }

        /**
         * Returns 0 if setId was never called.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public String getKssj() {
            return kssj;
        }

        public void setKssj(String kssj) {
            this.kssj = kssj;
        }

        public String getJssj() {
            return jssj;
        }

        public void setJssj(String jssj) {
            this.jssj = jssj;
        }

        public String getHddd() {
            return hddd;
        }

        public void setHddd(String hddd) {
            this.hddd = hddd;
        }

        public String getHdzt() {
            return hdzt;
        }

        public void setHdzt(String hdzt) {
            this.hdzt = hdzt;
        }

        public String getHdmc() {
            return hdmc;
        }

        public void setHdmc(String hdmc) {
            this.hdmc = hdmc;
        }

        public String getHdlx() {
            return hdlx;
        }

        public void setHdlx(String hdlx) {
            this.hdlx = hdlx;
        }

        public String getHdlxmc() {
            return hdlxmc;
        }

        public void setHdlxmc(String hdlxmc) {
            this.hdlxmc = hdlxmc;
        }

        public String getSjly() {
            return sjly;
        }

        public void setSjly(String sjly) {
            this.sjly = sjly;
        }

        public String getHdsjc() {
            return hdsjc;
        }

        public void setHdsjc(String hdsjc) {
            this.hdsjc = hdsjc;
        }

        public String getIsHdtz() {
            return isHdtz;
        }

        public void setIsHdtz(String isHdtz) {
            this.isHdtz = isHdtz;
        }

        public String getHdtz() {
            return hdtz;
        }

        public void setHdtz(String hdtz) {
            this.hdtz = hdtz;
        }

        public String getHdzl() {
            return hdzl;
        }

        public void setHdzl(String hdzl) {
            this.hdzl = hdzl;
        }

        public String getCyryid() {
            return cyryid;
        }

        public void setCyryid(String cyryid) {
            this.cyryid = cyryid;
        }

        public String getChryIds() {
            return chryIds;
        }

        public void setChryIds(String chryIds) {
            this.chryIds = chryIds;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getAddusername() {
            return addusername;
        }

        public void setAddusername(String addusername) {
            this.addusername = addusername;
        }

        public String getAdduserid() {
            return adduserid;
        }

        public void setAdduserid(String adduserid) {
            this.adduserid = adduserid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getHdjl() {
            return hdjl;
        }

        public void setHdjl(String hdjl) {
            this.hdjl = hdjl;
        }

        /**
         * zzid defaults to 0, while zzname and zzshortname default to null; the three are set
         * separately, and no check ties them together.
         */
        public int getZzid() {
            return zzid;
        }

        public void setZzid(int zzid) {
            this.zzid = zzid;
        }

        public String getZzname() {
            return zzname;
        }

        public void setZzname(String zzname) {
            this.zzname = zzname;
        }

        public String getZzshortname() {
            return zzshortname;
        }

        public void setZzshortname(String zzshortname) {
            this.zzshortname = zzshortname;
        }

        public String getIsDxtz() {
            return isDxtz;
        }

        public void setIsDxtz(String isDxtz) {
            this.isDxtz = isDxtz;
        }

        public String getDxtz() {
            return dxtz;
        }

        public void setDxtz(String dxtz) {
            this.dxtz = dxtz;
        }

        public String getZcrname() {
            return zcrname;
        }

        public void setZcrname(String zcrname) {
            this.zcrname = zcrname;
        }

        /**
         * zcrid is an int defaulting to 0, while zcrname is a String defaulting to null.
         */
        public int getZcrid() {
            return zcrid;
        }

        public void setZcrid(int zcrid) {
            this.zcrid = zcrid;
        }

        public String getQtchry() {
            return qtchry;
        }

        public void setQtchry(String qtchry) {
            this.qtchry = qtchry;
        }

        public String getCyfw() {
            return cyfw;
        }

        public void setCyfw(String cyfw) {
            this.cyfw = cyfw;
        }

        public String getHdfm() {
            return hdfm;
        }

        public void setHdfm(String hdfm) {
            this.hdfm = hdfm;
        }

        public String getStep0deleZl() {
            return step0deleZl;
        }

        public void setStep0deleZl(String step0deleZl) {
            this.step0deleZl = step0deleZl;
        }

        public String getBl() {
            return bl;
        }

        public void setBl(String bl) {
            this.bl = bl;
        }

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

        public String getDelZzname() {
            return delZzname;
        }

        public void setDelZzname(String delZzname) {
            this.delZzname = delZzname;
        }

        public String getOrgDelTime() {
            return orgDelTime;
        }

        public void setOrgDelTime(String orgDelTime) {
            this.orgDelTime = orgDelTime;
        }

        /**
         * Returns the value stored by setBl_time; the getter keeps the underscore from the field
         * name.
         */
        public String getBl_time() {
            return bl_time;
        }

        public void setBl_time(String bl_time) {
            this.bl_time = bl_time;
        }

        public String getChry() {
            return chry;
        }

        public void setChry(String chry) {
            this.chry = chry;
        }

        public String getQxry() {
            return qxry;
        }

        public void setQxry(String qxry) {
            this.qxry = qxry;
        }

        public String getChrysl() {
            return chrysl;
        }

        public void setChrysl(String chrysl) {
            this.chrysl = chrysl;
        }

        public String getQxrysl() {
            return qxrysl;
        }

        public void setQxrysl(String qxrysl) {
            this.qxrysl = qxrysl;
        }

        public String getHyzt() {
            return hyzt;
        }

        public void setHyzt(String hyzt) {
            this.hyzt = hyzt;
        }

        /**
         * Returns null until setCycyChange has run, like the other String fields.
         */
        public String getCycyChange() {
            return cycyChange;
        }

        public void setCycyChange(String cycyChange) {
            this.cycyChange = cycyChange;
        }
    }
}
