package com.mycompany.app.web;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

class WebClipView$4 extends ViewOutlineProvider {
        public final WebClipView view;

        public WebClipView$4(final WebClipView view) {
            this.view = view;
        }

        @Override
        public final void getOutline(View v, Outline outline) {
            if (v == null || outline == null) {
                return;
            }
            // Bottom aligned, the rect extends roundRadius past the bottom so only the top corners
            // show round (height 48, size 8 gives 0..56). The last case extends above instead.
            int outlineRound = MainApp.roundRadius;
            if (view.mBottomAligned) {
                outline.setRoundRect(0, 0, v.getWidth(),
                        v.getHeight() + outlineRound, outlineRound);
            } else if (MainUtil.isRoundFull(view.mDark)) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(),
                        outlineRound);
            } else {
                outline.setRoundRect(0, -outlineRound, v.getWidth(),
                        v.getHeight(), outlineRound);
            }
        }
    }
