/*
 * Classifies one pending popup link on its own thread and then acts on it on the UI thread. run
 * consumes activity.mPopUrl, decodes it if needed, and passes it through an ordered chain of
 * checks: stored links, non-network URLs, scheme links and special page hosts under pop blocking,
 * image data, PDFs, media type and the pop-block level. The first match builds a PopItem with a
 * numeric type. The item is handed over in activity.mPopItem to a Runnable posted on
 * activity.mHandler, which dispatches on the type to open a tab, show the blocked notice,
 * download, open a scheme or app link, or save the image.
 */
package com.mycompany.app.web;

import android.os.Handler;
import android.text.TextUtils;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Locale;

class WebViewActivity$131 extends Thread
{
    public final WebViewActivity activity;

    public WebViewActivity$131(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        String url = activity.mPopUrl;
        WebViewActivity.PopItem item = null;
        // The pending URL is consumed here, so the next popup request must set mPopUrl again; an
        // empty or null URL skips the labeled block and leaves item null.
        activity.mPopUrl = null;
        // Each matched case fills item and leaves with break makeItem; a link that matches none
        // reaches the end of the block and becomes type 3, a plain new tab.
        makeItem:
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && !url.startsWith("://", 4) && !url.startsWith("s://", 4)) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Links stored in DataBookLink become type 16, which the UI side opens in a new tab
            // after starting the clean-URL thread on the current view.
            if (DataBookLink.getInstance().hasLink(url)) {
                item = new WebViewActivity.PopItem();
                item.type = 16;
                item.url = url;
                break makeItem;
            }

            // A non-network URL is either replaced by the URL extractUrl finds in it and
            // classified further, or turned into type 10 for the PDF opener or URL dialog.
            if (!MainUtil.isNetworkUrl(url)) {
                String target = null;
                // URLs containing a fixed host string are extracted with the true flag first, and
                // open mode 1 retries with false when that gave nothing.
                if (url.contains("yahoo.co.jp")) {
                    target = MainUtil.extractUrl(url, true);
                }
                if (PrefPdf.mOpenMode == 1 && TextUtils.isEmpty(target)) {
                    target = MainUtil.extractUrl(url, false);
                }
                if (TextUtils.isEmpty(target)) {
                    int mode = PrefPdf.mOpenMode;
                    // Open modes 0 and 1 pass the empty target as extra; any other mode stores the
                    // result of extractUrl with false.
                    String extra = mode != 0 && mode != 1 ? MainUtil.extractUrl(url, false) : target;
                    item = new WebViewActivity.PopItem();
                    item.type = 10;
                    item.url = url;
                    item.extra = extra;
                    break makeItem;
                }
                // From here on the extracted URL replaces the original for the host lookup and all
                // later checks.
                url = target;
            }

            String host = MainUtil.getHost(url, false);
            if (PrefWeb.mPopBlock != 0) {
                // A scheme link becomes type 8 when there is no page URL or DataBookPop does not
                // allow the current page.
                if (MainUtil.isSchemeLink(url, host) && (TextUtils.isEmpty(activity.mPageUrl)
                        || !DataBookPop.getInstance().isAllowed(activity.mPageUrl, activity.mPageHost))) {
                    item = new WebViewActivity.PopItem();
                    item.type = 8;
                    item.url = url;
                    break makeItem;
                }

                // On a special page host every remaining link becomes type 9, carrying the link
                // host in extra so the UI side can choose between an app link and the scheme
                // notice.
                if (MainUtil.isSpecialHost(activity.mPageHost)) {
                    item = new WebViewActivity.PopItem();
                    item.type = 9;
                    item.url = url;
                    item.extra = host;
                    break makeItem;
                }
            }

            // Inline image data becomes type 14 and is saved by the UI side instead of being
            // opened.
            if (url.startsWith("data:image")) {
                item = new WebViewActivity.PopItem();
                item.type = 14;
                item.url = url;
                break makeItem;
            }

            if (MainUtil.isPdfUrl(url)) {
                item = new WebViewActivity.PopItem();
                item.type = 5;
                item.url = url;
                break makeItem;
            }

