/*
 * Keeps one current URL in mUrl and rebuilds the dialog around it. The constructor finds the views
 * and ends with startLoad, which hands a social-post URL to a WebSnsLoad with a $14 callback or
 * starts the $19 thread; media lists arrive through setVideoList, and selectItem loads the chosen
 * item's URL the same way. updateView then sets the torrent checkbox, the size and, for image
 * URLs, a preview built by the $20 or $21 thread. startDown stores the save name, may hold it back
 * for the TS guide, and starts the $23 thread. dismiss releases the post's WebView and the child
 * dialogs.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebSnsLoad;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The download dialog: it shows what a URL holds (a file, a torrent's name and size, an image, a
 * social post's media or a page's videos), lets the name and the folder be chosen, and hands the
 * download to its listener.
 */
public class DialogDownUrl extends MyDialogBottom {

    public interface DownUrlListener {
        void onDownUrl(String url, MainUri.UriItem uriItem, int downType, boolean downContent,
                       String downExtra, String referer);
    }

    /** Downloads of the items of a media list. */
    public interface DownListener {
        void onDownload(String url, String name, int downOption, boolean downContent);

        void onAlbumDown(String url, int downOption);
    }

    /** Downloads an item of the media list into the download folder. */
    public static class ListDownListener implements DownListener {
        /**
         * Dialog whose current URL and name each callback replaces before saving.
         */
        public final DialogDownUrl dialog;

        public ListDownListener(DialogDownUrl dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDownload(String itemUrl, String name, int option, boolean content) {
            // The item becomes the current URL and name, and the save goes through startDown so
            // the TS guide applies to list items too.
            dialog.mUrl = itemUrl;
            dialog.mSaveName = name;
            dialog.startDown(content);
        }

        @Override
        public void onAlbumDown(String itemUrl, int option) {
            dialog.mUrl = itemUrl;
            // Takes the name from the name field; the option argument is not used here.
            dialog.mSaveName = MainUtil.getEditText(dialog.nameEdit, true);
            dialog.startDown(false);
        }
    }

    public Activity activity;
    public Context mContext;
    public View mMainView;
    public View coverView;
    public View bodyView;
    public View buttonView;
    public View mLoadView;
    public View mApplyView;
    public View mClearView;
    public TextView messageView;
    public TextView mSizeView;
    public TextView mPathView;
    public MyButtonText retryButton;
    public MyButtonText listButton;
    public MyButtonText errorView;
    public EditText mUrlEdit;
    public EditText nameEdit;
    public MyRecyclerView listView;
    public ViewGroup oldLayout;
    public ImageView mImageView;
    public PopupMenu mPathPopup;
    public MyDialogBottom mGuideDialog;
    public DialogDownInfo mInfoDialog;
    public View mCheckFrame;

    public boolean isClicked;
    public boolean mClickBusy;
    public boolean isLoading;
    public boolean isGuide;
    public boolean mIsTorrent;
    /**
     * mDownValue records the latest request even when the TS guide holds the save back;
     * mDownContent is set only once the save goes ahead.
     */
    public boolean mDownContent;
    public boolean mDownValue;
    /**
     * Set when the guide first opens and never cleared in this class, so the guide appears at most
     * once per dialog.
     */
    public boolean mGuideShown;
    /**
     * 0 or 1, as set by setMode.
     */
    public int curMode;
    public int mDownType;
    public int mFileType;
    public int downOption;
    public String pageUrl;
    public String webUrl;
    public String selUrl;
    public String selName;
    public String mUrl;
    public String mMixUrl;
    public String mReferer;
    public String mTorrentUrl;
    /**
     * Name for the next save; when set, startDown uses it instead of the name field.
     */
    public String mSaveName;
    public String mFileName;
    public String downTitle;
    public String imageData;
    public String mDownExtra;
    public String prevData;
    public long mFileSize;
    public List<WebViewActivity.FaceItem> faceList;
    public List<MainDownAdapter.DownListItem> downList;
    public ArrayList<String> mPathList;
    public MainDownAdapter listAdapter;
    public WebSnsLoad snsLoad;
    public MainDownAdapter.DownListItem selItem;
    public MainDownAdapter.DownListItem pendingDownItem;
    public WebViewActivity.FaceItem pendingFace;
    public MainDownSvc.M3u8Item pendingM3u8;
    public MainUri.UriItem mUriItem;
    public TorrentInfo mTorrentInfo;
    public RequestManager mRequestManager;
    public RequestOptions mGlideOption;
    public GlideUrl mGlideUrl;
    /**
     * Results of the preview threads; showImage clears both before each load.
     */
    public Bitmap mLoadedImage;
    public PictureDrawable mLoadedPicture;
    public DownUrlListener mListener;
    public DownListener downListener;

