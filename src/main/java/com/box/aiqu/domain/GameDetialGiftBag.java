/*
 * Defines only the row type ListsBean for gift packs, nested two levels deep; the outer class and
 * CBean hold no fields themselves.
 */
package com.box.aiqu.domain;

/**
 * Gift packs of a game.
 */
public class GameDetialGiftBag {

    public static class CBean {

        public static class ListsBean {

            private String name;
            private String card_image;
            private String excerpt;
            /**
             * remain_num is text, so a check for none left must parse it or compare it with "0" by
             * equals.
             */
            private String remain_num;
            private String status;

            public String getName() {
                return name;
            }

            public String getCard_image() {
                return card_image;
            }

            public String getExcerpt() {
                return excerpt;
            }

            public String getRemain_num() {
                return remain_num;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
