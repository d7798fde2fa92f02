package com.box.aiqu.domain;

import java.util.List;

/**
 * The user's sign-in state; a is "1" on success.
 */
public class SignResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * The last seven days, oldest first: signed in (1) or not, and the coins each gave; is_check "1" when signed in today.
     */
    public static class CBean {
        /**
         * Both lists hold one entry per day, so the same index means the same day. Index 0 is the
         * oldest day.
         */
        private List<Integer> check_week;
        private List<Integer> getcoin;
        /**
         * Text, so compare it with "1"; a missing key leaves null.
         */
        private String is_check;

        public List<Integer> getCheck_week() {
            return check_week;
        }

        public List<Integer> getGetcoin() {
            return getcoin;
        }

        public String getIs_check() {
            return is_check;
        }
    }
}
