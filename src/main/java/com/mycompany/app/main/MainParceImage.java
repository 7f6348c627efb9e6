package com.mycompany.app.main;

/** Images parsed from a page for saving. */
public class MainParceImage {

    /** state: 1 running, 3 done, 4 failed. */
    public static class ImageItem {
        public String url;
        public String referer;
        public String fileName;
        public String dirPath;
        public String dirName;
        public int state;
        public boolean isGif;
    }
}
