package com.mycompany.app.web;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The frame of one tab: it holds the tab's web view inside the activity's content frame.
 */
public class WebNestFrame extends FrameLayout {
    public WebNestView webView;
    public boolean isShortcut;
    public List<String> pageList;
    /** How far a sideways swipe on the bottom bar has moved the tab. */
    public float swipeOffset;

    public WebNestFrame(Context context) {
        super(context);
    }

    /**
     * Puts the web view in the frame, in place of the one it held; null empties the frame.
     */
    public void setWebView(WebNestView view) {
        if (webView == view) {
            return;
        }
        if (webView != null) {
            removeView(webView);
        }
        webView = view;
        if (view != null) {
            if (view.getParent() instanceof FrameLayout) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public WebNestView getWebView() {
        return webView;
    }

    /**
     * The frame of the current tab is shown; the others stay hidden.
     */
    public void setActive(boolean active) {
        setVisibility(active ? VISIBLE : GONE);
        if (webView != null) {
            webView.setActive(active);
        }
    }

    public void setShortcut(boolean shortcut) {
        isShortcut = shortcut;
    }

    public void setPageList(List<String> list) {
        pageList = list;
    }

    /**
     * How far the tab is dragged down.
     */
    public float getTabY() {
        return getTranslationY();
    }

    /** The tab that this frame showed, kept while the frame waits for an undo. */
    public WebTabAdapter.WebTabItem backItem;

    public WebTabAdapter.WebTabItem getBackItem() {
        return backItem;
    }

    /** The held frame comes back: its web view runs again. */
    public void restore() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** The frame is given up: its web view is destroyed. */
    public void destroyFrame(Object unused) {
        WebNestView view = webView;
        setWebView(null);
        backItem = null;
        if (view != null) {
            view.listener = null;
            view.destroy();
        }
    }

    // A frame that a link from another app opened
    public boolean isExternal;

    public void setExternal(boolean external) {
        isExternal = external;
    }
}