    public DialogDownUrl(Activity activity, String url, String referer, String fileName,
                         long fileSize, int downType, DownUrlListener listener) {
        super(activity);
        this.activity = activity;
        mContext = getContext();
        mUrl = url;
        webUrl = referer;
        // Both start as the referer; setM3u8Item later replaces mReferer while webUrl keeps the
        // value the dialog was opened with.
        mReferer = referer;
        mFileName = fileName;
        mFileSize = fileSize;
        mDownType = downType;
        mListener = listener;
        // List items are saved through this dialog's own startDown by default.
        downListener = new ListDownListener(this);

        mMainView = View.inflate(mContext, R.layout.dialog_down_url, null);
        coverView = mMainView.findViewById(R.id.cover_view);
        bodyView = mMainView.findViewById(R.id.body_view);
        buttonView = mMainView.findViewById(R.id.button_view);
        mLoadView = mMainView.findViewById(R.id.load_view);
        mApplyView = mMainView.findViewById(R.id.apply_view);
        messageView = mMainView.findViewById(R.id.message_view);
        mSizeView = mMainView.findViewById(R.id.size_view);
        mPathView = mMainView.findViewById(R.id.path_view);
        retryButton = mMainView.findViewById(R.id.retry_button);
        listButton = mMainView.findViewById(R.id.list_button);
        mUrlEdit = mMainView.findViewById(R.id.url_edit);
        nameEdit = mMainView.findViewById(R.id.name_edit);
        listView = mMainView.findViewById(R.id.list_view);
        mImageView = mMainView.findViewById(R.id.image_view);
        // mClearView refers to the same view as mImageView, not to a separate one.
        mClearView = mImageView;
        mCheckFrame = mMainView.findViewById(R.id.check_frame);

        mUrlEdit.setText(url);
        mUrlEdit.setOnEditorActionListener(new DialogDownUrl$2(this));
        mApplyView.setOnClickListener(new DialogDownUrl$22(this));
        listButton.setOnClickListener(new DialogDownUrl$10(this));
        retryButton.setOnClickListener(new DialogDownUrl$11(this));
        mCheckFrame.setOnClickListener(new DialogDownUrl$27(
                mMainView.findViewById(R.id.check_view),
                mMainView.findViewById(R.id.check_text)));
        mMainView.findViewById(R.id.info_view).setOnClickListener(v -> showInfoDialog());
        mMainView.findViewById(R.id.down_view).setOnClickListener(v -> {
            MyButtonCheck check = mMainView.findViewById(R.id.check_view);
            // The checkbox counts only for a torrent; any other download passes false.
            startDown(mIsTorrent && check.checked);
        });
        mPathView.setOnClickListener(v -> showPathPopup());
        mImageView.setOnClickListener(v -> {
            if (activity instanceof WebViewActivity) {
                // The selected list item is remembered before the preview opens.
                pendingDownItem = selItem;
                ((WebViewActivity) activity).showDownPreview(mUrl, false);
            }
        });
        setName(fileName);
        updateSize();
        updatePath(null);
        setContentView(mMainView);
        // Called last, after every view is found, because its paths touch coverView, messageView
        // and the progress view.
        startLoad(false);
    }

    /** Runs the edited URL as a new download. */
    public static void applyUrl(DialogDownUrl dialog, boolean load) {
        String url = MainUtil.getEditText(dialog.mUrlEdit, true);
        // Empty or unchanged text does nothing, so applying the same URL twice does not restart
        // the load.
        if (TextUtils.isEmpty(url) || url.equals(dialog.mUrl)) {
            return;
        }
        dialog.mUrl = url;
        // Size and torrent data belonged to the old URL and are cleared.
        dialog.mFileSize = 0;
        dialog.mTorrentUrl = null;
        dialog.mTorrentInfo = null;
        String name = url.substring(url.lastIndexOf('/') + 1).split("\\?")[0];
        dialog.setFileName(name);
        if (load) {
            dialog.startLoad(false);
        }
    }

