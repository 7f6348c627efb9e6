package com.mycompany.app.data.book;

/**
 * The sites whose ads are not blocked. The program keeps no such list and has no screen that adds
 * one, so no site is exempt and every site is cleaned while the ad block is on.
 */
public class DataBookAds {
    private static DataBookAds instance;

    public static DataBookAds getInstance() {
        if (instance == null) {
            synchronized (DataBookAds.class) {
                if (instance == null) {
                    instance = new DataBookAds();
                }
            }
        }
        return instance;
    }

    // A tab's domain, or its page's, would be kept here
    public final boolean isAllowed(String domain, String pageUrl) {
        return false;
    }
}
