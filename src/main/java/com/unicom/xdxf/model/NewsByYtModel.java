/*
 * A mutable bean holding a result wrapper whose data is a list of DataBean records. The wrapper
 * has a boolean status, a message and an int code. Each DataBean is a flat record of text fields
 * plus one int counter. Every accessor reads or writes a single field with no validation, trimming
 * or conversion, so any parsing of numbers, dates or flags is left to callers. Unset references
 * read back as null and the one int field reads back as 0.
 */
package com.unicom.xdxf.model;

import java.util.List;

public class NewsByYtModel {

    /**
     * A boolean at wrapper level; it is separate from DataBean.status, which is a String.
     */
    private boolean status;
    private String message;
    /**
     * An int here, whereas HttpResultBaseModel keeps its code as a String, so the two cannot be
     * compared directly.
     */
    private int code;
    /**
     * Null until setData is called; the setter keeps the caller's list reference rather than a
     * copy, so later edits to that list are visible here.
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
     * A static nested class, so it can be created without a NewsByYtModel instance. All 64 fields
     * below are Strings except browse, which is an int.
     */
    public static class DataBean {

        /**
         * Kept as a String, so ids must be compared with equals, not ==.
         */
        private String id;
        private String title;
        private String sub_title;
        private String keyword;
        private String classes;
        private String tags;
        private String summary;
        /**
         * imgage_url, imagebig_url and the later imgagebig_url are three distinct fields with
         * their own accessors; setting one leaves the others unchanged.
         */
        private String imgage_url;
        private String imagebig_url;
        private String pub_name;
        private String news_content;
        private String news_htmlcontent;
        private String comment_set;
        private String is_live_pro;
        private String spicial_real_line;
        private String pub_status;
        private String orgid;
        private String orgname;
        private String userid;
        private String group_province;
        /**
         * readcount is text while browse is an int, so arithmetic on it needs Integer.parseInt.
         * That call throws NumberFormatException for null or non-digit input, for example "12a".
         */
        private String readcount;
        private String source;
        /**
         * Stored as raw text with no parsing, so sorting by it compares characters, not instants;
         * "2-1" sorts after "10-1".
         */
        private String pub_datetime;
        private String classes_name;
        private String tags_name;
        private String spicial_real_line_name;
        private String writer_id;
        private String writer_name;
        private String lg_datetime;
        private String lg_status;
        private String examine_id;
        private String examine_names;
        private String district;
        private String value;
        private String hasColunm;
        private String default_pic;
        private String number_word;
        private String new_status;
        private String recomer;
        private String recomer_name;
        /**
         * For this field, JavaBeans introspection derives the property name "ZYTjStatus" from
         * getZYTjStatus, because the first two letters after "get" are capitals. Tools that bind
         * by field name and tools that bind by accessor can therefore disagree on the key.
         */
        private String zYTjStatus;
        /**
         * A String flag, unlike the boolean status on the outer wrapper; the two are unrelated
         * fields.
         */
        private String status;
        private String dwbj_orgid;
        private String source_org;
        private String jfjy;
        private String news_source;
        private String comment_unread;
        private String sources;
        private String vr;
        private String rs;
        /**
         * The only int field; it defaults to 0, so an unset value and a real zero look the same.
         */
        private int browse;
        private String video_duration;
        private String tag;
        private String modify_user_id;
        private String modify_time;
        private String recom_status;
        private String whetheruse;
        /**
         * sort and page are Strings, so numeric ordering or paging math requires parsing first.
         */
        private String sort;
        private String page;
        private String isTop;
        /**
         * Holds one String, not a collection, so any list structure inside it must be decoded by
         * the caller.
         */
        private String extReadInfoList;
        private String btn;
        private String imgagebig_url;
        /**
         * getRead_STATUS maps to the JavaBeans property "read_STATUS", because only the first
         * letter is lowercased; this matches the field name.
         */
        private String read_STATUS;


        /**
         * Returns null until setId is called; nothing here assigns a default.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getClasses() {
            return classes;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        /**
         * Returns the imgage_url field only; imagebig_url and imgagebig_url are read through their
         * own getters.
         */
        public String getImgage_url() {
            return imgage_url;
        }

        public void setImgage_url(String imgage_url) {
            this.imgage_url = imgage_url;
        }

        public String getImagebig_url() {
            return imagebig_url;
        }

        public void setImagebig_url(String imagebig_url) {
            this.imagebig_url = imagebig_url;
        }

        public String getPub_name() {
            return pub_name;
        }

