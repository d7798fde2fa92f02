/*
 * Gives every rank list one row shape. The constructor takes all nine values at once, and there
 * are no setters, so a row is fixed once built. The rank replies name their ranked value
 * differently (num, total_money, goldcoin, money), and total holds whichever one applies.
 */
package com.box.aiqu.domain;

/**
 * One row of a rank list as shown, built from any of the rank replies.
 */
public class RealRank {

    private int rank_num;
    private String avatar;
    private String username;
    private String nickname;
    private int game_level;
    private int sign_level;
    private int comment_level;
    private String total;
    private String total_level;

    /**
     * Argument order matters because three ints sit among the strings. For example, new
     * RealRank(1, avatar, login, nick, 3, 2, 1, "500", "6") stores 3 as the game level, 2 as the
     * sign level and 1 as the comment level.
     */
    public RealRank(int rank_num, String avatar, String username, String nickname, int game_level,
                    int sign_level, int comment_level, String total, String total_level) {
        this.rank_num = rank_num;
        this.avatar = avatar;
        this.username = username;
        this.nickname = nickname;
        this.game_level = game_level;
        this.sign_level = sign_level;
        this.comment_level = comment_level;
        this.total = total;
        this.total_level = total_level;
    }

    public int getRank_num() {
        return rank_num;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGame_level() {
        return game_level;
    }

    public int getSign_level() {
        return sign_level;
    }

    public int getComment_level() {
        return comment_level;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_level() {
        return total_level;
    }
}