    /** Looks at mUrl: a social post loads its media, anything else is probed on a thread. */
    public void startLoad(boolean retry) {
        // After dismiss mMainView is null, so a late call does nothing.
        if (mMainView == null) {
            return;
        }
        isLoading = true;
        int site = WebSnsLoad.getSite(mUrl);
        // A site index of 0 or more marks a social-post URL.
        if (site >= 0) {
            // Only one post loader is kept: the previous one's WebView is destroyed before a new
            // loader is made.
            if (snsLoad != null && snsLoad.webView != null) {
                snsLoad.webView.destroy();
            }
            coverView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
            snsLoad = new WebSnsLoad(mContext, site, mUrl, new DialogDownUrl$14(this));
            // $16 runs 3 seconds later on a first load and 0.5 seconds later on a retry.
            mMainView.postDelayed(new DialogDownUrl$16(this), retry ? 500 : 3000);
            return;
        }
        showProgress(true);
        new DialogDownUrl$19(this).start();
    }

    public static void reload(DialogDownUrl dialog) {
        // Without a live post WebView the whole load starts again as a retry.
        if (dialog.snsLoad == null || dialog.snsLoad.webView == null) {
            dialog.startLoad(true);
            return;
        }
        dialog.coverView.setVisibility(View.VISIBLE);
        // Unlike startLoad, this reuses the existing loader and its WebView instead of making new
        // ones.
        dialog.snsLoad.isParsed = false;
        dialog.snsLoad.retryCount = 0;
        dialog.snsLoad.webView.reload();
    }

    /** Shows the media that the page found; the $18 runnable fills the list. */
    public void setVideoList(List<MainDownAdapter.DownListItem> list, boolean guide) {
        isGuide = guide;
        // Posted to the main view, so this may be called from any thread, but only before dismiss,
        // which sets mMainView to null.
        mMainView.post(new DialogDownUrl$18(this, list));
    }

    public static MainDownAdapter.DownListItem getDownItem(DialogDownUrl dialog, int position) {
        List<MainDownAdapter.DownListItem> list = dialog.downList;
        // A missing list or out-of-range position gives null rather than throwing.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    public static String getItemUrl(DialogDownUrl dialog, int position) {
        MainDownAdapter.DownListItem item = getDownItem(dialog, position);
        // Falls back to the current URL when the position has no item.
        return item != null ? item.url : dialog.mUrl;
    }

    public static void selectItem(DialogDownUrl dialog, int position) {
        MainDownAdapter.DownListItem item = getDownItem(dialog, position);
        if (item == null) {
            dialog.showNoItem();
            return;
        }
        dialog.selItem = item;
        dialog.selUrl = item.url;
        dialog.selName = item.name;
        dialog.mUrl = item.url;
        dialog.mUrlEdit.setText(item.url);
        // The item's file name is preferred; its display name fills in when that is empty.
        dialog.setFileName(TextUtils.isEmpty(item.fileName) ? item.name : item.fileName);
        // Switches back to file mode and probes the item's URL as a new load.
        dialog.showList(false);
        dialog.startLoad(false);
    }

    /** The page of one media item of a post: the post's URL with the item's name. */
    public static String makePageUrl(String url, String name) {
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        return url + "#" + name;
    }

    public static String makePrevData(String url, String name) {
        // A null name gives the text "null" after the newline.
        return url + "\n" + name;
    }

    public WebViewActivity.FaceItem getFaceItem(int site) {
        // The site number is used as an index into faceList; out of range gives null.
        if (faceList == null || site < 0 || site >= faceList.size()) {
            return null;
        }
        return faceList.get(site);
    }

    public void hideCover() {
        coverView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        // Hiding the cover also hides the message and the progress view.
        showProgress(false);
    }