        public void setPub_name(String pub_name) {
            this.pub_name = pub_name;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getNews_htmlcontent() {
            return news_htmlcontent;
        }

        public void setNews_htmlcontent(String news_htmlcontent) {
            this.news_htmlcontent = news_htmlcontent;
        }

        public String getComment_set() {
            return comment_set;
        }

        public void setComment_set(String comment_set) {
            this.comment_set = comment_set;
        }

        public String getIs_live_pro() {
            return is_live_pro;
        }

        public void setIs_live_pro(String is_live_pro) {
            this.is_live_pro = is_live_pro;
        }

        public String getSpicial_real_line() {
            return spicial_real_line;
        }

        public void setSpicial_real_line(String spicial_real_line) {
            this.spicial_real_line = spicial_real_line;
        }

        public String getPub_status() {
            return pub_status;
        }

        public void setPub_status(String pub_status) {
            this.pub_status = pub_status;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getGroup_province() {
            return group_province;
        }

        public void setGroup_province(String group_province) {
            this.group_province = group_province;
        }

        /**
         * Returns the text as stored; a caller needing a number must convert it and handle null.
         */
        public String getReadcount() {
            return readcount;
        }

        public void setReadcount(String readcount) {
            this.readcount = readcount;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPub_datetime() {
            return pub_datetime;
        }

        public void setPub_datetime(String pub_datetime) {
            this.pub_datetime = pub_datetime;
        }

        public String getClasses_name() {
            return classes_name;
        }

        public void setClasses_name(String classes_name) {
            this.classes_name = classes_name;
        }

        public String getTags_name() {
            return tags_name;
        }

        public void setTags_name(String tags_name) {
            this.tags_name = tags_name;
        }

        public String getSpicial_real_line_name() {
            return spicial_real_line_name;
        }

        public void setSpicial_real_line_name(String spicial_real_line_name) {
            this.spicial_real_line_name = spicial_real_line_name;
        }

        public String getWriter_id() {
            return writer_id;
        }

        public void setWriter_id(String writer_id) {
            this.writer_id = writer_id;
        }

        public String getWriter_name() {
            return writer_name;
        }

        public void setWriter_name(String writer_name) {
            this.writer_name = writer_name;
        }

        public String getLg_datetime() {
            return lg_datetime;
        }

        public void setLg_datetime(String lg_datetime) {
            this.lg_datetime = lg_datetime;
        }

        public String getLg_status() {
            return lg_status;
        }

        public void setLg_status(String lg_status) {
            this.lg_status = lg_status;
        }

        public String getExamine_id() {
            return examine_id;
        }

        public void setExamine_id(String examine_id) {
            this.examine_id = examine_id;
        }

        public String getExamine_names() {
            return examine_names;
        }

        public void setExamine_names(String examine_names) {
            this.examine_names = examine_names;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getHasColunm() {
            return hasColunm;
        }

        public void setHasColunm(String hasColunm) {
            this.hasColunm = hasColunm;
        }

        public String getDefault_pic() {
            return default_pic;
        }

        public void setDefault_pic(String default_pic) {
            this.default_pic = default_pic;
        }

        public String getNumber_word() {
            return number_word;
        }

        public void setNumber_word(String number_word) {
            this.number_word = number_word;
        }

        public String getNew_status() {
            return new_status;
        }

        public void setNew_status(String new_status) {
            this.new_status = new_status;
        }

        public String getRecomer() {
            return recomer;
        }

        public void setRecomer(String recomer) {
            this.recomer = recomer;
        }

        public String getRecomer_name() {
            return recomer_name;
        }

        public void setRecomer_name(String recomer_name) {
            this.recomer_name = recomer_name;
        }

        /**
         * The accessor pair for zYTjStatus; renaming either method changes the property name that
         * reflection-based tools see.
         */
        public String getZYTjStatus() {
            return zYTjStatus;
        }

        public void setZYTjStatus(String zYTjStatus) {
            this.zYTjStatus = zYTjStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDwbj_orgid() {
            return dwbj_orgid;
        }

        public void setDwbj_orgid(String dwbj_orgid) {
            this.dwbj_orgid = dwbj_orgid;
        }

        public String getSource_org() {
            return source_org;
        }

        public void setSource_org(String source_org) {
            this.source_org = source_org;
        }

        public String getJfjy() {
            return jfjy;
        }

        public void setJfjy(String jfjy) {
            this.jfjy = jfjy;
        }

        public String getNews_source() {
            return news_source;
        }

        public void setNews_source(String news_source) {
            this.news_source = news_source;
        }

        public String getComment_unread() {
            return comment_unread;
        }

        public void setComment_unread(String comment_unread) {
            this.comment_unread = comment_unread;
        }

        public String getSources() {
            return sources;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public String getVr() {
            return vr;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        public String getRs() {
            return rs;
        }

        public void setRs(String rs) {
            this.rs = rs;
        }

        /**
         * Returns 0 when no value was set, as an int field cannot be null.
         */
        public int getBrowse() {
            return browse;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public String getVideo_duration() {
            return video_duration;
        }

        public void setVideo_duration(String video_duration) {
            this.video_duration = video_duration;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getModify_user_id() {
            return modify_user_id;
        }

        public void setModify_user_id(String modify_user_id) {
            this.modify_user_id = modify_user_id;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getRecom_status() {
            return recom_status;
        }

        public void setRecom_status(String recom_status) {
            this.recom_status = recom_status;
        }

        public String getWhetheruse() {
            return whetheruse;
        }

        public void setWhetheruse(String whetheruse) {
            this.whetheruse = whetheruse;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        /**
         * Returns the raw String; no splitting or decoding happens here.
         */
        public String getExtReadInfoList() {
            return extReadInfoList;
        }

        public void setExtReadInfoList(String extReadInfoList) {
            this.extReadInfoList = extReadInfoList;
        }

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        /**
         * Backs imgagebig_url, which is separate from imagebig_url above.
         */
        public String getImgagebig_url() {
            return imgagebig_url;
        }

        public void setImgagebig_url(String imgagebig_url) {
            this.imgagebig_url = imgagebig_url;
        }

        /**
         * The last accessor pair; like the others, the setter stores the value exactly as passed,
         * including null.
         */
        public String getRead_STATUS() {
            return read_STATUS;
        }

        public void setRead_STATUS(String read_STATUS) {
            this.read_STATUS = read_STATUS;
        }
    }
}
