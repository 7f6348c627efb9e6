/*
 * Toggles between showing the clipboard text and the copied-text label, and flips the show button
 * icon to match.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.soulbrowser.R;

class WebClipView$2 implements View.OnClickListener {
        public final WebClipView view;

        public WebClipView$2(final WebClipView view) {
            this.view = view;
        }

        @Override
        public final void onClick(View v) {
            // Ignored while a load is running or before update has bound the views.
            if (view.mLoading || view.mTextView == null) {
                return;
            }
            view.mShown = !view.mShown;
            view.updateShowButton();
            if (view.mShown) {
                if (TextUtils.isEmpty(view.mClipText)) {
                    if (!view.mLoading && view.mShown && view.mTextView != null) {
                        // No text is cached, so a worker thread reads it; the label stays until
                        // that thread posts the result.
                        view.mLoading = true;
                        new WebClipView$5(view).start();
                    }
                } else {
                    view.mTextView.setText(view.mClipText);
                }
            } else {
                view.mTextView.setText(R.string.copied_text);
            }
        }
    }
