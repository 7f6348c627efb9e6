/*
 * Click handler for the text view that starts a background clipboard read, guarded so only one
 * read runs at a time.
 */
package com.mycompany.app.web;

import android.view.View;

class WebClipView$1 implements View.OnClickListener {
        public final WebClipView view;

        public WebClipView$1(final WebClipView view) {
            this.view = view;
        }

        @Override
        public final void onClick(View v) {
            if (view.mListener == null || view.mBusy) {
                return;
            }
            view.mBusy = true;
            new WebClipView$1$1(this).start();
        }
    }
