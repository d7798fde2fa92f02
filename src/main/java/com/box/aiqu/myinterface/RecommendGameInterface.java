/*
 * Exposes a recommended game's fields as strings, one getter for each field.
 */
package com.box.aiqu.myinterface;

public interface RecommendGameInterface {
    public String getGameIdContent();
    public String getGameNameContent();
    public String getBiaoQian();
    public String getImageUrlContent();
    public String getSdbqContent();
    public String getWelfareContent();
}
