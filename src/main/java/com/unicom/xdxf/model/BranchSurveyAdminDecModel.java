/*
 * Holds a result whose payload is a DataBean carrying orgnid, orgnname and a List of DyxxlistBean
 * records, each with many independent mutable properties. The outer object adds status, message
 * and code. Data moves only by assignment: setters store what they are given, and getters return
 * the same value or reference, with no copying, validation or derived values. To read one record,
 * call getData(), then getDyxxlist(), then get(i). Each step yields null, or fails, if the level
 * above was never filled.
 */
package com.unicom.xdxf.model;

import java.util.List;

/**
 * Status and code are stored independently, and nothing here keeps them consistent with each
 * other.
 */
public class BranchSurveyAdminDecModel {

    private boolean status;
    private String message;
    private int code;
    /**
     * Null until setData runs, so check getData() before walking into the list.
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
     * A static nested class with no reference to an enclosing object, so it can be built first and
     * attached later via setData.
     */
    public static class DataBean {

        private String orgnid;
        private String orgnname;
        /**
         * Null until setDyxxlist is called. A null list and an empty list are different states,
         * and only the empty one can be iterated without a null check.
         */
        private List<DyxxlistBean> dyxxlist;

        public String getOrgnid() {
            return orgnid;
        }

        public void setOrgnid(String orgnid) {
            this.orgnid = orgnid;
        }

        public String getOrgnname() {
            return orgnname;
        }

        public void setOrgnname(String orgnname) {
            this.orgnname = orgnname;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * returned reference changes this bean's contents.
         */
        public List<DyxxlistBean> getDyxxlist() {
            return dyxxlist;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getDyxxlist.
         */
        public void setDyxxlist(List<DyxxlistBean> dyxxlist) {
            this.dyxxlist = dyxxlist;
        }

        /**
         * Fields here have three kinds of type. Primitive ints default to 0, Strings default to
         * null, and Object fields accept a value of any runtime type.
         */
        public static class DyxxlistBean {

            /**
             * id, user_id, post_id and dzb_id are primitive ints, so a record whose ids were never
             * set reports 0 for each of them.
             */
            private int id;
            private int user_id;
            private int post_id;
            private String user_name;
            private String xm;
            private String xb;
            private String sfzh;
            /**
             * Declared Object, so the getter carries no type information. A caller must test with
             * instanceof or cast before use, and a wrong cast throws ClassCastException.
             */
            private Object rylb;
            private String szdzb;
            private int dzb_id;
            private Object mz;
            private String xl;
            private Object csrq;
            private String rdqjfl;
            /**
             * hr_id is a String while the other id fields are ints, so matching it against them
             * needs a conversion first.
             */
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
            /**
             * Defaults to 0, so when records are ordered by this value, every record that never
             * had it set compares equal to the others.
             */
            private int sort;
            private Object secret;
            private Object email;
            private Object iid;
            private Object zp;
            private Object health;
            private Object birth_place;
            private Object edu;
            private Object school;
            private Object job_edu;
            private Object job_school;
            private Object resume;
            private Object discipline;
            private Object train;
            private Object democratic_review;
            private Object account;
            private Object deviceId;
            private Object appType;
            /**
             * loginCount is an int defaulting to 0, while the three online time values that follow
             * are Strings, so combining them numerically requires parsing each one.
             */
            private int loginCount;
            private String onlineAllTime;
            private String onlineMonthTime;
            private String onlineYearTime;
            private String headImg;
            private Object orgjob;
            private Object worktime;
            private Object jg;
            private Object tech_position;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Accessors keep the field names unchanged, underscores included, so under JavaBeans
             * naming the property behind getUser_id is user_id.
             */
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

            /**
             * user_name and xm are separate fields with no link between them, so setting one
             * leaves the other untouched.
             */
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

            public Object getRylb() {
                return rylb;
            }

            /**
             * Accepts any object, including one of a different runtime type from earlier values,
             * since an Object field constrains nothing.
             */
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

            public Object getHealth() {
                return health;
            }

            public void setHealth(Object health) {
                this.health = health;
            }

            public Object getBirth_place() {
                return birth_place;
            }

            public void setBirth_place(Object birth_place) {
                this.birth_place = birth_place;
            }

            public Object getEdu() {
                return edu;
            }

            public void setEdu(Object edu) {
                this.edu = edu;
            }

            public Object getSchool() {
                return school;
            }

            public void setSchool(Object school) {
                this.school = school;
            }

            public Object getJob_edu() {
                return job_edu;
            }

            public void setJob_edu(Object job_edu) {
                this.job_edu = job_edu;
            }

            public Object getJob_school() {
                return job_school;
            }

            public void setJob_school(Object job_school) {
                this.job_school = job_school;
            }

            public Object getResume() {
                return resume;
            }

            public void setResume(Object resume) {
                this.resume = resume;
            }

            public Object getDiscipline() {
                return discipline;
            }

            public void setDiscipline(Object discipline) {
                this.discipline = discipline;
            }

            public Object getTrain() {
                return train;
            }

            public void setTrain(Object train) {
                this.train = train;
            }

            public Object getDemocratic_review() {
                return democratic_review;
            }

            public void setDemocratic_review(Object democratic_review) {
                this.democratic_review = democratic_review;
            }

            public Object getAccount() {
                return account;
            }

            public void setAccount(Object account) {
                this.account = account;
            }

            public Object getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Object deviceId) {
                this.deviceId = deviceId;
            }

            public Object getAppType() {
                return appType;
            }

            public void setAppType(Object appType) {
                this.appType = appType;
            }

            public int getLoginCount() {
                return loginCount;
            }

            /**
             * Stores the count as given; no check rejects a negative value.
             */
            public void setLoginCount(int loginCount) {
                this.loginCount = loginCount;
            }

            public String getOnlineAllTime() {
                return onlineAllTime;
            }

            /**
             * Stored as text, so compareTo on two of these values gives lexical order; for
             * example, "9" sorts after "10".
             */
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

            public Object getOrgjob() {
                return orgjob;
            }

            public void setOrgjob(Object orgjob) {
                this.orgjob = orgjob;
            }

            public Object getWorktime() {
                return worktime;
            }

            public void setWorktime(Object worktime) {
                this.worktime = worktime;
            }

            public Object getJg() {
                return jg;
            }

            public void setJg(Object jg) {
                this.jg = jg;
            }

            public Object getTech_position() {
                return tech_position;
            }

            /**
             * Like every setter here, it replaces the value outright and returns void, so calls
             * cannot be chained.
             */
            public void setTech_position(Object tech_position) {
                this.tech_position = tech_position;
            }
        }
    }
}
