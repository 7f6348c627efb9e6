/*
 * Worker thread that finishes the page-language check started by WebViewActivity$370: it consumes
 * the raw result stored by the callback and derives the page language. Unless auto speech is on,
 * it only runs a pending language step. With auto speech on, it records in mSameLang whether the
 * page language matches, fetches the voice script here and has the UI thread evaluate it through
 * the voiceScript field.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefTts;

import java.util.Locale;

class WebViewActivity$370$1$1$1 extends Thread {
    final WebViewActivity$370$1$1 parent;

    WebViewActivity$370$1$1$1(final WebViewActivity$370$1$1 callback) {
        this.parent= callback;
    }

    @Override
    public void run() {
        WebViewActivity activity= this.parent.parent.parent.activity;
        boolean matched= false;
        String lang= activity.langResult;
        activity.langResult= null;
        activity.langRunning= false;
        // evaluateJavascript returns JSON-encoded values, so the raw result goes through
        // parseJsString before any comparison.
        lang= MainUtil.parseJsString(lang);
        // The page language is kept only while PrefTts.mTtsClick is set and is cleared otherwise.
        if (PrefTts.mTtsClick) {
            if (!MainUtil.isSameText(activity.pageLang, lang)) {
                activity.pageLang= lang;
            }
        } else {
            activity.pageLang= null;
        }

        if (!this.parent.parent.parent.activity.isAutoSpeech(true)) {
            if (this.parent.parent.parent.activity.langPending) {
                this.parent.parent.parent.activity.langPending= false;
                this.parent.parent.parent.activity.runLangPending();
            }

        } else {
            // Auto mode 3 skips all matching, and hosts ending in tiktok.com never match, so
            // matched stays false in both cases; an empty host always matches.
            if (PrefAlbum.mAutoMode != 3) {
                String host= activity.mPageHost;
                if (TextUtils.isEmpty(host)) {
                    matched= true;
                } else if (!host.endsWith("tiktok.com")) {
                    // YouTube Shorts pages always match
                    boolean isShorts= false;
                    String url= activity.mPageUrl;
                    if (!TextUtils.isEmpty(url)) {
                        int index= url.indexOf("youtube.com/");
                        if (index != -1) {
                            index= url.indexOf("shorts/", index + 12);
                            if (index != -1 && index + 7 < url.length()) {
                                isShorts= true;
                            }
                        }
                    }

                    if (isShorts) {
                        matched= true;
                    }

                    if (!isShorts) {
                        // Other pages match when their language starts with PrefAlbum.mAutoLang,
                        // or with the device locale's language when that setting is empty, so
                        // en-US matches en; an empty page language never matches.
                        if (!TextUtils.isEmpty(lang)) {
                            if (!TextUtils.isEmpty(PrefAlbum.mAutoLang)) {
                                matched= lang.startsWith(PrefAlbum.mAutoLang);
                            } else {
                                Locale locale= Locale.getDefault();
                                if (locale != null) {
                                    String language= locale.getLanguage();
                                    if (!TextUtils.isEmpty(language)) {
                                        matched= lang.startsWith(language);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            activity.mSameLang= matched;
            activity.voiceScript= MainUtil.getVoiceScript();
            if (this.parent.parent.parent.activity.webView == null) {
                return;
            }

            this.parent.parent.parent.activity.webView.post(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity activity= WebViewActivity$370$1$1$1.this.parent.parent.parent.activity;
                    String script= activity.voiceScript;
                    activity.voiceScript= null;
                    // The field is read and cleared together, and the web view is checked again
                    // because it may be gone by the time this runs.
                    if (!TextUtils.isEmpty(script)) {
                        WebView webView= activity.webView;
                        if (webView != null) {
                            webView.evaluateJavascript(script, new WebViewActivity$207(activity));
                        }
                    }
                }
            });
        }
    }
}
