/*
 * Holds a list of rows; besides the read-only id, nickname and hint, each row has a checked flag
 * that the app can flip.
 */
package com.box.aiqu.domain;

import java.util.List;

/**
 * The user's sub-accounts in one game.
 */
public class DealsellXiaohao {

    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {

        private String xiaohao_id;
        private String nickname;
        private String hint;
        /**
         * checked is the one field with a setter; it starts false, and a change affects only this
         * object in memory.
         */
        private boolean checked;

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHint() {
            return hint;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
