package com.mycompany.app.image;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.web.WebLoadWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the URL in EXTRA_PATH, one under the other. The loaders of WebLoadWrap are
 * tried in turn (1 the page's img elements, 2 the image files that its links point to, 3 the page
 * as a web view shows it) until one finds images; when none does, the viewer says that the page
 * holds no image, or that it could not be read.
 */
public class ImageViewActivity extends MainActivity implements WebLoadWrap.EmgLoadListener {
    public static final String EXTRA_PATH = "EXTRA_PATH";

    public String mUrl;
    public FrameLayout mFrame;
    public LinearLayout mImageList;
    public TextView mMessageView;
    public int mLoadType;
    public WebLoadWrap mLoadWrap;
    public final List<String> mImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra(EXTRA_PATH);
        mFrame = new FrameLayout(this);
        ScrollView scrollView = new ScrollView(this);
        mImageList = new LinearLayout(this);
        mImageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mImageList);
        mFrame.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMessageView = new TextView(this);
        mMessageView.setText(R.string.image);
        mFrame.addView(mMessageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(mFrame);
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        startLoad(1);
    }

    public void startLoad(int type) {
        mLoadType = type;
        // leaving does not wait for a load still under way (its worker checks the cancel)
        mLoadWrap = WebLoadWrap.create(type, this, mFrame, mUrl, false, this);
    }

    /** A loader's images (UI thread): each one not shown yet gets a view. */
    public void addImages(List<String> list) {
        for (String url : list) {
            if (mImages.contains(url)) {
                continue;
            }
            mImages.add(url);
            ImageView view = new ImageView(this);
            view.setAdjustViewBounds(true);
            mImageList.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GlideApp.with(this).load(url).into(view);
        }
    }

    @Override
    public void onComplete() {
        mMessageView.setVisibility(View.GONE);
    }

    @Override
    public void onError(int err, String msg) {
        // a page without images goes to the next loader; a page that a plain request could not
        // read goes to the web view (3)
        if (mLoadType < 3) {
            startLoad(err == 0 ? mLoadType + 1 : 3);
            return;
        }
        mLoadWrap = null;
        mMessageView.setText(err == 0 ? R.string.empty : R.string.server_error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLoadWrap != null) {
            mLoadWrap.setState(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLoadWrap != null) {
            mLoadWrap.setState(0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoadWrap != null) {
            mLoadWrap.cancel();
            mLoadWrap = null;
        }
        super.onDestroy();
    }
}
