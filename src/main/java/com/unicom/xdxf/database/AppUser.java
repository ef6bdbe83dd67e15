/*
 * Two plain value holders with no storage code of their own: Cuser carries the signed-in user's
 * login and profile fields, and Ctask holds one task's text, times and place. Getters and setters
 * are their whole interface, and some fields have only a setter.
 */
package com.unicom.xdxf.database;

import java.util.Date;

/**
 * Local records: Cuser is the signed-in user kept in the cuser table, Ctask a task kept in the
 * ctask table.
 */
public class AppUser {

    /**
     * 登录用户. Profile setters take Object because the profile JSON may give non-string values;
     * they are stored as text (null stays null).
     */
    public static class Cuser {
        /**
         * Key of the cuser row, declared primary key in DatabaseHelper's create statement.
         */
        private String id;
        /**
         * The cuser table declares phone not null, so a row can only be inserted with this set.
         */
        private String phone;
        /**
         * Also declared not null in the cuser table.
         */
        private String token;
        private String pushtoken;
        /**
         * Spelled the same as the matching cuser column drviceName; a rename has to change both.
         */
        private String drviceName;
        private String tags;
        private String branch;
        private String func;
        /**
         * Held as a Date here, while its cuser column has no declared type.
         */
        private Date authDate;
        private String nickName;
        private String head;
        private String qianming;
        private String shengri;
        private String sex;
        private String orginID;
        private String orginName;

        /**
         * Turns any profile value into text through toString, e.g. an Integer 2 becomes "2" and a
         * Double 2.0 becomes "2.0", so setters that receive numbers store their printed form.
         */
        private static String text(Object value) {
            return value == null ? null : value.toString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPushtoken() {
            return pushtoken;
        }

        public void setPushtoken(String pushtoken) {
            this.pushtoken = pushtoken;
        }

        public void setDrviceName(String drviceName) {
            this.drviceName = drviceName;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getBranch() {
            return branch;
        }

        /**
         * Goes through text(), so a numeric branch is stored as its string and getBranch returns a
         * String or null.
         */
        public void setBranch(Object branch) {
            this.branch = text(branch);
        }

        public String getFunc() {
            return func;
        }

        public void setFunc(String func) {
            this.func = func;
        }

        public void setAuthDate(Date authDate) {
            this.authDate = authDate;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getQianming() {
            return qianming;
        }

        /**
         * Same conversion as setBranch; qianming, shengri, sex, orginID and orginName all take
         * Object this way.
         */
        public void setQianming(Object qianming) {
            this.qianming = text(qianming);
        }

        public String getShengri() {
            return shengri;
        }

        public void setShengri(Object shengri) {
            this.shengri = text(shengri);
        }

        public String getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = text(sex);
        }

        public String getOrginID() {
            return orginID;
        }

        public void setOrginID(Object orginID) {
            this.orginID = text(orginID);
        }

        public String getOrginName() {
            return orginName;
        }

        public void setOrginName(Object orginName) {
            this.orginName = text(orginName);
        }
    }

    /**
     * 活动任务 (title, message, place and times as entered on the create screens).
     */
    public static class Ctask {
        /**
         * Key of the ctask row, primary key in the ctask create statement.
         */
        private String id;
        /**
         * The ctask table declares title not null.
         */
        private String title;
        /**
         * message is declared not null in the ctask table as well.
         */
        private String message;
        /**
         * Kept as the entered text; this class does no date parsing.
         */
        private String time;
        private String endtime;
        private String address;
        private String hylx;

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setHylx(String hylx) {
            this.hylx = hylx;
        }
    }
}
