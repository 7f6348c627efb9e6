/*
 * Passes one WebNestView's chrome events on. Progress, title, full-screen custom views and popup
 * windows go to the view's listener, while JavaScript dialogs, permission requests and the file
 * chooser go to the WebViewActivity that is the view's context. When there is no such activity,
 * the dialogs and the chooser report false, and permission and location requests are refused. A
 * title change on the active view also asks the page for document.readyState, and WebNestView$6$1
 * handles the answer.
 */
package com.mycompany.app.web;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of a WebNestView: progress and title go to the view's listener.
 */
class WebNestView$6 extends WebChromeClient {
    public final WebNestView this$0;

    public WebNestView$6(WebNestView view) {
        this.this$0 = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onProgressChanged(this.this$0, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onReceivedTitle(this.this$0, title);
        }
        // a page that changes in place gets its site script again (WebNestView$6$1)
        if (this.this$0.isActive) {
            // Only the current tab is asked; the callback re-runs the site script unless the
            // answer is "loading".
            this.this$0.evaluateJavascript("document.readyState", new WebNestView$6$1(this));
        }
    }

    // A page opens a popup window
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
        // Without a listener this is false and no window is made; otherwise the listener decides
        // and owns resultMsg.
        return this.this$0.listener != null && this.this$0.listener.onCreateWindow(this.this$0, resultMsg);
    }

    /* the page's dialogs, permissions and file chooser go to the activity */
    public WebViewActivity getActivity() {
        // This is null when the context is not a WebViewActivity, and each caller below then
        // declines or denies.
        return this.this$0.getContext() instanceof WebViewActivity ? (WebViewActivity) this.this$0.getContext() : null;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // the app's own pages ask for an action with alert("sb:name")
        if (message != null && message.startsWith("sb:") && this.this$0.listener != null) {
            // The alert is confirmed first so that the page's alert call returns without a dialog;
            // "sb:home" hands "home" to the listener.
            result.confirm();
            this.this$0.listener.onPageAction(this.this$0, message.substring(3));
            return true;
        }
        WebViewActivity activity = getActivity();
        // The false flag asks for an alert, while onJsConfirm passes true for a confirm.
        return activity != null && activity.showJsDialog(message, result, false);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        WebViewActivity activity = getActivity();
        return activity != null && activity.showJsDialog(message, result, true);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        WebViewActivity activity = getActivity();
        return activity != null && activity.showInputDialog(message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        WebViewActivity activity = getActivity();
        if (activity == null) {
            // With no activity to ask, the request is denied so that the page does not wait on it.
            request.deny();
            return;
        }
        activity.onWebPermission(request);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebViewActivity activity = getActivity();
        if (activity == null) {
            // The origin is refused and, with retain false, the refusal is not remembered.
            callback.invoke(origin, false, false);
            return;
        }
        activity.onGeoPermission(origin, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        WebViewActivity activity = getActivity();
        return activity != null && activity.showFileChooser(callback);
    }

    @Override
    public void onShowCustomView(android.view.View view, CustomViewCallback callback) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onShowCustomView(view, callback);
        } else {
            // Without a listener the view is dismissed at once, so the page does not stay in its
            // full-screen state.
            callback.onCustomViewHidden();
        }
    }

    @Override
    public void onHideCustomView() {
        if (this.this$0.listener != null) {
            this.this$0.listener.onHideCustomView();
        }
    }
}
