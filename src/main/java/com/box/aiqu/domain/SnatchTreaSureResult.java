/*
 * Holds one page of treasure-snatch goods inside c. The lists getter hands back that page's goods
 * as ListsBean rows. Each row keeps only text: id, title, the filled share, the price and two
 * picture addresses.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of the treasure-snatch goods.
 */
public class SnatchTreaSureResult {

    private CBean c;

    public CBean getC() {
        // Returns null when no page object was filled in.
        return c;
    }

    public static class CBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * One good: its price in coins per code and how far (0 to 1) its draw is filled.
         */
        public static class ListsBean {
            private String id;
            private String title;
            /**
             * Text between 0 and 1, so it must be parsed and scaled for display; for example
             * "0.35" shows as 35%.
             */
            private String percent;
            /**
             * The price per code, kept as text.
             */
            private String gold;
            private String index_big_pic;
            private String index_small_pic;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPercent() {
                return percent;
            }

            public String getGold() {
                return gold;
            }

            public String getIndex_big_pic() {
                return index_big_pic;
            }

            public String getIndex_small_pic() {
                return index_small_pic;
            }
        }
    }
}
