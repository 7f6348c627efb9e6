package com.mycompany.app.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

/**
 * The videos of the tab's page: each one's address with buttons to play it, download it, open it
 * in the download dialog and copy it. The selected video (the one playing) is marked.
 */
public class DialogVideoList extends MyDialogBottom {

    public interface VideoListListener {
        void onVideoPlay(String url, String referer, boolean download);

        void onVideoCopyUrl(String url);

        void onVideoOpen(String url);
    }

    public VideoListListener mListener;
    public LinearLayout mListView;

    public DialogVideoList(Activity activity, WebTabAdapter.WebTabItem tabItem, ArrayList<String> list,
                           int select, boolean secret, VideoListListener listener) {
        super(activity);
        mListener = listener;
        String referer = tabItem != null ? tabItem.path : null;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setPadding(32, 32, 32, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(R.string.video_download);
        layout.addView(titleView);
        mListView = new LinearLayout(activity);
        mListView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            TextView urlView = new TextView(activity);
            urlView.setPadding(32, 16, 32, 0);
            urlView.setText(url);
            if (i == select) {
                urlView.setTypeface(Typeface.DEFAULT_BOLD);
                urlView.setBackgroundColor(0x302196F3);
            }
            mListView.addView(urlView);
            LinearLayout buttons = new LinearLayout(activity);
            addButton(buttons, R.string.play, true, () -> mListener.onVideoPlay(url, referer, false));
            addButton(buttons, R.string.download, true, () -> mListener.onVideoPlay(url, referer, true));
            addButton(buttons, R.string.open_url, true, () -> mListener.onVideoOpen(url));
            addButton(buttons, R.string.copy_url, false, () -> mListener.onVideoCopyUrl(url));
            mListView.addView(buttons);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(mListView);
        layout.addView(scroll);
        setContentView(layout);
    }

    /** A button of a row; one that leaves the list closes it first. */
    public void addButton(LinearLayout row, int text, boolean close, Runnable action) {
        Button view = new Button(row.getContext());
        view.setText(text);
        view.setOnClickListener(v -> {
            if (close) {
                dismiss();
            }
            if (mListener != null) {
                action.run();
            }
        });
        row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
