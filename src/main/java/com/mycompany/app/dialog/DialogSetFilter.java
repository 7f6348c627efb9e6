/*
 * Shows one of two fixed subscription tables as a checkable list. The starting picks come from a
 * slash-separated index string in PrefAlbum, chosen by isAdguard. The constructor fills
 * checkedItems from that string and builds one SettingItem per table row with the same checked
 * flag. It then wires row taps, check-all and apply to their listeners, and calls
 * updateView(false) to set the count and button states. checkedItems and the adapter's items hold
 * the pick state side by side: updateView counts only checkedItems, and redraws the list from the
 * adapter when asked.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLinearLayoutManager;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the ad-filter subscriptions: the filter lists, or the AdGuard lists. The picks are kept as
 * indexes in PrefAlbum.filterAdd or adguardAdd; apply hands on the picked lists not yet subscribed.
 */
public class DialogSetFilter extends MyDialogBottom
{
    /**
     * Gets the chosen subscriptions as child items when apply is pressed.
     */
    public interface FilterApplyListener
    {
        void onApply(List<MainItem.ChildItem> list);
    }

    /** Title, list URL, help URL ("abp": the shared subscriptions page). */
    public static String[][] FILTERS = {
            {"EasyList", "https://easylist.to/easylist/easylist.txt", "abp"},
            {"EasyPrivacy", "https://easylist.to/easylist/easyprivacy.txt", "abp"},
            {"Fanboy's Annoyance List", "https://secure.fanboy.co.nz/fanboy-annoyance.txt", "abp"},
            {"Fanboy's Social Blocking List", "https://easylist.to/easylist/fanboy-social.txt", "abp"},
            {"EasyList Cookie List", "https://secure.fanboy.co.nz/fanboy-cookiemonster.txt", "abp"},
            {"Acceptable Ads", "https://easylist-downloads.adblockplus.org/exceptionrules.txt", "abp"},
            {"ABP anti-circumvention", "https://easylist-downloads.adblockplus.org/abp-filters-anti-cv.txt", "abp"},
            {"EasyList China", "https://easylist-downloads.adblockplus.org/easylistchina.txt", "abp"},
            {"EasyList Czech and Slovak", "https://raw.githubusercontent.com/tomasko126/easylistczechandslovak/master/filters.txt", "abp"},
            {"EasyList Dutch", "https://easylist-downloads.adblockplus.org/easylistdutch.txt", "abp"},
            {"EasyList Germany", "https://easylist-downloads.adblockplus.org/easylistgermany.txt", "abp"},
            {"EasyList Hebrew", "https://raw.githubusercontent.com/easylist/EasyListHebrew/master/EasyListHebrew.txt", "abp"},
            {"EasyList Italy", "https://easylist-downloads.adblockplus.org/easylistitaly.txt", "abp"},
            {"EasyList Lithuania", "https://easylist-downloads.adblockplus.org/easylistlithuania.txt", "abp"},
            {"EasyList Polish", "https://easylist-downloads.adblockplus.org/easylistpolish.txt", "abp"},
            {"EasyList Portuguese", "https://easylist-downloads.adblockplus.org/easylistportuguese.txt", "abp"},
            {"EasyList Spanish", "https://easylist-downloads.adblockplus.org/easylistspanish.txt", "abp"},
            {"IndianList", "https://easylist-downloads.adblockplus.org/indianlist.txt", "abp"},
            {"KoreanList", "https://easylist-downloads.adblockplus.org/koreanlist.txt", "abp"},
            {"Liste AR", "https://easylist-downloads.adblockplus.org/Liste_AR.txt", "abp"},
            {"Liste FR", "https://easylist-downloads.adblockplus.org/liste_fr.txt", "abp"},
            {"ABPindo", "https://easylist-downloads.adblockplus.org/abpindo.txt", "abp"},
            {"ABPVN List", "https://easylist-downloads.adblockplus.org/abpvn.txt", "abp"},
            {"RuAdList", "https://easylist-downloads.adblockplus.org/advblock.txt", "abp"},
            {"Bulgarian List", "https://stanev.org/abp/adblock_bg.txt", "abp"},
            {"Latvian List", "https://notabug.org/latvian-list/adblock-latvian/raw/master/lists/latvian-list.txt", "abp"},
            {"Nordic Filters", "https://raw.githubusercontent.com/DandelionSprout/adfilt/master/NorwegianList.txt", "abp"},
            {"Estonian List", "https://adblock.ee/list.php", "abp"},
            {"Greek List", "https://www.void.gr/kargig/void-gr-filters.txt", "abp"},
            {"Hungarian List", "https://raw.githubusercontent.com/hufilter/hufilter/master/hufilter.txt", "abp"},
            {"Icelandic ABP List", "https://adblock.gardar.net/is.abp.txt", "abp"},
            {"Japanese Filters", "https://raw.githubusercontent.com/k2jp/abp-japanese-filters/master/abpjf.txt", "abp"},
            {"Persian Blocker", "https://raw.githubusercontent.com/MasterKia/PersianBlocker/main/PersianBlocker.txt", "abp"},
            {"Romanian List", "https://www.zoso.ro/pages/rolist.txt", "abp"},
            {"Slovenian List", "https://raw.githubusercontent.com/betterwebleon/slovenian-list/master/filters.txt", "abp"},
            {"Turkish List", "https://raw.githubusercontent.com/bkrucarci/turk-adlist/master/hosts", "abp"},
            {"YousList", "https://raw.githubusercontent.com/yous/YousList/master/youslist.txt", "abp"},
            {"Peter Lowe's List", "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=adblockplus&mimetype=plaintext", "abp"},
            {"Malware Domains", "https://malware-filter.gitlab.io/malware-filter/urlhaus-filter-online.txt", "abp"},
            {"Phishing URL Blocklist", "https://malware-filter.gitlab.io/malware-filter/phishing-filter.txt", "abp"},
            {"Anti-Facebook List", "https://secure.fanboy.co.nz/fanboy-antifacebook.txt", "abp"},
            {"Fanboy's Notifications", "https://easylist-downloads.adblockplus.org/fanboy-notifications.txt", "abp"},
            {"I don't care about cookies", "https://www.i-dont-care-about-cookies.eu/abp/", "abp"},
            {"Dandelion Sprout's Annoyances", "https://raw.githubusercontent.com/DandelionSprout/adfilt/master/AnnoyancesList", "abp"},
            {"Web Annoyances Ultralist", "https://raw.githubusercontent.com/yourduskquibbles/webannoyances/master/ultralist.txt", "abp"},
            {"Adblock Warning Removal List", "https://easylist-downloads.adblockplus.org/antiadblockfilters.txt", "abp"}
    };

