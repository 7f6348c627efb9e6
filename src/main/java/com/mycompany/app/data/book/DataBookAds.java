package com.mycompany.app.data.book;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * The sites whose ads are not blocked, by domain. The program has no screen that adds one yet,
 * so every site is cleaned while the ad block is on.
 */
public class DataBookAds {
    private static DataBookAds instance;
    private final Set<String> domains = new HashSet<>();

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

    // The tab's domain, or the domain of its page, is kept
    public final boolean isAllowed(String domain, String pageUrl) {
        String pageDomain = MainUtil.getDomain(pageUrl, true);
        synchronized (domains) {
            return (!TextUtils.isEmpty(domain) && domains.contains(domain))
                    || (!TextUtils.isEmpty(pageDomain) && domains.contains(pageDomain));
        }
    }
}
