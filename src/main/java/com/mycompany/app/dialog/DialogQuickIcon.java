/*
 * A bottom dialog that finds an icon for a page URL and passes it to a listener when the user taps
 * its single button. The constructor derives a lowercase host from the URL. A background thread
 * then matches that host against a fixed table of domains to pick a bundled drawable, and posts
 * back to the UI thread. There the bundled icon is shown, or a favicon is requested through
 * Universal Image Loader. Every outcome ends in showIcon, which stops the spinner, stores the
 * bitmap and relabels the button. dismiss releases the views and nulls the fields, so the worker
 * thread and showIcon return early once it has run.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Locale;

public class DialogQuickIcon extends MyDialogBottom
{
    private Context context;
    private QuickLoadListener listener;

    private String url;
    private String host;

    private MyRoundImage iconView;
    private TextView emptyView;
    private MyCoverView loadView;
    private MyLineText applyView;

    /**
     * The bitmap chosen so far, written by the worker thread and by showIcon; the button passes it
     * to the listener even when it is still null.
     */
    private Bitmap icon;

    /**
     * DOMAINS and ICONS are parallel: DOMAINS[i] pairs with ICONS[i], and the lookup loop's bound
     * of 5 depends on both holding five entries.
     */
    private static final String[] DOMAINS = {"google.com", "youtube.com",
            "facebook.com", "instagram.com", "twitter.com"};
    private static final int[] ICONS = {R.drawable.outline_search_google,
            R.drawable.outline_search_youtube, R.drawable.ic_facebook, R.drawable.ic_instagram,
            R.drawable.ic_twitter};

    public interface QuickLoadListener
    {
        void onIconLoaded(Bitmap iconBmp);
    }

    public DialogQuickIcon(MainActivity activity, String url, QuickLoadListener listener)
    {
        super(activity);

        context = getContext();
        this.listener = listener;
        this.url = url;

        View dialogView = View.inflate(context, R.layout.dialog_quick_icon, null);
        iconView = dialogView.findViewById(R.id.icon_view);
        emptyView = dialogView.findViewById(R.id.empty_view);
        loadView = dialogView.findViewById(R.id.load_view);
        applyView = dialogView.findViewById(R.id.apply_view);

        if (MainApp.isDarkMode)
        {
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setTextColor(-328966);
        }
        else
        {
            applyView.setBackgroundResource(R.drawable.selector_normal);
            applyView.setTextColor(-14784824);
        }
        // The button starts as cancel and showIcon relabels it, but every click does the same
        // thing: it hands the current icon to the listener and dismisses.
        applyView.setText(R.string.cancel);
        applyView.setOnClickListener(v ->
        {
            if (this.listener != null) this.listener.onIconLoaded(icon);
            dismiss();
        });

        // Without a load view no lookup starts and the layout is shown as inflated.
        if (loadView != null)
        {
            String tempHost = MainUtil.getHost(this.url, true);
            // A URL that yields no host goes straight to the no-icon state.
            if (TextUtils.isEmpty(tempHost))
            {
                showIcon(null, false);
            }
            else
            {
                // Locale.US keeps the lowercasing independent of the device locale, so the suffix
                // test against the lowercase DOMAINS entries behaves the same everywhere.
                host = tempHost.toLowerCase(Locale.US);
                loadView.show(true);
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        // Reading host into a local gives one stable value for the whole match,
                        // since dismiss can null the field on the UI thread meanwhile.
                        String hostName = host;
                        if (hostName == null) return;

                        // Well-known sites use a bundled icon, others fetch the favicon
                        Bitmap defIcon = null;
                        for (int i = 0; i < 5; i++)
                        {
                            // The match is by suffix, so a host like m.youtube.com picks the
                            // youtube.com icon.
                            if (hostName.endsWith(DOMAINS[i]))
                            {
                                Context ctx = context;
                                if (ctx == null) return;
                                defIcon = BitmapUtil.decodeResource(ctx.getResources(), ICONS[i]);
                                break;
                            }
                        }

                        icon = defIcon;
                        MyRoundImage view = iconView;
                        if (view == null) return;
                        // The rest runs on the UI thread, because it touches views and starts the
                        // image loader.
                        view.post(() ->
                        {
                            // A bundled icon is also passed with isServer true, so it gets saved
                            // through MainUtil.saveIcon like a fetched one.
                            if (MainUtil.isValidBitmap(icon))
                            {
                                showIcon(icon, true);
                                return;
                            }

                            // A null loadView means the dialog was dismissed before this posted
                            // task ran.
                            if (loadView == null) return;
                            MainItem.ViewItem viewItem = new MainItem.ViewItem();
                            viewItem.type = 7;
                            // Only path reaches the loader below; it is null when host has been
                            // cleared.
                            viewItem.path = TextUtils.isEmpty(host) ? null :
                                    "https://www.google.com/s2/favicons?sz=64&domain_url=" + host;
                            viewItem.iconType = 2;
                            viewItem.isIcon = true;

                            // Memory and disk caching let a later request for the same host reuse
                            // the downloaded favicon.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true).cacheOnDisk(true)
                                    .displayer(new SimpleBitmapDisplayer()).build();

                            // No target view is given, so the bitmap arrives only through the
                            // listener. Both success and failure go to showIcon, which ignores
                            // them after a dismiss.
                            ImageLoader.getInstance().loadImage(viewItem.path, options,
                                    new SimpleImageLoadingListener()
                                    {
                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason)
                                        {
                                            showIcon(null, false);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage)
                                        {
                                            showIcon(loadedImage, true);
                                        }
                                    });
                        });
                    }
                }.start();
            }
        }

        setContentView(dialogView);
    }

    /**
     * A null context marks a dismissal that already ran, so a second call only clears dialogShown
     * and skips releasing the views and calling super.dismiss again.
     */
    @Override
    public final void dismiss()
    {
        dialogShown = false;
        if (context == null) return;

        if (iconView != null)
        {
            iconView.release();
            iconView = null;
        }

        if (loadView != null)
        {
            loadView.release();
            loadView = null;
        }

        if (applyView != null)
        {
            applyView.release();
            applyView = null;
        }

        context = null;
        listener = null;
        url = null;
        host = null;
        emptyView = null;
        icon = null;

        super.dismiss();
    }

    /**
     * Ends the loading state. A valid bitmap is shown with the button set to apply, and is saved
     * on a background thread when isServer is true. Otherwise the empty text is shown and the
     * button reads ok.
     */
    private void showIcon(Bitmap iconBmp, boolean isServer)
    {
        if (loadView == null) return;
        loadView.hide(false);
        icon = iconBmp;
        if (MainUtil.isValidBitmap(icon))
        {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageBitmap(icon);
            applyView.setText(R.string.apply);

            if (isServer)
            {
                // the url and icon are taken now, since a dismiss clears the fields
                String saveUrl = url;
                Bitmap saveIcon = icon;
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        MainUtil.saveIcon(saveUrl, saveIcon, true);
                    }
                }.start();
            }
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            // The text color follows the dark mode flag, so the message stays readable on either
            // background.
            emptyView.setTextColor(MainApp.isDarkMode ? -328966 : Color.BLACK);
            emptyView.setText(R.string.no_icon);
            applyView.setText(R.string.ok);
        }
    }
}
