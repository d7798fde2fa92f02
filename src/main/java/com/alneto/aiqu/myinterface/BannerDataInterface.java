/*
 * Two string getters for each banner entry: a game ID and a URL.
 */
package com.alneto.aiqu.myinterface;

/**
 * bannerview 的数据接口
 */
public interface BannerDataInterface {
    String getGameIdContent();
    String getUrlContent();
}
