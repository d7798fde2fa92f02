/*
 * Holds a game-detail response as plain mutable objects that Gson fills by reflection. Gson
 * matches each JSON key to a field name, or to a @SerializedName value where one is given. The
 * outer object carries an int, a String, an Object and one nested CBean. CBean holds strings plus
 * lists of the nested PhotoBean, KfBean, GiftBean and ActivityBean types. Data flows one way: the
 * JSON tree is mapped into these objects, then callers read them through the getters. No method
 * validates, converts or copies anything, so an absent key leaves its field null, or 0 for the
 * int.
 */
package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏详情
 */
public class GameDetail {

    // Field names are the JSON keys of the response
    private int a;
    /**
     * Read only from the matching top-level key, like the int above it. JSON null or a missing key
     * leaves it null, so callers must not assume text is present.
     */
    private String b;
    /**
     * Holds the nested game object. It is null whenever the response omits this key or sends null,
     * so a chain such as getC().getGamename() needs a null check first.
     */
    private CBean c;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds here: a map for an object, a list
     * for an array, a Double for any number (7 becomes 7.0), a String or a Boolean. Callers must
     * test the type before casting.
     */
    private Object d;

    /**
     * Returns 0 when the key is absent. Gson also skips a JSON null for a primitive field, so null
     * arrives as 0 too and cannot be told apart from a real 0.
     */
    public int getA() {
        return a;
    }

    /**
     * Setters only matter for objects built in code. Gson writes fields directly and never calls
     * them, so logic added to a setter would not run during parsing.
     */
    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public Object getD() {
        return d;
    }

    public void setD(Object d) {
        this.d = d;
    }

    /**
     * Static, so instances need no enclosing GameDetail. That lets Gson create one for the c key
     * on its own, and lets code build one with new GameDetail.CBean().
     */
    public static class CBean {

        /**
         * Every scalar here is a String, even for keys whose values look numeric. Gson's String
         * handling accepts JSON numbers and booleans as text, so 1500 arrives as "1500" and true
         * as "true". Any arithmetic needs an explicit parse that copes with null or non-numeric
         * text.
         */
        private String id;
        private String gamename;
        private String downloadnum;
        private String welfare;
        private String gamesize;
        private String content;
        private String gametype;
        private String apkname;
        private String ios_apkname;
        private String pic1;
        private String excerpt;
        private String fanli;
        private String openurl;
        private String box_content;
        private String score;
        private String box_discount;
        private String updatetime;
        /**
         * Flag-like keys such as this one, is_fenbao, is_group and isdisplay stay as raw strings.
         * Compare them as text, since no boolean conversion happens in this class.
         */
        private String is_bt;
        private String android_url;
        private String firstpay;
        private String is_fenbao;
        private String lbdjqnum;
        private String booking;
        private String ios_url;
        private String gm_url;
        private String is_group;
        private String b_display;
        private String isdisplay;
        private String iosvip_url;
        private String tag;
        private String gm_iosurl;
        private String videourl;
        private String gm_id;
        private String pic4;
        private String video_size;
        private String countcomment;
        private String groupid;
        private String limitJoinGroupMoney;
        private String ios_url_kz;
        private String haveMb;
        private String isEnterpriseSignType;
        private String personSignType;
        private String udidpersonSignType;
        private String gmPermissionType;
        private String yxtype;
        private String gameDownUrl;
        private String weburl;
        private String isdjqlq;
        /**
         * abstract is a reserved word in Java, so the field is named abstractX and the annotation
         * maps it back to the JSON key. Dropping the annotation would make Gson look for
         * "abstractX" and leave the field null.
         */
        @SerializedName("abstract")
        private String abstractX;
        /**
         * A separate key from abstract; nothing in this class links the two or falls back from one
         * to the other.
         */
        private String cellAbstract;
        private String vippic;
        /**
         * Each element is a JSON object whose url key fills a PhotoBean. The list is null, not
         * empty, when the key is missing, so loops need a guard.
         */
        private List<PhotoBean> photo;
        /**
         * A plain string array. A JSON object inside this array fails the whole parse rather than
         * being skipped.
         */
        private List<String> fuli;
        private List<KfBean> kf;
        /**
         * gift, paygift and levelgift all use GiftBean, so the three arrays share one element
         * shape. Adding or renaming a GiftBean field changes the mapping of all three at once.
         */
        private List<GiftBean> gift;
        private List<GiftBean> paygift;
        private List<String> biaoq;
        /**
         * Elements map to ActivityBean, whose openurl is its own field, distinct from the openurl
         * of this class.
         */
        private List<ActivityBean> activity;
        private List<GiftBean> levelgift;