    /** Title, list URL. */
    public static String[][] ADGUARD_FILTERS = {
            {"AdGuard Base filter", "https://filters.adtidy.org/extension/ublock/filters/2.txt"},
            {"AdGuard Tracking Protection", "https://filters.adtidy.org/extension/ublock/filters/3.txt"},
            {"AdGuard Social Media", "https://filters.adtidy.org/extension/ublock/filters/4.txt"},
            {"AdGuard Annoyances", "https://filters.adtidy.org/extension/ublock/filters/14.txt"},
            {"AdGuard URL Tracking", "https://filters.adtidy.org/extension/ublock/filters/17.txt"},
            {"AdGuard Mobile Ads", "https://filters.adtidy.org/extension/ublock/filters/11.txt"},
            {"AdGuard Russian", "https://filters.adtidy.org/extension/ublock/filters/1.txt"},
            {"AdGuard German", "https://filters.adtidy.org/extension/ublock/filters/6.txt"},
            {"AdGuard Japanese", "https://filters.adtidy.org/extension/ublock/filters/7.txt"},
            {"AdGuard Dutch", "https://filters.adtidy.org/extension/ublock/filters/8.txt"},
            {"AdGuard Spanish/Portuguese", "https://filters.adtidy.org/extension/ublock/filters/9.txt"},
            {"AdGuard Turkish", "https://filters.adtidy.org/extension/ublock/filters/13.txt"},
            {"AdGuard French", "https://filters.adtidy.org/extension/ublock/filters/16.txt"},
            {"AdGuard Chinese", "https://filters.adtidy.org/extension/ublock/filters/224.txt"},
            {"AdGuard DNS filter", "https://filters.adtidy.org/extension/ublock/filters/15.txt"},
            {"AdGuard Experimental", "https://filters.adtidy.org/extension/ublock/filters/5.txt"},
            {"Filter unblocking search ads", "https://filters.adtidy.org/extension/ublock/filters/10.txt"}
    };

    /**
     * Both fields are set once in the constructor; context is the dialog's own context, not the
     * activity.
     */
    public Activity activity;
    public Context context;
    /**
     * Picks the table and the saved string; true means ADGUARD_FILTERS and PrefAlbum.adguardAdd.
     */
    public boolean isAdguard;
    public FilterApplyListener listener;
    /**
     * One flag per table row, indexed like the table, so its length fixes the "n" of the count.
     */
    public boolean[] checkedItems;
    public MyRecyclerView listView;
    public MyButtonCheck checkAll;
    public TextView countView;
    public TextView applyView;
    /**
     * Declared as the base adapter type, but it holds a FilterAdapter.
     */
    public SettingListAdapter listAdapter;

