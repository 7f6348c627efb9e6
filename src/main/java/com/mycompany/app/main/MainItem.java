package com.mycompany.app.main;

/**
 * Plain data rows that the lists, the list loaders and the image loader pass around.
 */
public class MainItem {

    /**
     * One row of a list: a bookmark, a filter, a saved login or a permission entry.
     */
    public static class ChildItem {
        public int index;
        public int type;
        public int position;
        public int itemType;
        public int bgColor;
        public int iconRes;
        public int allowFlags;
        public int blockFlags;
        public long id;
        public long time;
        public long imageId;
        public String url;
        public String title;
        public String pageUrl;
        public String path;
        public String label;
        public String timeText;
        public String subText;
        public String userName;
        public String userPass;
    }

    /**
     * An image request: the kind of item, its path and the icon style to show.
     */
    public static class ViewItem {
        public int type;
        public String path;
        public int iconType;
        public boolean isIcon;
    }
}
