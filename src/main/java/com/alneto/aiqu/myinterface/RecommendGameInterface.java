/*
 * Six string getters describe one recommended game entry, such as its ID, image URL and name.
 */
package com.alneto.aiqu.myinterface;

/**
 * 首页分页以及置顶数据 获取  接口
 */
public interface RecommendGameInterface {
    String getGameIdContent();
    String getImageUrlContent();
    String getBiaoQian();
    String getGameNameContent();
    String getSdbqContent();
    String getWelfareContent();

}
