/*
 * Background thread that starts the page-language check. When the activity is not closing and
 * either click-to-speak or auto speech is on, it builds a script that returns the document
 * language and posts its evaluation to the web view. Otherwise it clears the page language, runs
 * any pending language step, and resets langState and langRunning.
 */
package com.mycompany.app.web;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.mycompany.app.pref.PrefTts;

class WebViewActivity$370 extends Thread {
    final WebViewActivity activity;

    WebViewActivity$370(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        if (!this.activity.isClosing() && (PrefTts.mTtsClick || this.activity.isAutoSpeech(true))) {
            // Script returns the page language, optionally adding a click-to-speak handler
            StringBuilder builder= new StringBuilder();
            builder.append("(function(){var dce=document.documentElement;if(!dce)return 0;");
            // With PrefTts.mTtsClick set, the script also adds a click handler, once per page as
            // marked by a div with id sbtts; the handler passes the clicked element's text to
            // android.onTextDet when that text is shorter than the TextToSpeech input limit.
            if (PrefTts.mTtsClick) {
                builder.append("var sbtts=document.querySelector(\"div[id='sbtts']\");if(!sbtts){sbtts=document.createElement('div');sbtts.id='sbtts';document.head.appendChild(sbtts);function myTts(evt){var ele=evt.target||evt.srcElement;if(ele){if(ele.innerText.length<");
                builder.append(TextToSpeech.getMaxSpeechInputLength());
                builder.append("){android.onTextDet(ele.innerText);}}}document.addEventListener(\"click\",myTts);}");
            }

            builder.append("return dce.lang;})();");
            this.activity.langScript= builder.toString();
            View webView= this.activity.webView;
            // If the web view is already gone, the check state is reset and nothing is posted.
            if (webView == null) {
                this.activity.langState= 0;
                this.activity.langRunning= false;
            } else {
                webView.post(new WebViewActivity$370$1(this));
            }
        } else {
            this.activity.pageLang= null;
            if (this.activity.langPending) {
                this.activity.langPending= false;
                this.activity.runLangPending();
            }

            this.activity.langState= 0;
            this.activity.langRunning= false;
        }
    }
}
