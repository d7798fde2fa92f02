/*
 * Holds one reply in three parts: text fields a and b, and c, an object with int page numbers and
 * a list of goods rows whose values are all text.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * One page of goods that can be exchanged.
 */
public class MallExchangeResult {

    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private int now_page;
        private int total_page;
        private List<ListsBean> lists;

        /**
         * Page numbers are ints here and default to 0 if never set; e.g. now_page 2 against
         * total_page 4 leaves pages 3 and 4.
         */
        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {

            private String gid;
            private String name;
            private String image;
            private String price;
            private String quantity;
            /**
             * lastid is carried as text on each row; the class does not interpret it, so a caller
             * reads it from whichever row it needs.
             */
            private String lastid;

            public String getGid() {
                return gid;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getLastid() {
                return lastid;
            }
        }
    }
}
