package com.mycompany.app.web;

import android.widget.FrameLayout;

import com.mycompany.app.image.ImageViewActivity;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads a page over HTTP like WebEmgLoad, and takes the image files that its links point to (the
 * full-size images behind a page of thumbnails).
 */
public class WebHmgLoad extends WebEmgLoad {
    private static final Pattern LINK_HREF = Pattern.compile(
            "<a\\b[^>]*?\\shref\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public WebHmgLoad(ImageViewActivity activity, FrameLayout frame, String url, boolean joinThread,
                      EmgLoadListener listener) {
        super(activity, frame, url, joinThread, listener);
    }

    @Override
    public List<String> getImages(String html, String base) {
        return collect(LINK_HREF, html, base, true);
    }
}