        /**
         * Accessors are not ordered like the fields; vippic and levelgift sit away from their
         * field positions, which has no effect on parsing.
         */
        public String getVippic() {
            return vippic;
        }

        public void setVippic(String vippic) {
            this.vippic = vippic;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGametype() {
            return gametype;
        }

        public void setGametype(String gametype) {
            this.gametype = gametype;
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

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getFanli() {
            return fanli;
        }

        public void setFanli(String fanli) {
            this.fanli = fanli;
        }

        public String getOpenurl() {
            return openurl;
        }

        public void setOpenurl(String openurl) {
            this.openurl = openurl;
        }

        public String getBox_content() {
            return box_content;
        }

        public void setBox_content(String box_content) {
            this.box_content = box_content;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getBox_discount() {
            return box_discount;
        }

        public void setBox_discount(String box_discount) {
            this.box_discount = box_discount;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(String is_bt) {
            this.is_bt = is_bt;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getFirstpay() {
            return firstpay;
        }

        public void setFirstpay(String firstpay) {
            this.firstpay = firstpay;
        }

        public String getIs_fenbao() {
            return is_fenbao;
        }

        public void setIs_fenbao(String is_fenbao) {
            this.is_fenbao = is_fenbao;
        }

        public String getLbdjqnum() {
            return lbdjqnum;
        }

        public void setLbdjqnum(String lbdjqnum) {
            this.lbdjqnum = lbdjqnum;
        }

        public List<GiftBean> getLevelgift() {
            return levelgift;
        }

        public void setLevelgift(List<GiftBean> levelgift) {
            this.levelgift = levelgift;
        }

        public String getBooking() {
            return booking;
        }

        public void setBooking(String booking) {
            this.booking = booking;
        }

        public String getIos_url() {
            return ios_url;
        }

        public void setIos_url(String ios_url) {
            this.ios_url = ios_url;
        }

        public String getGm_url() {
            return gm_url;
        }

        public void setGm_url(String gm_url) {
            this.gm_url = gm_url;
        }

        public String getIs_group() {
            return is_group;
        }

        public void setIs_group(String is_group) {
            this.is_group = is_group;
        }

        public String getB_display() {
            return b_display;
        }

        public void setB_display(String b_display) {
            this.b_display = b_display;
        }

        public String getIsdisplay() {
            return isdisplay;
        }

        public void setIsdisplay(String isdisplay) {
            this.isdisplay = isdisplay;
        }

        public String getIosvip_url() {
            return iosvip_url;
        }

        public void setIosvip_url(String iosvip_url) {
            this.iosvip_url = iosvip_url;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getGm_iosurl() {
            return gm_iosurl;
        }

        public void setGm_iosurl(String gm_iosurl) {
            this.gm_iosurl = gm_iosurl;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getGm_id() {
            return gm_id;
        }

        public void setGm_id(String gm_id) {
            this.gm_id = gm_id;
        }

        public String getPic4() {
            return pic4;
        }

        public void setPic4(String pic4) {
            this.pic4 = pic4;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getCountcomment() {
            return countcomment;
        }

        public void setCountcomment(String countcomment) {
            this.countcomment = countcomment;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getLimitJoinGroupMoney() {
            return limitJoinGroupMoney;
        }

        public void setLimitJoinGroupMoney(String limitJoinGroupMoney) {
            this.limitJoinGroupMoney = limitJoinGroupMoney;
        }

        public String getIos_url_kz() {
            return ios_url_kz;
        }

        public void setIos_url_kz(String ios_url_kz) {
            this.ios_url_kz = ios_url_kz;
        }

        public String getHaveMb() {
            return haveMb;
        }

        public void setHaveMb(String haveMb) {
            this.haveMb = haveMb;
        }

        public String getIsEnterpriseSignType() {
            return isEnterpriseSignType;
        }

        public void setIsEnterpriseSignType(String isEnterpriseSignType) {
            this.isEnterpriseSignType = isEnterpriseSignType;
        }

        public String getPersonSignType() {
            return personSignType;
        }

        public void setPersonSignType(String personSignType) {
            this.personSignType = personSignType;
        }

        public String getUdidpersonSignType() {
            return udidpersonSignType;
        }

        public void setUdidpersonSignType(String udidpersonSignType) {
            this.udidpersonSignType = udidpersonSignType;
        }

        public String getGmPermissionType() {
            return gmPermissionType;
        }

        public void setGmPermissionType(String gmPermissionType) {
            this.gmPermissionType = gmPermissionType;
        }

        public String getYxtype() {
            return yxtype;
        }

        public void setYxtype(String yxtype) {
            this.yxtype = yxtype;
        }

        public String getGameDownUrl() {
            return gameDownUrl;
        }

        public void setGameDownUrl(String gameDownUrl) {
            this.gameDownUrl = gameDownUrl;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public String getIsdjqlq() {
            return isdjqlq;
        }

        public void setIsdjqlq(String isdjqlq) {
            this.isdjqlq = isdjqlq;
        }

        public String getCellAbstract() {
            return cellAbstract;
        }

        public void setCellAbstract(String cellAbstract) {
            this.cellAbstract = cellAbstract;
        }

        /**
         * Code reaches this value only through the abstractX accessors. The JSON key abstract
         * appears solely in the field annotation.
         */
        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing it changes this
         * object for every holder. The same holds for the other list getters below.
         */
        public List<PhotoBean> getPhoto() {
            return photo;
        }

        /**
         * Stores the caller's list reference as given, so later changes the caller makes to that
         * list show up here.
         */
        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public List<KfBean> getKf() {
            return kf;
        }

        public void setKf(List<KfBean> kf) {
            this.kf = kf;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        public List<GiftBean> getPaygift() {
            return paygift;
        }

        public void setPaygift(List<GiftBean> paygift) {
            this.paygift = paygift;
        }

        public List<String> getBiaoq() {
            return biaoq;
        }

        public void setBiaoq(List<String> biaoq) {
            this.biaoq = biaoq;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        /**
         * Wraps the single url string of one photo element. An element without url leaves it null.
         */
        public static class PhotoBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One entry of the kf array. start_time, servestop and istoday are kept as raw text, so
         * any date or flag logic must parse them outside this class.
         */
        public static class KfBean {

            private String gid;
            private String start_time;
            private String servername;
            private String servestop;
            private String istoday;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getServername() {
                return servername;
            }

            public void setServername(String servername) {
                this.servername = servername;
            }

            public String getServestop() {
                return servestop;
            }

            public void setServestop(String servestop) {
                this.servestop = servestop;
            }

            public String getIstoday() {
                return istoday;
            }

            public void setIstoday(String istoday) {
                this.istoday = istoday;
            }
        }

        /**
         * Shared element type for gift, paygift and levelgift. Here end_time is a String, whereas
         * GiftCode.CBean declares its end_time as a boolean, so the two JSON shapes differ for the
         * same key name.
         */
        public static class GiftBean {

            private String giftid;
            private String name;
            private String excerpt;
            private String card_context;
            /**
             * remain_num and paymoney are text like every other scalar here. Convert them before
             * comparing, since "10" sorts before "9" as a string.
             */
            private String remain_num;
            private String paymoney;
            private String end_time;
            private String status;
            private String card_info;
            private String use_explain;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getExcerpt() {
                return excerpt;
            }

            public void setExcerpt(String excerpt) {
                this.excerpt = excerpt;
            }

            public String getCard_context() {
                return card_context;
            }

            public void setCard_context(String card_context) {
                this.card_context = card_context;
            }

            public String getRemain_num() {
                return remain_num;
            }

            public void setRemain_num(String remain_num) {
                this.remain_num = remain_num;
            }

            public String getPaymoney() {
                return paymoney;
            }

            public void setPaymoney(String paymoney) {
                this.paymoney = paymoney;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCard_info() {
                return card_info;
            }

            public void setCard_info(String card_info) {
                this.card_info = card_info;
            }

            /**
             * The giftid accessors come after the others although the field is declared first; the
             * order has no effect on Gson mapping.
             */
            public String getGiftid() {
                return giftid;
            }

            public void setGiftid(String giftid) {
                this.giftid = giftid;
            }

            public String getUse_explain() {
                return use_explain;
            }

            public void setUse_explain(String use_explain) {
                this.use_explain = use_explain;
            }
        }

        /**
         * Element type of the activity list; all four values are strings read straight from each
         * array object.
         */
        public static class ActivityBean {
            private String id;
            private String post_title;
            private String openurl;
            private String titlelb;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPost_title() {
                return post_title;
            }

            public void setPost_title(String post_title) {
                this.post_title = post_title;
            }

            public String getOpenurl() {
                return openurl;
            }

            public void setOpenurl(String openurl) {
                this.openurl = openurl;
            }

            public String getTitlelb() {
                return titlelb;
            }

            public void setTitlelb(String titlelb) {
                this.titlelb = titlelb;
            }
        }
    }
}
