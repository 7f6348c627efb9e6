package com.mycompany.app.data;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The news headlines of the chosen topic and region, read from the news feed. Each headline is a
 * quick item of type 7.
 */
public class DataNews {
    /**
     * Where the feed comes from; a test points it at a local server.
     */
    public static String newsUrl = "https://news.google.com/rss";
    // Topics 1 to 8 of the news menu; 0 is the headlines and 9 a search.
    private static final String[] TOPICS = {null, "WORLD", "NATION", "BUSINESS", "TECHNOLOGY",
            "ENTERTAINMENT", "SPORTS", "SCIENCE", "HEALTH"};
    private static final Pattern ITEM = Pattern.compile("<item>(.*?)</item>", Pattern.DOTALL);
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern LINK = Pattern.compile("<link>(.*?)</link>", Pattern.DOTALL);

    private static DataNews instance;
    private List<QuickAdapter.QuickItem> items;
    public String loadedUrl;

    public static DataNews getInstance() {
        if (instance == null) {
            synchronized (DataNews.class) {
                if (instance == null) {
                    instance = new DataNews();
                }
            }
        }
        return instance;
    }

    public final synchronized QuickAdapter.QuickItem getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    // Drops the headlines so that the next load reads the feed again.
    public final synchronized void reset() {
        items = null;
        loadedUrl = null;
    }

    /**
     * The feed address for the topic (PrefZtwo.mNewsTopic; 9 searches mNewsSearch) and the region
     * (row PrefZtwo.mNewsLang2 of the locale table; row 0 is the device's).
     */
    public static String getNewsUrl() {
        String lang;
        String country;
        int index = PrefZtwo.mNewsLang2;
        if (index > 0 && index < MainConst.localeTable.length) {
            lang = MainConst.localeTable[index][1];
            country = MainConst.localeTable[index][2];
        } else {
            Locale locale = Locale.getDefault();
            lang = locale.getLanguage();
            country = locale.getCountry();
        }
        if (TextUtils.isEmpty(lang)) {
            lang = "en";
        }
        if (TextUtils.isEmpty(country)) {
            country = "US";
        }
        StringBuilder builder = new StringBuilder(newsUrl);
        int topic = PrefZtwo.mNewsTopic;
        if (topic == 9 && !TextUtils.isEmpty(PrefZtwo.mNewsSearch)) {
            try {
                builder.append("/search?q=").append(URLEncoder.encode(PrefZtwo.mNewsSearch, "UTF-8")).append('&');
            } catch (Exception e) {
                builder.append('?');
            }
        } else if (topic > 0 && topic < TOPICS.length) {
            builder.append("/headlines/section/topic/").append(TOPICS[topic]).append('?');
        } else {
            builder.append('?');
        }
        builder.append("hl=").append(lang).append('-').append(country);
        builder.append("&gl=").append(country);
        builder.append("&ceid=").append(country).append(':').append(lang);
        return builder.toString();
    }

    /**
     * Reads the feed unless the same one is loaded; returns the headlines, or null when the feed
     * could not be read. Runs on a worker thread.
     */
    public final List<QuickAdapter.QuickItem> load() {
        String url = getNewsUrl();
        synchronized (this) {
            if (items != null && url.equals(loadedUrl)) {
                return new ArrayList<>(items);
            }
        }
        HttpURLConnection connection = MainUtil.getHttpConn(3000, 10000, url, null, true);
        if (connection == null) {
            return null;
        }
        String feed = null;
        try {
            feed = MainUtil.readStream(connection.getInputStream(), "gzip".equals(connection.getContentEncoding()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            connection.disconnect();
        }
        if (feed == null) {
            return null;
        }
        List<QuickAdapter.QuickItem> list = new ArrayList<>();
        Matcher matcher = ITEM.matcher(feed);
        while (matcher.find()) {
            String title = getTag(TITLE, matcher.group(1));
            String link = getTag(LINK, matcher.group(1));
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(link)) {
                continue;
            }
            QuickAdapter.QuickItem item = new QuickAdapter.QuickItem();
            item.type = 7;
            item.title = title;
            item.url = link;
            list.add(item);
        }
        synchronized (this) {
            items = list;
            loadedUrl = url;
        }
        return new ArrayList<>(list);
    }

    private static String getTag(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String value = matcher.group(1).trim();
        if (value.startsWith("<![CDATA[") && value.endsWith("]]>")) {
            return value.substring(9, value.length() - 3).trim();
        }
        return (Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(value)).toString().trim();
    }
}
