package com.mycompany.app.web;

import com.mycompany.app.main.MainActivity;

public class WebViewActivity extends MainActivity {

    // downloads and saving (issue 5)
    /** A social site's media of the page, for the download dialog. */
    public static class FaceItem {
        public String url;
        public String fileName;
        public String title;
    }
}
