/*
 * Models a Gson-mapped response with an int a, two Strings b and c, and a DBean d whose fields
 * hold a game's attributes as text. The types only store and return fields through trivial
 * accessors, with no validation and no derived value. Unlike GameDetail, this response has no
 * nested lists, and photo here is a single String, so a photo value that fits one class fails to
 * parse into the other. Field names are the JSON keys, so renaming a field changes what is read
 * unless it is annotated.
 */
package com.alneto.aiqu.domain;

import com.google.gson.annotations.SerializedName;

/**
 * a is a primitive int, so an absent key reads as 0, and a JSON value outside int range makes
 * parsing fail instead of wrapping; b, c and d stay null when their keys are missing.
 */
public class GameDetialMessageResult {
    private int a;
    private String b;
    private String c;
    private DBean d;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    /**
     * Returns null when d was absent, so reading any DBean field through getD() needs a null check
     * first.
     */
    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Static nested class, so it is created without a GameDetialMessageResult instance. Every
     * field is a String, so numeric, date and flag values all reach callers as raw text.
     */
    public static class DBean {
        /**
         * listorder and count-like values such as downloadnum are text, so sorting by them
         * compares strings: "10" sorts before "9" unless the caller parses them to numbers first.
         */
        private String listorder;
        private String id;
        private String gamename;
        /**
         * short is a Java keyword, so the field is shortX and this annotation binds it to the JSON
         * key "short"; without the annotation, Gson would look for a key named shortX.
         */
        @SerializedName("short")
        private String shortX;
        private String tag;
        private String gametype;
        private String pic1;
        private String pic2;
        private String pic3;
        private String payto;
        private String content;
        /**
         * ishot and isdisplay are text, not booleans. Boolean.parseBoolean would turn numeric text
         * such as "1" into false, so compare the string directly and handle null separately.
         */
        private String ishot;
        private String game_web;
        private String game_bbs;
        private String game_guide;
        private String currency;
        /**
         * addtime and updatetime are kept as raw text, with no date or timestamp parsing or
         * checking, so ordering by them depends on the format the response uses.
         */
        private String addtime;
        private String downloadnum;
        private String qq;
        private String isdisplay;
        private String keywords;
        private String cpa;
        private String pic4;
        private String pay_status;
        private String gamesize;
        private String operators;
        private String model;
        private String type;
        /**
         * Each platform has a link and a separate image field (android_url with android_url_image,
         * ios_url with ios_url_image) plus its own version string. Nothing ties a pair together,
         * so either half can be null on its own.
         */
        private String android_url;
        private String android_url_image;
        private String ios_url;
        private String ios_url_image;
        private String updatetime;
        private String android_version;
        private String ios_version;
        private String language;
        private String grade;
        private String platform;
        private String platform_id;
        private String update_info;
        private String transfer;
        private String parameter;
        private String device_type;
        private String pinyin;
        private String pic;
        private String cps_type;
        /**
         * Kept as text; any arithmetic needs conversion by the caller, and no range check happens
         * here.
         */
        private String cps_ratio;
        /**
         * photo is one String here, unlike the list of PhotoBean objects in GameDetail.CBean; a
         * JSON array under this key fails to parse into this field.
         */
        private String photo;
        private String apkname;
        private String ios_apkname;
        private String game_source;
        private String firstpay;
        private String otherpay;
        private String vippic;
        /**
         * vippic and excerpt come last both as fields and as accessors, but declaration order does
         * not affect Gson mapping, which matches by name.
         */
        private String excerpt;

        public String getId() {
            return id;
        }

        /**
         * Stores the id exactly as given; nothing here checks it against any other id, including
         * GameDetail.CBean's id.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getListorder() {
            return listorder;
        }

        public void setListorder(String listorder) {
            this.listorder = listorder;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        /**
         * Accessor for the "short" key; the X suffix exists only because short cannot be an
         * identifier.
         */
        public String getShortX() {
            return shortX;
        }

        public void setShortX(String shortX) {
            this.shortX = shortX;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getGametype() {
            return gametype;
        }

        public void setGametype(String gametype) {
            this.gametype = gametype;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        public String getPayto() {
            return payto;
        }

        public void setPayto(String payto) {
            this.payto = payto;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public String getGame_web() {
            return game_web;
        }

        public void setGame_web(String game_web) {
            this.game_web = game_web;
        }

        public String getGame_bbs() {
            return game_bbs;
        }

        public void setGame_bbs(String game_bbs) {
            this.game_bbs = game_bbs;
        }

        public String getGame_guide() {
            return game_guide;
        }

        public void setGame_guide(String game_guide) {
            this.game_guide = game_guide;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Returns the count as text. Integer.parseInt on it throws NumberFormatException when it
         * is null, empty or contains separators, for example "1,024".
         */
        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getIsdisplay() {
            return isdisplay;
        }

        public void setIsdisplay(String isdisplay) {
            this.isdisplay = isdisplay;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getCpa() {
            return cpa;
        }

        public void setCpa(String cpa) {
            this.cpa = cpa;
        }

        public String getPic4() {
            return pic4;
        }

        public void setPic4(String pic4) {
            this.pic4 = pic4;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getOperators() {
            return operators;
        }

        public void setOperators(String operators) {
            this.operators = operators;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getAndroid_url_image() {
            return android_url_image;
        }

        public void setAndroid_url_image(String android_url_image) {
            this.android_url_image = android_url_image;
        }

        public String getIos_url() {
            return ios_url;
        }

        public void setIos_url(String ios_url) {
            this.ios_url = ios_url;
        }

        public String getIos_url_image() {
            return ios_url_image;
        }

        public void setIos_url_image(String ios_url_image) {
            this.ios_url_image = ios_url_image;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getAndroid_version() {
            return android_version;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public String getIos_version() {
            return ios_version;
        }

        public void setIos_version(String ios_version) {
            this.ios_version = ios_version;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        public String getUpdate_info() {
            return update_info;
        }

        public void setUpdate_info(String update_info) {
            this.update_info = update_info;
        }

        public String getTransfer() {
            return transfer;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCps_type() {
            return cps_type;
        }

        public void setCps_type(String cps_type) {
            this.cps_type = cps_type;
        }

        public String getCps_ratio() {
            return cps_ratio;
        }

        public void setCps_ratio(String cps_ratio) {
            this.cps_ratio = cps_ratio;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getApkname() {
            return apkname;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public String getIos_apkname() {
            return ios_apkname;
        }

        public void setIos_apkname(String ios_apkname) {
            this.ios_apkname = ios_apkname;
        }

        public String getGame_source() {
            return game_source;
        }

        public void setGame_source(String game_source) {
            this.game_source = game_source;
        }

        public String getFirstpay() {
            return firstpay;
        }

        public void setFirstpay(String firstpay) {
            this.firstpay = firstpay;
        }

        public String getOtherpay() {
            return otherpay;
        }

        public void setOtherpay(String otherpay) {
            this.otherpay = otherpay;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getVippic() {
            return vippic;
        }

        public void setVippic(String vippic) {
            this.vippic = vippic;
        }
    }
}
