/*
 * Queues a captured page for parsing on a worker thread. It takes and clears the view's parse
 * fields. Then, only when the shared WebClean instance is ready, parsing is on and HTML is
 * present, it adds an item to the parse list under parseLock and starts parsing.
 */
package com.mycompany.app.web;

import java.util.ArrayList;

class WebNestView$8$1$1 extends Thread {
    public final WebNestView$8 this$2;

    public WebNestView$8$1$1(WebNestView$8 task) {
        super();
        this.this$2 = task;
    }

    @Override
    public final void run() {
        WebNestView view = this.this$2.this$0;
        String url = view.parseUrl;
        String title = view.parseTitle;
        String html = view.parseHtml;
        view.parseUrl = null;
        view.parseTitle = null;
        view.parseHtml = null;
        WebClean clean = WebClean.getInstance();
        if (clean.ready && clean.parseOn && html != null) {
            clean.parseDirty = true;

            try {
                synchronized (clean.parseLock) {
                    WebClean.ParseItem item = new WebClean.ParseItem();
                    item.url = url;
                    item.title = title;
                    item.html = html;
                    // The list is created on the first item. Holding parseLock makes creating the
                    // list and adding to it one step for all code that uses the lock.
                    if (clean.parseList == null) {
                        clean.parseList = new ArrayList<>();
                    }
                    clean.parseList.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            clean.startParse();
        }
    }
}
