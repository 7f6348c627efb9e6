/*
 * Backs a search-suggestion dropdown. The Filter matches the query against the stored items by
 * title or URL and can fetch remote suggestions over HTTP. It then adds an optional find-in-page
 * row and spacer rows, and publishResults copies the combined list into displayItems, which
 * getCount, getItem and getView read. getView treats type 1 as the find row, type 2 as an empty
 * spacer and any other type as a text or URL entry. Favicons come from a cached bitmap or load
 * through MainListLoader, whose callback checks the holder position so a recycled row keeps its
 * own icon. The connection field is shared by the filter and cancelRequest, and release nulls the
 * lists, listener and context, so nothing should be called after it.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainScrollBar;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBrightRelative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundImage;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class WebSearchAdapter extends ArrayAdapter<WebSearchAdapter.SearchItem> {
    /**
     * Set to null by release, after which no new rows can be inflated.
     */
    public Context context;

    /**
     * Loads favicon bitmaps off the bind path and reports each one through the callback set in the
     * constructor; released and nulled by release.
     */
    public MainListLoader listLoader;

    /**
     * The full source list, the same list handed to ArrayAdapter, which the filter scans for local
     * matches; what the list shows lives in displayItems instead.
     */
    public List<SearchItem> items;
    /**
     * Rows actually displayed, rebuilt on each publishResults; null after release, which makes
     * getCount return 0 and the filter return no results.
     */
    public ArrayList<SearchItem> displayItems;
    /**
     * Trimmed, lower-cased query behind the rows now shown, used by getView to highlight matches;
     * null whenever the last publish showed nothing.
     */
    public String lowerQuery;

    public WebSearchListener listener;
    /**
     * Passed through MainUtil.isDarkMode at each use rather than applied directly.
     */
    public final boolean darkTheme;
    /**
     * When true the list reads bottom-up: spacers go first, and suggestions and the find row go
     * after local matches.
     */
    public boolean reverseOrder;
    /**
     * When false, getView casts each row to MyBrightRelative to set its filter color and rounded
     * outline.
     */
    public final boolean useFilterColor;
    /**
     * Remembers which scrollbar thumb was last applied, so the parent's thumb is replaced only
     * when the theme flips.
     */
    public boolean scrollbarDark;

    /**
     * Number of spacer rows: -1 until the first reverse-mode filter measures it, then the leading
     * spacer count, or 1 for the single trailing spacer in normal mode.
     */
    public int spacerCount;
    /**
     * The suggestion request in flight, kept in a field so cancelRequest can disconnect it while
     * the filter is reading.
     */
    public HttpURLConnection connection;
    /**
     * Where the suggestions come from; static fields, which the tests point at their local server.
     */
    public static String duckUrl = "https://duckduckgo.com/ac/?q=";
    /**
     * Unlike duckUrl this base has no query string; performFiltering appends the client, hl and q
     * parameters.
     */
    public static String googleUrl = "https://suggestqueries.google.com/complete/search";

    public interface WebSearchListener {
        /**
         * The edit button passes the length of the pasted text as pasteType, so the two arguments
         * always agree.
         */
        void onSearchSelected(int pasteType, String pasteText);
        /**
         * Called from publishResults with the row to scroll to and true when rows were shown, or
         * with -1 and false when nothing matched.
         */
        void onResultsPublished(int position, boolean isFilter);
        /**
         * Read only while spacerCount is still -1 in reverse mode, to size the leading spacer
         * rows.
         */
        int getListWidth();
        /**
         * When true, every filter pass adds a type 1 find row carrying the query.
         */
        boolean hasFindItem();
    }

    /**
     * Stored as the row view's tag; position is overwritten on every bind so an icon load that
     * finishes late can tell whether the row was reused.
     */
    public static class SearchHolder {
        public MyRoundImage back;
        public MyRoundImage icon;
        public LinearLayout textFrame;
        public TextView name;
        public TextView info;
        public FrameLayout frame;
        public MyButtonImage copyButton;
        public MyButtonImage editButton;
        public int position;
    }

    /**
     * Orders items by earliest match position, then by lower-cased text; reverse flips both keys
     * and the null rule, so nulls sort last normally and first when reversed.
     */
    public static class SortSearch implements Comparator<SearchItem> {
        public final boolean reverse;
        public final int direction;

        public SortSearch(boolean reverse) {
            this.reverse = reverse;
            direction = reverse ? -1 : 1;
        }

        @Override
        public final int compare(SearchItem item1, SearchItem item2) {
            if (item1 == null && item2 == null) {
                return 0;
            }
            // direction is 1 when not reversed, so a null item1 ranks after item2; reversed it
            // ranks before.
            if (item1 == null) {
                return direction;
            }
            if (item2 == null) {
                return -direction;
            }
            // For example, matchIndex 0 against 3 returns -1 when not reversed, so the item whose
            // match starts the text comes first.
            if (item1.matchIndex < item2.matchIndex) {
                return -direction;
            }
            if (item1.matchIndex > item2.matchIndex) {
                return direction;
            }
            // Ties go to MainUtil.compareText on lowerText, which performFiltering fills in before
            // sorting, with the reverse flag passed along.
            return MainUtil.compareText(item1.lowerText, item2.lowerText, reverse);
        }
    }

    /**
     * One dropdown row: a local entry, a remote suggestion, the find row (type 1) or a spacer
     * (type 2).
     */
    public static class SearchItem {
        public int index;
        public int type;
        /**
         * Earliest index of the query in the lower-cased text or URL, or -1 when neither contains
         * it; set only by performFiltering.
         */
        public int matchIndex;
        /**
         * Only a value above 0 makes getView queue a bitmap load for an entry with no cached icon.
         */
        public long imageId;
        public String url;
        public String text;
        public String lowerText;
    }

    /**
     * The list is shared with ArrayAdapter and kept as items; displayItems starts empty, so
     * nothing shows until the first publishResults.
     */
    public WebSearchAdapter(Context context, ArrayList<SearchItem> list, boolean darkTheme,
                            boolean reverseOrder, boolean useFilterColor, WebSearchListener listener) {
        super(context, R.layout.web_search_item, list);
        this.context = context;
        this.listener = listener;
        this.useFilterColor = useFilterColor;
        items = list;
        this.darkTheme = darkTheme;
        this.reverseOrder = reverseOrder;
        // -1 marks the spacer count as not yet measured; the first reverse-mode filter computes it
        // from the list width.
        spacerCount = -1;
        displayItems = new ArrayList<>();
        listLoader = new MainListLoader(this.context, false, new MainListLoader.ListLoadListener() {
            @Override
            public void onLoadStart(View view, MainItem.ChildItem item) {
            }

            @Override
            public void onLoadComplete(MainItem.ChildItem item, View view, Bitmap bitmap) {
                // The loader may report an item without a view; such results are dropped.
                if (item == null || view == null) {
                    return;
                }
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof SearchHolder)) {
                    return;
                }
                SearchHolder holder = (SearchHolder) tag;
                // The view may have been rebound to another row while loading; the position copied
                // into the ChildItem must still equal the holder's, or the bitmap belongs to a
                // different row and is ignored.
                if (holder.position != item.position) {
                    return;
                }

                // The theme is read again when the load completes, not taken from the bind that
                // queued it.
                boolean darkTheme = MainUtil.isDarkMode(WebSearchAdapter.this.darkTheme);
                holder.back.setDarkColor(darkTheme);
                holder.icon.setDarkColor(darkTheme);
                if (darkTheme) {
                    holder.back.setTextIcon(0xff505050,
                            R.drawable.outline_public_dark_web_24, item.title);
                } else {
                    holder.back.setTextIcon(0xfff2f2f2,
                            R.drawable.outline_public_black_web_24, item.title);
                }
                // Shows the backdrop that getView hid as INVISIBLE, then sets the loaded bitmap
                // with setIconUrl's flag true, where the cached path in getView passes false.
                holder.back.showImage();
                holder.icon.setIconUrl(item.url, true);
                holder.icon.setImageBitmap(bitmap);
            }
        });
    }

    // Returns the text as a loadable URL, adding a scheme when it is missing.
    public static String fixUrl(String url) {
        // Empty or null input returns null rather than a URL.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.equals("about:blank")) {
            return "about:blank";
        }
        return !URLUtil.isValidUrl(url) ? "http://".concat(url) : url;
    }

    @Override
    public final int getCount() {
        // Counts the filtered rows, not the source list, and reports 0 once release has nulled
        // them.
        if (displayItems == null) {
            return 0;
        }
        return displayItems.size();
    }

    @Override
    public final SearchItem getItem(int position) {
        // Out-of-range or released lookups return null, and getView then returns the row without
        // binding it.
        if (displayItems == null || position < 0 || position >= displayItems.size()) {
            return null;
        }
        return displayItems.get(position);
    }

    @Override
    public final Filter getFilter() {
        // Hands out the custom filter field, so filtering uses the matching and suggestion logic
        // below instead of ArrayAdapter's default filter.
        return filter;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        boolean isDark = darkTheme;
        SearchHolder holder;
        if (view == null) {
            // A new row gets a SearchHolder as its tag; a recycled row reuses the one already
            // there.
            view = LayoutInflater.from(context).inflate(R.layout.web_search_item, parent, false);
            holder = new SearchHolder();
            holder.back = view.findViewById(R.id.item_back);
            holder.icon = view.findViewById(R.id.item_icon);
            holder.textFrame = view.findViewById(R.id.text_frame);
            holder.name = view.findViewById(R.id.item_name);
            holder.info = view.findViewById(R.id.item_info);
            holder.frame = view.findViewById(R.id.item_frame);
            holder.copyButton = view.findViewById(R.id.item_copy);
            holder.editButton = view.findViewById(R.id.item_edit);

            // Text colors are set only when the row is inflated; a recycled row keeps the colors
            // chosen when it was created.
            if (MainUtil.isDarkMode(isDark)) {
                holder.name.setTextColor(0xffa1a1a1);
                holder.info.setTextColor(0xffa1a1a1);
            } else {
                holder.name.setTextColor(Color.BLACK);
                holder.info.setTextColor(0xff616161);
            }
            view.setTag(holder);
        } else {
            holder = (SearchHolder) view.getTag();
        }

        // A recycled view without a tag has no holder to bind, so it is returned unchanged.
        if (holder == null) {
            return view;
        }
        // The position is recorded before the item lookup so a pending icon load compares against
        // this latest bind.
        holder.position = position;
        SearchItem item = getItem(position);
        if (item == null) {
            return view;
        }

        // Spacer rows hide every child and drop the background, and they return before the theme
        // and scrollbar handling below.
        if (item.type == 2) {
            holder.back.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.textFrame.setVisibility(View.GONE);
            holder.frame.setVisibility(View.GONE);
            view.setBackground(null);
            // Even a spacer gets a zero filter color and an outline pass, so a recycled row does
            // not keep the clipping of its last bind.
            if (!useFilterColor) {
                ((MyBrightRelative) view).setFilterColor(0);
                applyOutline(view, position);
            }
            return view;
        }

        isDark = MainUtil.isDarkMode(darkTheme);
        holder.back.setDarkColor(isDark);
        holder.icon.setDarkColor(isDark);
        // The backdrop stays hidden until a loader callback for this row calls showImage.
        holder.back.setVisibility(View.INVISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.textFrame.setVisibility(View.VISIBLE);
        holder.frame.setVisibility(View.VISIBLE);

        // The find row shows a fixed label and icon, with no URL line and no buttons.
        if (item.type == 1) {
            if (isDark) {
                holder.icon.setColorIcon(0xff505050,
                        R.drawable.outline_find_in_page_dark_web_24);
            } else {
                holder.icon.setColorIcon(0xfff2f2f2,
                        R.drawable.outline_find_in_page_black_web_24);
            }
            holder.name.setText(R.string.find_word);
            holder.info.setVisibility(View.GONE);
            holder.copyButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
        } else {
            // With a published query, the text and URL are rendered as spannables with the query
            // highlighted in linkColor.
            boolean hasQuery = !TextUtils.isEmpty(lowerQuery);
            int linkColor;
            if (hasQuery) {
                linkColor = isDark ? Color.WHITE : 0xff1e66c8;
                holder.name.setText(
                        MainUtil.getHighlightText(linkColor, item.text, lowerQuery),
                        TextView.BufferType.SPANNABLE);
            } else {
                holder.name.setText(item.text);
                linkColor = 0;
            }

            // A URL entry shows its URL on the info line; a plain text suggestion hides that line.
            if (!TextUtils.isEmpty(item.url)) {
                if (hasQuery) {
                    holder.info.setText(MainUtil.getHighlightText(
                            linkColor, item.url, lowerQuery), TextView.BufferType.SPANNABLE);
                } else {
                    holder.info.setText(item.url);
                }
                holder.info.setVisibility(View.VISIBLE);
            } else {
                holder.info.setVisibility(View.GONE);
                holder.copyButton.setVisibility(View.GONE);
            }

            // The copy button shows a link icon for URL entries and a copy icon for text, matching
            // what its click copies.
            if (isDark) {
                if (!TextUtils.isEmpty(item.url)) {
                    holder.copyButton.setImageResource(R.drawable.outline_link_dark_web_24);
                } else {
                    holder.copyButton.setImageResource(R.drawable.outline_content_copy_dark_web_24);
                }
                holder.copyButton.setBgPreColor(0xff3f3f3f);
            } else {
                if (!TextUtils.isEmpty(item.url)) {
                    holder.copyButton.setImageResource(R.drawable.outline_link_black_web_24);
                } else {
                    holder.copyButton.setImageResource(R.drawable.outline_content_copy_black_web_24);
                }
                holder.copyButton.setBgPreColor(0xffe0e0e0);
            }
            holder.copyButton.setVisibility(View.VISIBLE);
            // A new listener is set on each bind and captures this item, replacing the one from
            // the row's previous use.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.url)) {
                        MainUtil.copyText(context, "Copied URL", item.url);
                    } else {
                        MainUtil.copyText(context, "Copied text", item.text);
                    }
                }
            });

            // The edit button's arrow direction follows reverseOrder.
            if (reverseOrder) {
                if (isDark) {
                    holder.editButton.setImageResource(R.drawable.outline_south_west_dark_web_24);
                    holder.editButton.setBgPreColor(0xff3f3f3f);
                } else {
                    holder.editButton.setImageResource(R.drawable.outline_south_west_black_web_24);
                    holder.editButton.setBgPreColor(0xffe0e0e0);
                }
            } else {
                if (isDark) {
                    holder.editButton.setImageResource(R.drawable.outline_north_west_dark_web_24);
                    holder.editButton.setBgPreColor(0xff3f3f3f);
                } else {
                    holder.editButton.setImageResource(R.drawable.outline_north_west_black_web_24);
                    holder.editButton.setBgPreColor(0xffe0e0e0);
                }
            }
            holder.editButton.setVisibility(View.VISIBLE);
            // A URL is pasted as-is; plain text gets a trailing space, so "cats" is sent as "cats
            // " with pasteType 5. An item with neither sends nothing.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item.url)) {
                        listener.onSearchSelected(item.url.length(), item.url);
                    } else if (!TextUtils.isEmpty(item.text)) {
                        String text = item.text + " ";
                        listener.onSearchSelected(text.length(), text);
                    }
                }
            });

            // Text-only entries get a search icon. URL entries use a cached favicon if MainUtil
            // has one, else a text placeholder plus a background load when imageId is set.
            if (holder.icon != null && listLoader != null) {
                isDark = MainUtil.isDarkMode(darkTheme);
                holder.icon.setDarkColor(isDark);
                if (TextUtils.isEmpty(item.url)) {
                    if (isDark) {
                        holder.icon.setColorIcon(0xff505050,
                                R.drawable.outline_search_dark_web_24);
                    } else {
                        holder.icon.setColorIcon(0xfff2f2f2,
                                R.drawable.outline_search_black_web_24);
                    }
                } else {
                    Bitmap bitmap = MainUtil.getIconBitmap(context, item.url);
                    if (MainUtil.isValidBitmap(bitmap)) {
                        holder.icon.setIconUrl(item.url, false);
                        holder.icon.setImageBitmap(bitmap);
                    } else {
                        if (isDark) {
                            holder.icon.setTextIcon(0xff505050,
                                    R.drawable.outline_public_dark_web_24, item.text);
                        } else {
                            holder.icon.setTextIcon(0xfff2f2f2,
                                    R.drawable.outline_public_black_web_24, item.text);
                        }
                        if (item.imageId > 0) {
                            // The ChildItem carries the row position so onLoadComplete can reject
                            // the bitmap if this view is rebound before it arrives.
                            MainItem.ChildItem childItem = new MainItem.ChildItem();
                            childItem.index = item.index;
                            childItem.type = 11;
                            childItem.url = item.url;
                            childItem.title = item.text;
                            childItem.pageUrl = item.url;
                            childItem.imageId = item.imageId;
                            childItem.position = position;
                            listLoader.loadItem(view, childItem);
                        }
                    }
                }
            }
        }

        // setVerticalScrollbarThumbDrawable exists only from API 29 on, and the thumb is swapped
        // only when scrollbarDark disagrees with the current theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && parent != null) {
            if (isDark) {
                if (!scrollbarDark) {
                    scrollbarDark = true;
                    parent.setVerticalScrollbarThumbDrawable(
                            new ColorDrawable(0xff6f6f6f));
                }
            } else {
                if (scrollbarDark) {
                    scrollbarDark = false;
                    MainScrollBar.setLightThumb(parent);
                }
            }
        }

        // Non-spacer rows get a selector background here, replacing the null background a spacer
        // bind may have left.
        if (isDark) {
            view.setBackgroundResource(R.drawable.selector_list_back_dark);
        } else {
            view.setBackgroundResource(R.drawable.selector_list_back);
        }
        // The filter color and outline are applied on every bind, because a recycled row may have
        // held another position.
        if (!useFilterColor) {
            ((MyBrightRelative) view).setFilterColor(MainUtil.getFilterColor());
            applyOutline(view, position);
        }
        return view;
    }

    /**
     * Rounds the edge of the row next to the spacers. In reverse mode that is the row at index
     * spacerCount, which gets rounded top corners. In normal mode it is the row just before the
     * trailing spacer, which gets rounded bottom corners; with 5 rows and spacerCount 1 that is
     * position 3.
     */
    public final void applyOutline(View view, int position) {
        boolean first;
        boolean last;
        if (reverseOrder) {
            first = position == spacerCount;
            last = false;
        } else {
            first = false;
            last = position == getCount() - 1 - spacerCount;
        }
        if (!first && !last) {
            // Other rows turn clipping off, which also clears clipping left from a recycled view's
            // earlier position.
            view.setClipToOutline(false);
            return;
        }
        view.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        if (view == null || outline == null) {
                            return;
                        }
                        // The radius is read when the outline is built, not when applyOutline
                        // runs.
                        final int radius = MainApp.roundRadius;
                        if (first && last) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                                    radius);
                        } else if (first) {
                            // Extending the rectangle one radius below the view leaves only the
                            // top corners visibly rounded.
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius,
                                    radius);
                        } else if (last) {
                            // Starting the rectangle one radius above the view leaves only the
                            // bottom corners visibly rounded.
                            outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(),
                                    radius);
                        }
                    }
                });
        view.setClipToOutline(true);
    }

    public final void release() {
        // A false argument moves the disconnect off the calling thread before the fields are
        // cleared.
        cancelRequest(false);
        if (listLoader != null) {
            listLoader.release();
            listLoader = null;
        }
        // Once these are null, getCount returns 0, performFiltering returns null and
        // publishResults does nothing.
        context = null;
        listener = null;
        items = null;
        lowerQuery = null;
        displayItems = null;
    }

    public final void cancelRequest(boolean reuse) {
        // With reuse true the disconnect runs on the current thread, which the filter uses on its
        // worker thread between requests.
        if (reuse) {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        } else {
            // The field is cleared before the thread starts, so code reading connection afterwards
            // never sees the one being closed.
            final HttpURLConnection asyncConnect = connection;
            connection = null;
            if (asyncConnect == null) {
                return;
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    asyncConnect.disconnect();
                }
            };
            thread.start();
        }
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread; both read the adapter fields, including spacerCount and connection.
     */
    public final Filter filter = new Filter() {
        @Override
        public final CharSequence convertResultToString(Object resultValue) {
            // Gives the text of a SearchItem and null for anything else.
            if (resultValue == null) {
                return null;
            }
            if (resultValue instanceof SearchItem) {
                SearchItem info = (SearchItem) resultValue;
                return info.text;
            }
            return null;
        }

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            if (displayItems == null) {
                return null;
            }
            // An empty or whitespace-only query returns null, which publishResults reports as
            // onResultsPublished(-1, false).
            if (TextUtils.isEmpty(constraint)) {
                return null;
            }
            String query = constraint.toString().trim();
            if (TextUtils.isEmpty(query)) {
                return null;
            }
            // Locale.US lower-casing keeps matching independent of the device locale.
            String lowerQuery = query.toLowerCase(Locale.US);

            ArrayList<SearchItem> results = new ArrayList<>();
            // URLs already taken; a URL matched once is not added again, so the earlier entry in
            // items wins. Entries lacking a URL or text never match locally.
            ArrayList<String> duplicate = new ArrayList<>();
            if (items != null && !items.isEmpty()) {
                for (SearchItem info : items) {
                    if (TextUtils.isEmpty(info.url) || TextUtils.isEmpty(info.text)) {
                        continue;
                    }
                    if (duplicate.contains(info.url)) {
                        continue;
                    }
                    info.lowerText = info.text.toLowerCase(Locale.US);
                    String lowerUrl = info.url.toLowerCase(Locale.US);
                    int titleIndex = info.lowerText.indexOf(lowerQuery);
                    int urlIndex = lowerUrl.indexOf(lowerQuery);
                    if (urlIndex == -1) {
                        info.matchIndex = titleIndex;
                    } else if (titleIndex == -1) {
                        info.matchIndex = urlIndex;
                    } else {
                        info.matchIndex = Math.min(titleIndex, urlIndex);
                    }
                    if (info.matchIndex != -1) {
                        results.add(info);
                        duplicate.add(info.url);
                    }
                }
            }
            if (!results.isEmpty()) {
                // Only local matches are sorted; remote suggestions are merged afterward in server
                // order.
                MainUtil.sortList(results, new SortSearch(reverseOrder));
            }

            // searchSuggest 0 turns suggestions off, 1 uses duckUrl and any other value uses
            // googleUrl.
            if (PrefWeb.searchSuggest != 0) {
                ArrayList<SearchItem> queryList = null;
                // The do/while(false) lets any failed step break out; queryList keeps whatever was
                // parsed before the break, or stays null.
                do {
                    if (TextUtils.isEmpty(lowerQuery)) {
                        break;
                    }
                    // Drops a connection left over from an earlier pass before opening a new one.
                    cancelRequest(true);
                    String lang;
                    // The language comes from the app's language setting when set, otherwise from
                    // the device locale, and falls back to "en".
                    if (!TextUtils.isEmpty(PrefSync.appLanguage)) {
                        int profile = MainApp.getLocaleIndex();
                        lang = MainConst.localeTable[profile][1];
                    } else {
                        Locale locale = Locale.getDefault();
                        if (locale != null) {
                            lang = locale.getLanguage();
                        } else {
                            lang = null;
                        }
                        if (TextUtils.isEmpty(lang)) {
                            lang = "en";
                        }
                    }
                    String enQuery;
                    try {
                        // If encoding throws, the raw query is used as-is.
                        enQuery = URLEncoder.encode(lowerQuery, "UTF-8");
                    } catch (Exception e) {
                        enQuery = lowerQuery;
                        e.printStackTrace();
                    }
                    StringBuilder urlBuilder = new StringBuilder();
                    if (PrefWeb.searchSuggest == 1) {
                        urlBuilder.append(duckUrl);
                        urlBuilder.append(enQuery);
                    } else {
                        urlBuilder.append(googleUrl);
                        urlBuilder.append("?client=chrome&hl=");
                        urlBuilder.append(lang);
                        urlBuilder.append("&q=");
                        urlBuilder.append(enQuery);
                    }
                    // Stored in the field so cancelRequest, called from release, can disconnect it
                    // while the read is blocked.
                    connection = MainUtil.getHttpConn(1000, 5000,
                            urlBuilder.toString(), null, true);
                    String result = null;
                    if (connection != null) {
                        try {
                            // The Content-Encoding header decides whether readStream treats the
                            // body as gzip.
                            boolean isGzip = "gzip".equals(connection.getContentEncoding());
                            result = MainUtil.readStream(connection.getInputStream(), isGzip);
                            result = MainUtil.decodeText(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The connection is closed right after the read, whether it succeeded or
                    // threw.
                    cancelRequest(true);
                    if (PrefWeb.searchSuggest == 1) {
                        if (TextUtils.isEmpty(result)) {
                            break;
                        }
                        // Takes the text between the first '[' and the next ']', splits it on
                        // commas and keeps the last quoted string of each piece; for a piece such
                        // as {"k":"cats"} that yields cats.
                        int start = result.indexOf("[");
                        if (start == -1) {
                            break;
                        }
                        start++;
                        int end = result.indexOf("]", start);
                        if (end == -1 || start >= end) {
                            break;
                        }
                        String res = result.substring(start, end);
                        if (TextUtils.isEmpty(res)) {
                            break;
                        }
                        String[] resArray = res.split(",");
                        if (resArray == null || resArray.length == 0) {
                            break;
                        }
                        queryList = new ArrayList<>();
                        boolean duplication = true;
                        for (String resString : resArray) {
                            if (TextUtils.isEmpty(resString)) {
                                continue;
                            }
                            int subEnd = resString.lastIndexOf("\"");
                            // A final quote at index 0 or 1 leaves no room for an opening quote
                            // and any text, so the piece is skipped.
                            if (subEnd <= 1) {
                                continue;
                            }
                            int subStart = resString.lastIndexOf("\"", subEnd - 1);
                            if (subStart == -1) {
                                continue;
                            }
                            subStart++;
                            if (subStart >= subEnd) {
                                continue;
                            }

                            String resInfo = resString.substring(subStart, subEnd);
                            if (TextUtils.isEmpty(resInfo)) {
                                continue;
                            }
                            resInfo = resInfo.trim();
                            if (TextUtils.isEmpty(resInfo)) {
                                continue;
                            }
                            // Only the first suggestion equal to the lower-cased query is dropped;
                            // later repeats stay.
                            if (duplication && lowerQuery.equals(resInfo)) {
                                duplication = false;
                                continue;
                            }
                            // URL-looking suggestions are skipped in this format.
                            if (resInfo.startsWith("https://") || resInfo.startsWith("http://")) {
                                continue;
                            }

                            SearchItem newInfo = new SearchItem();
                            newInfo.text = resInfo;
                            queryList.add(newInfo);
                        }
                    } else {
                        if (TextUtils.isEmpty(result)) {
                            break;
                        }
                        // For a result such as ["cat",["cat food","cats"]], the pieces are "cat",
                        // ["cat food" and "cats". "cat" matches the query and is skipped, leaving
                        // cat food and cats.
                        int start = result.indexOf("[");
                        if (start == -1) {
                            break;
                        }
                        start++;
                        int end = result.indexOf("]", start);
                        if (end == -1 || start >= end) {
                            break;
                        }
                        String res = result.substring(start, end);
                        if (TextUtils.isEmpty(res)) {
                            break;
                        }
                        String[] resArray = res.split(",");
                        if (resArray == null || resArray.length == 0) {
                            break;
                        }

                        // Moves past the closing bracket so the search for the next array starts
                        // after it.
                        end++;
                        // The second array must split into exactly this many pieces, and its i-th
                        // piece becomes the title of queryList entry i.
                        int descCount = resArray.length - 1;
                        queryList = new ArrayList<>();
                        boolean duplication = true;
                        boolean isDesc = false;
                        for (String resString : resArray) {
                            if (TextUtils.isEmpty(resString)) {
                                continue;
                            }
                            // The first and last quote bound the text, so a leading '[' on a piece
                            // is ignored.
                            int subStart = resString.indexOf("\"");
                            if (subStart == -1) {
                                continue;
                            }
                            int subEnd = resString.lastIndexOf("\"");
                            if (subEnd == -1) {
                                continue;
                            }
                            subStart++;
                            if (subStart >= subEnd) {
                                continue;
                            }

                            String resInfo = resString.substring(subStart, subEnd);
                            if (TextUtils.isEmpty(resInfo)) {
                                continue;
                            }
                            resInfo = resInfo.trim();
                            if (TextUtils.isEmpty(resInfo)) {
                                continue;
                            }
                            if (duplication && lowerQuery.equals(resInfo)) {
                                duplication = false;
                                continue;
                            }

                            SearchItem newInfo = new SearchItem();
                            // A URL suggestion keeps its URL and shows MainUtil's display form
                            // until a title from the next array replaces it.
                            if (resInfo.startsWith("https://") || resInfo.startsWith("http://")) {
                                newInfo.url = resInfo;
                                newInfo.text = MainUtil.getDisplayUrl(resInfo, false);
                                isDesc = true;
                            } else {
                                newInfo.text = resInfo;
                            }
                            queryList.add(newInfo);
                        }
                        // Without any URL suggestion the titles array is not read.
                        if (!isDesc) {
                            break;
                        }

                        // The next array holds the titles for URL suggestions
                        start = result.indexOf("[", end);
                        if (start == -1) {
                            break;
                        }
                        start++;
                        end = result.indexOf("]", start);
                        if (end == -1 || start >= end) {
                            break;
                        }
                        res = result.substring(start, end);
                        if (TextUtils.isEmpty(res)) {
                            break;
                        }
                        resArray = res.split(",");
                        // A count mismatch abandons titles, and URL entries keep their display
                        // text.
                        if (resArray == null || resArray.length != descCount) {
                            break;
                        }
                        for (int i = 0; i < descCount; ++i) {
                            String resString = resArray[i];
                            if (TextUtils.isEmpty(resString)) {
                                continue;
                            }
                            int descStart = resString.indexOf("\"");
                            if (descStart == -1) {
                                continue;
                            }
                            int descEnd = resString.lastIndexOf("\"");
                            if (descEnd == -1) {
                                continue;
                            }
                            descStart++;
                            if (descStart >= descEnd) {
                                continue;
                            }

                            String descInfo = resString.substring(descStart, descEnd);
                            if (TextUtils.isEmpty(descInfo)) {
                                continue;
                            }
                            descInfo = descInfo.trim();
                            if (TextUtils.isEmpty(descInfo)) {
                                continue;
                            }

                            if (i < queryList.size()) {
                                SearchItem desc = queryList.get(i);
                                // Titles apply only to entries that hold a URL; plain text
                                // suggestions keep their own text.
                                if (desc != null && !TextUtils.isEmpty(desc.url)) {
                                    desc.text = descInfo;
                                }
                            }
                        }
                    }
                } while (false);
                if (queryList != null && !queryList.isEmpty()) {
                    // For suggestions [a, b] and local matches [x], normal mode gives [a, b, x]
                    // and reverse mode gives [x, b, a].
                    if (reverseOrder) {
                        Collections.reverse(queryList);
                        results.addAll(queryList);
                    } else {
                        results.addAll(0, queryList);
                    }
                }
            }

            // The find row carries the query as its text and sits first in normal mode, last in
            // reverse mode.
            if (listener != null && listener.hasFindItem()) {
                SearchItem findInfo = new SearchItem();
                findInfo.type = 1;
                findInfo.text = lowerQuery;
                if (reverseOrder) {
                    results.add(findInfo);
                } else {
                    results.add(0, findInfo);
                }
            }

            // No matches, no suggestions and no find row returns null, which publishes as empty.
            if (results.isEmpty()) {
                return null;
            }

            if (reverseOrder) {
                // Measured only once: a list width of 1000 with itemSize 200 gives (1000 - 200) /
                // 200 = 4 leading spacers; a width not above itemSize gives 0.
                if (spacerCount == -1) {
                    int listWidth = listener != null ? listener.getListWidth() : 0;
                    spacerCount = listWidth > MainApp.itemSize
                            ? (listWidth - MainApp.itemSize) / MainApp.itemSize : 0;
                }
                for (int i = 0; i < spacerCount; ++i) {
                    SearchItem spacerInfo = new SearchItem();
                    spacerInfo.type = 2;
                    results.add(0, spacerInfo);
                }
            } else {
                // Normal mode always uses exactly one trailing spacer, and spacerCount is reset to
                // 1 to match.
                spacerCount = 1;
                SearchItem spacerInfo = new SearchItem();
                spacerInfo.type = 2;
                results.add(spacerInfo);
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = results;
            filterResults.count = results.size();
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // Cleared first so highlighting from an older query never outlives the rows it was
            // for.
            lowerQuery = null;
            if (displayItems == null) {
                return;
            }

            displayItems.clear();
            // Requires at least one non-spacer row; with one match plus the trailing spacer, 2 - 1
            // = 1 passes.
            if (results != null && results.count - spacerCount > 0) {
                if (!TextUtils.isEmpty(constraint)) {
                    String query = constraint.toString().trim();
                    if (!TextUtils.isEmpty(query)) {
                        lowerQuery = query.toLowerCase(Locale.US);
                    }
                }

                @SuppressWarnings("unchecked")
                List<SearchItem> items = (List<SearchItem>) results.values;
                for (SearchItem info : items) {
                    displayItems.add(info);
                }
                // Notifies before calling the listener, so the count is already current when it
                // reacts.
                notifyDataSetChanged();
                // Reverse mode passes size - 1, the last row, and normal mode passes -1.
                int position = items.size();
                if (reverseOrder) {
                    position -= 1;
                } else {
                    position = -1;
                }
                if (listener != null) {
                    listener.onResultsPublished(position, true);
                }
            } else {
                if (listener != null) {
                    listener.onResultsPublished(-1, false);
                }
            }
        }
    };
}