    /** The filter rows: each shows on or off as its checked flag says, also after check-all ($3). */
    public static class FilterAdapter extends SettingListAdapter
    {
        /**
         * The true argument is passed on to SettingListAdapter as given.
         */
        public FilterAdapter(ArrayList<SettingItem> items, MyLinearLayoutManager manager, SettingListener listener)
        {
            super(items, true, manager, listener);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            SettingItem item = items.get(position);
            // The row's title resource is reset from checked on every bind. A redraw therefore
            // shows the current on/off state without rebuilding the items.
            item.title = item.checked ? R.string.on : R.string.off;
            super.onBindViewHolder(holder, position);
        }
    }

    public DialogSetFilter(Activity activity, boolean isAdguard, FilterApplyListener listener)
    {
        super(activity);
        this.activity = activity;
        this.context = getContext();
        this.isAdguard = isAdguard;
        this.listener = listener;

        // The two tables differ in row width: FILTERS rows have three columns, ADGUARD_FILTERS
        // rows two, and only column 0, the title, is read here.
        String[][] filters = isAdguard ? ADGUARD_FILTERS : FILTERS;
        checkedItems = new boolean[filters.length];
        String saved = isAdguard ? PrefAlbum.adguardAdd : PrefAlbum.filterAdd;
        // A null or empty saved string leaves every row unchecked.
        if (saved != null && !saved.isEmpty()) {
            // Each piece is one index: "0/3/99" on a 17-row table checks rows 0 and 3, and 99 is
            // dropped by the range check. Non-numbers are skipped, and repeats just set the same
            // flag again.
            for (String index : saved.split("/")) {
                try {
                    int i = Integer.parseInt(index);
                    if (i >= 0 && i < checkedItems.length) {
                        checkedItems[i] = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        MyDialogLinear dialogView = (MyDialogLinear) View.inflate(context, R.layout.dialog_set_filter, null);
        listView = dialogView.findViewById(R.id.list_view);
        checkAll = dialogView.findViewById(R.id.check_all);
        countView = dialogView.findViewById(R.id.count_view);
        applyView = dialogView.findViewById(R.id.apply_view);
        // The count text color follows the app's dark-mode flag.
        countView.setTextColor(MainApp.isDarkMode ? 0xFFFAFAFA : 0xFF000000);

        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        for (int i = 0; i < filters.length; i++) {
            // The row's id is its table index i, and the filter title is the third argument.
            SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(i, 0, filters[i][0], 0, 0);
            item.checked = checkedItems[i];
            items.add(item);
        }
        MyLinearLayoutManager manager = new MyLinearLayoutManager(RecyclerView.VERTICAL);
        // The tap listener gets the already-flipped state, after the adapter's own lambda below
        // updates the row.
        SettingListAdapter.SettingListener itemListener = new DialogSetFilter$1(this);
        // a tap flips the row and hands the new state on
        listAdapter = new FilterAdapter(items, manager, (holder, position, isChecked, value) -> {
            // The flip only happens for a real holder and an index inside the list. Otherwise the
            // listener is still called, but with the state as it was received.
            if (holder != null && position >= 0 && position < listAdapter.items.size()) {
                isChecked = !isChecked;
                listAdapter.items.get(position).checked = isChecked;
            }
            itemListener.onItemClick(holder, position, isChecked, value);
        });
        listView.setLayoutManager(manager);
        listView.setAdapter(listAdapter);
        // The list is handed to the sheet base class together with another listener.
        setBotList(listView, new DialogSetFilter$2(this));
        checkAll.setOnClickListener(new DialogSetFilter$3(this));
        applyView.setOnClickListener(new DialogSetFilter$4(this));
        // The first call passes false, so the initial state is set without a list redraw before
        // the dialog is shown.
        updateView(false);
        setContentView(dialogView);
    }

    /** The "k / n" count, the check-all state and apply (enabled when any is picked). */
    public void updateView(boolean redraw)
    {
        // Guards calls made before the fields exist; both are set by the constructor before its
        // own updateView call.
        if (checkedItems == null || countView == null) {
            return;
        }
        int count = 0;
        // The count comes from checkedItems alone, so any pick must be written there for the count
        // and apply state to follow.
        for (boolean checked : checkedItems) {
            if (checked) {
                count++;
            }
        }
        // Two of seventeen picked shows "2 / 17".
        countView.setText(count + " / " + checkedItems.length);
        // Check-all shows on only when every row is picked; redraw is passed through to the check
        // button.
        checkAll.setChecked(count == checkedItems.length, redraw);
        // Apply is usable only with at least one pick, and its text color is switched to match the
        // enabled state.
        applyView.setEnabled(count > 0);
        if (count > 0) {
            applyView.setTextColor(MainApp.isDarkMode ? -328966 : -14784824);
        } else {
            applyView.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
        }
        // With redraw true, the whole list is rebound, so each row's on/off title is recomputed in
        // onBindViewHolder.
        if (redraw && listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
