/*
 * Click handler for the edit button; it shares mBusy with the text view's handler, so a select
 * read and an edit read never overlap.
 */
package com.mycompany.app.web;

import android.view.View;

class WebClipView$3 implements View.OnClickListener {
        public final WebClipView view;

        public WebClipView$3(final WebClipView view) {
            this.view = view;
        }

        @Override
        public final void onClick(View v) {
            if (view.mListener == null || view.mBusy) {
                return;
            }
            view.mBusy = true;
            new WebClipView$3$1(this).start();
        }
    }
