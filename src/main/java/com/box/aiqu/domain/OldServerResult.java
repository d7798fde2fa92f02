package com.box.aiqu.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of game servers (opened or about to open).
 */
public class OldServerResult {

    /**
     * There is no now_page here, unlike the other paged results. The current page is not carried
     * in this reply.
     */
    private int total_page;
    private List<ServerBean> server;

    public int getTotal_page() {
        return total_page;
    }

    public List<ServerBean> getServer() {
        return server;
    }

    /**
     * One server of a game; start_time is a time stamp in seconds, as text.
     */
    public static class ServerBean {
        private String gid;
        private String gamename;
        private String pic;
        private String servername;
        private String sid;
        /**
         * Convert with a long. Stamps past 2147483 seconds, times 1000, exceed int's 2147483647,
         * so Long.parseLong(s) * 1000 is needed for milliseconds.
         */
        private String start_time;
        /**
         * The server's "abstract" key, a Java keyword.
         */
        @SerializedName("abstract")
        private String abstractX;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }

        public String getServername() {
            return servername;
        }

        public String getSid() {
            return sid;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getAbstractX() {
            return abstractX;
        }
    }
}