    public void showProgress(boolean show) {
        if (mLoadView != null) {
            mLoadView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** 0 shows the file, 1 the list of media. */
    public void setMode(int mode) {
        curMode = mode;
        // Any other mode value hides both views.
        bodyView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        listView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    public void showList(boolean show) {
        hideCover();
        // Loading ends here whichever view is shown.
        isLoading = false;
        setMode(show ? 1 : 0);
    }

    public void showNoItem() {
        hideCover();
        isLoading = false;
        messageView.setText(R.string.no_down_video);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setName(String name) {
        // A null name leaves the field as it is, while setFileName still stores null in mFileName.
        if (nameEdit != null && name != null) {
            nameEdit.setText(name);
        }
    }

    public void setFileName(String name) {
        mFileName = name;
        setName(name);
    }

    public void setM3u8Item(MainDownSvc.M3u8Item item) {
        mUrl = item.url;
        mReferer = item.referer;
        mUrlEdit.setText(item.url);
        // "video.ts" without a title, otherwise the title plus ".ts"; that name makes startDown
        // offer the TS guide.
        setFileName(TextUtils.isEmpty(item.title) ? "video.ts" : item.title + ".ts");
    }

    /** After the probe: a torrent shows its name and total size, an image its preview. */
    public void updateView(boolean loading) {
        if (mMainView == null) {
            return;
        }
        isLoading = loading;
        showProgress(loading);
        // The torrent checkbox appears only when the file type is 12.
        mIsTorrent = mFileType == 12;
        mCheckFrame.setVisibility(mIsTorrent ? View.VISIBLE : View.GONE);
        if (mIsTorrent) {
            // For a torrent the URL field and name are rewritten from mUrl and mFileName.
            mUrlEdit.setText(mUrl);
            setName(mFileName);
        }
        updateSize();
        // Matched on a lower-cased copy so ".JPG" counts; a null URL becomes empty so matches
        // never sees null.
        String lower = mUrl == null ? "" : mUrl.toLowerCase();
        if (lower.startsWith("data:image/") || lower.matches("[^?#]+\\.(jpe?g|png|gif|webp|bmp|svg)([?#].*)?")) {
            // The SVG thread is chosen for data:image/svg or a path ending in .svg.
            showImage(lower.startsWith("data:image/svg") || lower.matches("[^?#]+\\.svg([?#].*)?"));
        }
    }

    public void showImage(boolean svg) {
        if (mRequestManager == null) {
            // Request manager and options are created on first use and then kept.
            mRequestManager = Glide.with(mContext);
            mGlideOption = new RequestOptions();
        }
        // what the last URL loaded does not carry over to this one
        mGlideUrl = null;
        mLoadedImage = null;
        mLoadedPicture = null;
        // A Referer header is attached only for http or https URLs with a known referer; otherwise
        // mGlideUrl stays null.
        if (android.webkit.URLUtil.isNetworkUrl(mUrl) && !TextUtils.isEmpty(mReferer)) {
            mGlideUrl = new GlideUrl(mUrl, new LazyHeaders.Builder().addHeader("Referer", mReferer).build());
        }
        if (svg) {
            new DialogDownUrl$21(this).start();
        } else {
            new DialogDownUrl$20(this).start();
        }
    }

    public void setLoadedImage(Bitmap bitmap) {
        if (mImageView != null && bitmap != null) {
            // A null bitmap leaves the image view as it was.
            mImageView.setImageBitmap(bitmap);
            mImageView.setVisibility(View.VISIBLE);
        }
    }

    public void onPictureLoad() {
        if (mImageView != null && mLoadedPicture != null) {
            mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mImageView.setImageDrawable(mLoadedPicture);
            mImageView.setVisibility(View.VISIBLE);
        }
    }

    public void updateSize() {
        if (mSizeView != null) {
            // A size of 0 or below shows nothing.
            mSizeView.setText(mFileSize > 0 ? Formatter.formatFileSize(mContext, mFileSize) : "");
        }
    }

    public void updatePath(String path) {
        // A non-null path is written to the shared PrefPath.mUriDown, so it changes the download
        // folder wherever that value is read; null only redisplays it.
        if (path != null) {
            PrefPath.mUriDown = path;
        }
        if (mPathView != null) {
            // "Download" is shown when no folder is stored.
            mPathView.setText(TextUtils.isEmpty(PrefPath.mUriDown) ? "Download" : PrefPath.mUriDown);
        }
    }

    public void showPathPopup() {
        if (mPathPopup != null) {
            // Returns while mPathPopup is set, so a second tap cannot open another popup.
            return;
        }
        mPathList = new ArrayList<>();
        if (!TextUtils.isEmpty(PrefPath.mUriDown)) {
            mPathList.add(PrefPath.mUriDown);
        }
        // The album folder is listed only when it differs from the download folder, so one path
        // never appears twice.
        if (!TextUtils.isEmpty(PrefAlbum.albumUri) && !PrefAlbum.albumUri.equals(PrefPath.mUriDown)) {
            mPathList.add(PrefAlbum.albumUri);
        }
        mPathPopup = new PopupMenu(activity, mPathView);
        for (int i = 0; i < mPathList.size(); i++) {
            mPathPopup.getMenu().add(0, i, 0, mPathList.get(i));
        }
        // The last id equals the list size: with two folders, ids 0 and 1 are folders and id 2 is
        // the picker entry, so a handler can tell an index from the picker.
        mPathPopup.getMenu().add(0, mPathList.size(), 0, R.string.select_path);
        mPathPopup.setOnMenuItemClickListener(new DialogDownUrl$30(this));
        mPathPopup.setOnDismissListener(new DialogDownUrl$31(this));
        mPathPopup.show();
    }

    public void showInfoDialog() {
        if (mInfoDialog != null) {
            // Only one info dialog is open at a time.
            return;
        }
        mInfoDialog = new DialogDownInfo(activity, mUrl, mReferer, new DialogDownUrl$24(this));
        mInfoDialog.setOnDismissListener(new DialogDownUrl$25(this));
        mInfoDialog.show();
    }

    public void closeInfoDialog() {
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next tap can open a new one.
        mInfoDialog = null;
    }

    /**
     * Starts the save: a video saved as TS shows its guide first, until it is turned off.
     */
    public void startDown(boolean downContent) {
        mDownValue = downContent;
        // A name set earlier, by a list item or a held-back save, wins over the text field.
        String name = mSaveName != null ? mSaveName : MainUtil.getEditText(nameEdit, true);
        // The guide comes only for a .ts name while the preference is on, and once per dialog; the
        // save is then held back with the name kept in mSaveName.
        if (PrefRead.mGuideTsFile && !mGuideShown && name != null
                && name.toLowerCase().endsWith(".ts")) {
            mSaveName = name;
            showGuideDialog();
            return;
        }
        // mDownContent is set only when the save goes ahead.
        mDownContent = downContent;
        mSaveName = name;
        new DialogDownUrl$23(this).start();
    }

    public void showGuideDialog() {
        // Marked before the guide opens so the next startDown call goes ahead with the save.
        mGuideShown = true;
        View view = View.inflate(mContext, R.layout.dialog_down_guide, null);
        MyButtonCheck check = view.findViewById(R.id.check_view);
        view.findViewById(R.id.check_frame).setOnClickListener(
                new DialogDownUrl$26(check, view.findViewById(R.id.check_text)));
        view.findViewById(R.id.apply_view).setOnClickListener(new DialogDownUrl$28(this, check));
        mGuideDialog = new MyDialogBottom(activity);
        mGuideDialog.setContentView(view);
        mGuideDialog.setOnDismissListener(new DialogDownUrl$29(this));
        mGuideDialog.show();
    }

    public void closeGuideDialog() {
        MyDialogBottom guide = mGuideDialog;
        if (guide != null && guide.isShowing()) {
            guide.dismiss();
        }
        // Cleared only when the field still holds the dialog just dismissed, so a guide set
        // meanwhile is kept.
        if (mGuideDialog == guide) {
            mGuideDialog = null;
        }
    }

    @Override
    public void dismiss() {
        // The post's WebView is destroyed and dropped first so it stops working once the dialog is
        // gone.
        if (snsLoad != null && snsLoad.webView != null) {
            snsLoad.webView.destroy();
            snsLoad.webView = null;
        }
        closeInfoDialog();
        closeGuideDialog();
        if (mPathPopup != null) {
            mPathPopup.dismiss();
        }
        // With these null, startLoad, updateView and showProgress do nothing when a background
        // thread calls them after dismissal.
        mLoadView = null;
        mMainView = null;
        super.dismiss();
    }
}