            // media kind of the link: 4 image, 5 video, 6 audio, 0 other
            int kind = 0;
            // Links whose host ends in a fixed suffix skip media detection and keep kind 0.
            if (!TextUtils.isEmpty(url) && (TextUtils.isEmpty(host) || !host.endsWith("facebook.com"))) {
                Locale locale = Locale.US;
                String lower = url.toLowerCase(locale);
                if (lower.contains("view_img.php?") || lower.contains("view_image.php?")) {
                    kind = 4;
                } else {
                    try {
                        // The content type comes from the file name map of the lowercased URL, so
                        // e.g. .../a.png maps to image/png and gives kind 4; an exception ends
                        // detection.
                        String contentType = URLConnection.getFileNameMap().getContentTypeFor(lower);
                        if (!TextUtils.isEmpty(contentType)) {
                            String type = contentType.toLowerCase(locale);
                            if (type.startsWith("image")) {
                                kind = 4;
                            } else if (type.startsWith("video")) {
                                kind = 5;
                            } else if (type.startsWith("audio")) {
                                kind = 6;
                            }
                        } else {
                            // With no known type, the part before the last &subject= is tested by
                            // extension, e.g. .../clip.mp4&subject=x checks .../clip.mp4 and gives
                            // kind 5 if Compress accepts mp4 as video.
                            int subjectIndex = lower.lastIndexOf("&subject=");
                            if (subjectIndex != -1) {
                                String path = lower.substring(0, subjectIndex);
                                if (!TextUtils.isEmpty(path)) {
                                    if (Compress.isImageFile(path, false, false)) {
                                        kind = 4;
                                    } else {
                                        int dotIndex = path.lastIndexOf(".");
                                        if (dotIndex != -1 && Compress.isVideoType(path.substring(dotIndex + 1))) {
                                            kind = 5;
                                        } else {
                                            int dotIndex2 = path.lastIndexOf(".");
                                            if (dotIndex2 != -1 && Compress.isAudioType(path.substring(dotIndex2 + 1))) {
                                                kind = 6;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Images open as type 3, except one fixed favicon URL, which leaves item null so the
            // UI side only resets the popup.
            if (kind == 4) {
                if (!"https://www.google.com/favicon.ico".equals(url)) {
                    item = new WebViewActivity.PopItem();
                    item.type = 3;
                    item.url = url;
                }
                break makeItem;
            }

            // Only kind 0 links face the pop-block rules, and only when blocking is on and the
            // page is not allowed; video and audio links fall through to type 3.
            if (kind == 0 && PrefWeb.mPopBlock != 0
                    && !DataBookPop.getInstance().isAllowed(activity.mPageUrl, activity.mPageHost)) {
                // A page host or link host containing any popular site domain is never blocked
                // here and falls through to type 3.
                boolean popular = false;
                String pageHost = activity.mPageHost;
                if (!TextUtils.isEmpty(pageHost)) {
                    for (String domain : MainConst.popularSiteDomains) {
                        if (pageHost.contains(domain)) {
                            popular = true;
                            break;
                        }
                    }
                }
                if (!popular && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(host)) {
                    for (String domain : MainConst.popularSiteDomains) {
                        if (host.contains(domain)) {
                            popular = true;
                            break;
                        }
                    }
                }

                if (!popular) {
                    int level = PrefWeb.mPopBlock;
                    boolean blocked;
                    // Level 3 blocks every remaining link, level 2 blocks only cross-site links,
                    // and any other level blocks none, though the host and WebClean checks below
                    // can still block.
                    if (level == 3) {
                        blocked = true;
                    } else if (level == 2) {
                        // block only when the link leaves the site of the current page
                        String curHost = activity.mPageHost;
                        boolean sameSite = false;
                        if (!TextUtils.isEmpty(curHost) && !TextUtils.isEmpty(host)) {
                            try {
                                // This fixed host pair counts as one site even though the suffixes
                                // differ.
                                if (curHost.endsWith("prospekt.com") && host.endsWith("prospekte.com")) {
                                    sameSite = true;
                                } else {
                                    int schemeIndex = curHost.indexOf("://");
                                    String[] pageParts = (schemeIndex != -1
                                            ? curHost.substring(schemeIndex + 3) : curHost).split("\\.");
                                    if (pageParts != null && pageParts.length != 0) {
                                        int schemeIndex1 = host.indexOf("://");
                                        String[] hostParts = (schemeIndex1 != -1
                                                ? host.substring(schemeIndex1 + 3) : host).split("\\.");
                                        if (hostParts != null && hostParts.length != 0) {
                                            int min = Math.min(pageParts.length, hostParts.length);
                                            if (min > 2) {
                                                min--;
                                            }
                                            if (min > 0) {
                                                int index = 1;
                                                while (index <= min && pageParts[pageParts.length - index]
                                                        .equals(hostParts[hostParts.length - index])) {
                                                    index++;
                                                }
                                                sameSite = index > min;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception counts as a different site, so level 2 then
                                // blocks.
                                e.printStackTrace();
                                sameSite = false;
                            }
                        }
                        blocked = !sameSite;
                    } else {
                        blocked = false;
                    }

                    // A page on one fixed host suffix blocks every link to a different host,
                    // whatever the level.
                    if (!blocked && !TextUtils.isEmpty(activity.mPageHost) && activity.mPageHost.endsWith("avgle.com")
                            && !TextUtils.isEmpty(host) && !host.endsWith("avgle.com")) {
                        blocked = true;
                    }

                    // Links still allowed are checked by WebClean against the link's domain; with
                    // no domain the link is allowed.
                    if (!blocked) {
                        WebClean clean = WebClean.getInstance();
                        String curHost = activity.mPageHost;
                        String domain = MainUtil.getDomain(url, true);
                        blocked = !TextUtils.isEmpty(domain) ? clean.isBlocked(null, curHost, url, domain, true) : false;
                    }

                    // Blocked links become type 4, which shows the blocked-popup notice; others
                    // open as type 3.
                    item = new WebViewActivity.PopItem();
                    item.type = blocked ? 4 : 3;
                    item.url = url;
                    break makeItem;
                }
            }

            item = new WebViewActivity.PopItem();
            item.type = 3;
            item.url = url;
        }

        // The result crosses to the UI thread through mPopItem; with no handler it stays there and
        // nothing is posted.
        activity.mPopItem = item;
        Handler handler = activity.mHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                WebViewActivity activity = WebViewActivity$131.this.activity;
                WebViewActivity.PopItem item = activity.mPopItem;
                activity.mPopItem = null;
                // A null item, from an empty URL or the skipped favicon, only resets the popup.
                if (item == null) {
                    activity.resetPopup();
                    return;
                }
                int type = item.type;
                String url = item.url;
                String extra = item.extra;
                // Types 3 and 16 open a new tab whose listener resets the popup only when the tab
                // was not added; type 3 first records the link in the current view's history with
                // the page URL.
                if (type == 3) {
                    WebNestView view = activity.webView;
                    if (view != null) {
                        view.addHistory(url, activity.mPageUrl);
                    }
                    activity.addNewTab(null, url, true, PrefTts.mOpenBack, new WebViewActivity$132(activity));
                } else if (type == 16) {
                    WebNestView view = activity.webView;
                    if (view != null) {
                        // cleanUrl must be set before the thread starts, because the thread is
                        // given the view.
                        view.cleanUrl = url;
                        new WebNestView$3(view).start();
                    }
                    activity.addNewTab(null, url, true, PrefTts.mOpenBack, new WebViewActivity$133(activity));
                } else if (type == 4) {
                    activity.showBlockedPopup(url);
                } else if (type == 5) {
                    activity.resetPopup();
                    WebViewActivity.startDownload(activity, url, null, "application/pdf", 0L, false);
                } else if (type == 8) {
                    activity.openSchemeUrl(url, true, false);
                } else if (type == 9) {
                    activity.resetPopup();
                    // extra holds the link host stored for type 9, so a link to a special host
                    // opens as an app link and any other shows the scheme notice.
                    if (MainUtil.isSpecialHost(extra)) {
                        activity.openAppLink(url, activity.mPageUrl);
                    } else {
                        activity.showSchemeNotice(true);
                    }
                } else if (type == 10) {
                    activity.resetPopup();
                    // Open mode 0 shows the URL in a dialog kept in mUrlDialog; other modes pass
                    // the URL and the extracted extra to openPdfUrl.
                    if (PrefPdf.mOpenMode != 0) {
                        activity.openPdfUrl(url, extra, false);
                    } else {
                        activity.mUrlDialog = MainUtil.showUrlDialog(activity, url);
                    }
                } else if (type == 14) {
                    activity.resetPopup();
                    activity.saveDataImage(url, true);
                }
            }
        });
    }
}
