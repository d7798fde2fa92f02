/*
 * Supplies a banner's URL content and game id as strings.
 */
package com.box.aiqu.myinterface;

public interface BannerDataInterface {

    public String getUrlContent();
    public String getGameIdContent();
}
