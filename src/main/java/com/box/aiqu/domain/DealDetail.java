/*
 * Holds one account listing, with no top-level status field. c holds four parts: gameinfo for the
 * game, transaction_info for the listing itself, relate_product for other listings using
 * DealBean's row type, and flag. Every field has only a getter, so the whole object is filled by
 * parsing the reply. Callers must null-check c and each part before reading, because a reply
 * without one of them leaves that field null.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One account listing with its game and related listings.
 */
public class DealDetail {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private GameinfoBean gameinfo;
        private TransactionInfoBean transaction_info;
        /**
         * Uses the same row type as DealBean's list page, so the related listings have the same
         * fields as the main listing page.
         */
        private List<DealBean.CBean.ListsBean> relate_product;
        /**
         * Kept as a plain string and never interpreted inside this class.
         */
        private String flag;

        public GameinfoBean getGameinfo() {
            return gameinfo;
        }

        public TransactionInfoBean getTransaction_info() {
            return transaction_info;
        }

        public List<DealBean.CBean.ListsBean> getRelate_product() {
            return relate_product;
        }

        public String getFlag() {
            return flag;
        }

        public static class GameinfoBean {

            private String id;
            private String pic1;
            private String gamename;
            private String gamesize;
            private String gametype;
            private String device_type2;

            public String getId() {
                return id;
            }

            public String getPic1() {
                return pic1;
            }

            public String getGamename() {
                return gamename;
            }

            public String getGamesize() {
                return gamesize;
            }

            public String getGametype() {
                return gametype;
            }

            public String getDevice_type2() {
                return device_type2;
            }
        }

        public static class TransactionInfoBean {

            private String id;
            private String xiaohao_id;
            private String nickname;
            private String server;
            private String prices;
            private String gathering;
            private String title;
            private String describe;
            private String secondary_code;
            /**
             * The listing's pictures as strings. The field stays null when the reply has no pic
             * key, so it needs a check before use.
             */
            private List<String> pic;
            /**
             * Parsed as an int, so it reads 0 when the reply leaves it out.
             */
            private int hint;
            /**
             * time and day are both strings, so they are shown as sent, with no date parsing here.
             */
            private String time;
            private String day;

            public String getId() {
                return id;
            }

            public String getXiaohao_id() {
                return xiaohao_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getServer() {
                return server;
            }

            public String getPrices() {
                return prices;
            }

            public String getGathering() {
                return gathering;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getSecondary_code() {
                return secondary_code;
            }

            public List<String> getPic() {
                return pic;
            }

            public int getHint() {
                return hint;
            }

            public String getTime() {
                return time;
            }

            public String getDay() {
                return day;
            }
        }
    }
}
