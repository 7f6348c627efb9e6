/*
 * Tests of the search list under the address bar. filter runs WebSearchAdapter's filter on a given
 * item list and waits for the results callback. The tests cover the ordering and merging of
 * matches, two suggestion formats served by a local server, the list shown while typing, history
 * and bookmarks kept across a restart, the clipboard chip, and ellipsized long addresses.
 * Suggestion URLs, PrefWeb settings and database singletons are static, so they are pointed at the
 * test server or reset around each test.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.down.DownTestServer;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebSearchTest {
    DownTestServer server;

    /**
     * Each call makes a fresh server with one reply at path and returns its root URL with a
     * trailing slash, so callers append paths without a leading slash.
     */
    String serve(String path, String reply) throws Exception {
        server = new DownTestServer();
        server.files.put(path, reply.getBytes(StandardCharsets.UTF_8));
        return server.url("/");
    }

    // the kept pages of this test's own databases
    @Before
    public void reset() {
        // With the instances cleared, the next use opens the databases again instead of reusing an
        // earlier test's.
        DbBookHistory.mInstance = null;
        DbBookWeb.mInstance = null;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        // The suggestion mode is static, so it is turned off after tests that set it.
        PrefWeb.searchSuggest = 0;
    }

    static WebSearchAdapter.SearchItem item(String url, String text) {
        WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
        item.url = url;
        item.text = text;
        return item;
    }

    static WebSearchAdapter filter(ArrayList<WebSearchAdapter.SearchItem> items, boolean reverse, String query) throws Exception {
        // A one-element array lets the anonymous listener report completion to this method.
        boolean[] done = new boolean[1];
        WebSearchAdapter adapter = new WebSearchAdapter(RuntimeEnvironment.getApplication(), items,
                false, reverse, true, new WebSearchAdapter.WebSearchListener() {
            public void onSearchSelected(int pasteType, String pasteText) {
            }

            public void onResultsPublished(int position, boolean isFilter) {
                done[0] = true;
            }

            public int getListWidth() {
                return 0;
            }

            public boolean hasFindItem() {
                return true;
            }
        });
        // Filtering publishes its results through onResultsPublished, which the wait below
        // watches.
        adapter.getFilter().filter(query);
        TabBrowserTest.waitFor(() -> done[0]);
        return adapter;
    }

    @Test
    public void matchesAreSortedByFirstHitAndOnePerUrl() throws Exception {
        ArrayList<WebSearchAdapter.SearchItem> items = new ArrayList<>();
        items.add(item("https://b.org/news", "Daily news"));
        items.add(item("https://news.com", "Front page"));
        items.add(item("https://news.com", "Second copy"));
        items.add(item("https://other.org", "Other"));
        PrefWeb.searchSuggest = 0;
        WebSearchAdapter adapter = filter(items, false, "News");
        // find row, the title hit at 6 before the url hit at 8, one spacer
        assertEquals(4, adapter.getCount());
        assertEquals(1, adapter.getItem(0).type);
        // The find row echoes the query in lower case, and "News" still matched lower-case text,
        // so matching ignores case.
        assertEquals("news", adapter.getItem(0).text);
        assertEquals("Daily news", adapter.getItem(1).text);
        assertEquals("Front page", adapter.getItem(2).text);
        assertEquals(2, adapter.getItem(3).type);
    }

    @Test
    public void googleSuggestionsKeepTheirOwnDescriptions() throws Exception {
        // The reply holds the query, a list of suggestions and a parallel list of descriptions.
        // The URL suggestion shows its description as text and keeps the URL, while the others
        // have empty descriptions and stay plain text with no URL.
        String base = serve("/complete/search", "[\"cat\",[\"cats\",\"https://cat.org/\",\"cat food\"],"
                + "[\"\",\"The Cat Site\",\"\"],[],{}]");
        WebSearchAdapter.googleUrl = base + "complete/search";
        PrefWeb.searchSuggest = 2;
        WebSearchAdapter adapter = filter(new ArrayList<>(), false, "cat");
        // The request must carry client, hl and q in this order.
        assertEquals("/complete/search?client=chrome&hl=en&q=cat", server.requests.get(0));
        // find row, three suggestions, spacer
        assertEquals(5, adapter.getCount());
        assertEquals("cats", adapter.getItem(1).text);
        assertNull(adapter.getItem(1).url);
        assertEquals("The Cat Site", adapter.getItem(2).text);
        assertEquals("https://cat.org/", adapter.getItem(2).url);
        assertEquals("cat food", adapter.getItem(3).text);
    }

    @Test
    public void duckSuggestionsComeReversedAfterMatches() throws Exception {
        // The first phrase equals the query "dog", so it is dropped as an echo.
        String base = serve("/ac/", "[{\"phrase\":\"dog\"},{\"phrase\":\"dogs\"},{\"phrase\":\"dog toys\"}]");
        WebSearchAdapter.duckUrl = base + "ac/?q=";
        PrefWeb.searchSuggest = 1;
        ArrayList<WebSearchAdapter.SearchItem> items = new ArrayList<>();
        items.add(item("https://dog.org", "Dog club"));
        // reverse is true, so the suggestions come in reverse order, after the match, and the find
        // row comes last.
        WebSearchAdapter adapter = filter(items, true, "dog");
        // no spacers for a list without width: match, reversed suggestions (echo dropped), find row
        assertEquals(4, adapter.getCount());
        assertEquals("Dog club", adapter.getItem(0).text);
        assertEquals("dog toys", adapter.getItem(1).text);
        assertEquals("dogs", adapter.getItem(2).text);
        assertEquals(1, adapter.getItem(3).type);
    }

    @Test
    public void typingInTheAddressBarListsHistoryAndSuggestions() throws Exception {
        String base = serve("/ac/", "[{\"phrase\":\"exam\"},{\"phrase\":\"exam dates\"}]");
        WebSearchAdapter.duckUrl = base + "ac/?q=";
        PrefWeb.searchSuggest = 1;
        WebViewActivity activity = WebStartTest.start("https://example.com/first");
        // A history entry lets the typed text also match a page already visited.
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/first");
        // Clearing focus first makes requestFocus a real focus change, which shows the clipboard
        // chip.
        activity.mAddressText.clearFocus();
        activity.mAddressText.requestFocus();
        assertEquals(View.VISIBLE, activity.clipView.getVisibility());
        activity.mAddressText.setText("exam");
        TabBrowserTest.waitFor(() -> activity.searchList.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.clipView.getVisibility());
        WebSearchAdapter adapter = activity.searchAdapter;
        // find row, the suggestion (the echo dropped), the history page, spacer
        assertEquals(4, adapter.getCount());
        assertEquals("exam dates", adapter.getItem(1).text);
        assertEquals("https://example.com/first", adapter.getItem(2).url);
        // Position 1 is the "exam dates" suggestion; as plain words it becomes a search URL with
        // '+' for the space.
        activity.searchList.performItemClick(null, 1, 0);
        assertEquals("https://www.google.com/search?q=exam+dates", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.searchList.getVisibility());
        // the find row opens the find bar on the typed words
        activity.mAddressText.requestFocus();
        activity.mAddressText.setText("exam");
        TabBrowserTest.waitFor(() -> activity.searchList.getVisibility() == View.VISIBLE);
        // Position 0 is the find row.
        activity.searchList.performItemClick(null, 0, 0);
        assertEquals("exam", activity.searchEdit.getText().toString());
    }

    /** Pages seen and bookmarked are kept: typing finds them in a browser that starts again. */
    @Test
    public void typingFindsKeptHistoryAndBookmarks() throws Exception {
        PrefWeb.searchSuggest = 0;
        // Sets the history mode this test needs for visits to be recorded.
        PrefWeb.historyMode = 1;
        WebViewActivity activity = WebStartTest.start("https://example.com/exam-notes");
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "Notes");
        // This page is the one found later as a bookmark.
        activity.loadPage("https://example.com/exam-book", null);
        TabBrowserTest.runMenu(activity, 63);
        // a secret tab's page is not kept
        PrefSync.mSecretMode = true;
        activity.loadPage("https://example.com/exam-secret", null);
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "Secret");
        PrefSync.mSecretMode = false;
        // Finishing before the second start means its list can only come from what was stored.
        activity.finish();
        WebViewActivity next = WebStartTest.start(null);
        next.mAddressText.requestFocus();
        next.mAddressText.setText("exam");
        TabBrowserTest.waitFor(() -> next.searchList.getVisibility() == View.VISIBLE);
        WebSearchAdapter adapter = next.searchAdapter;
        // the find row, the bookmark, the visit and a spacer
        assertEquals(4, adapter.getCount());
        assertEquals("https://example.com/exam-book", adapter.getItem(1).url);
        assertEquals("Notes", adapter.getItem(2).text);
        // the visit has no site icon: its letter takes an icon's room, so the texts line up
        TabBrowserTest.waitFor(() -> next.searchList.getChildCount() > 2, 20);
        // Row 0 is the find row, which has an icon, and row 2 is the visit.
        assertEquals(next.searchList.getChildAt(0).findViewById(R.id.text_frame).getLeft(),
                next.searchList.getChildAt(2).findViewById(R.id.text_frame).getLeft());
    }

    @Test
    public void clipboardChipOpensTheCopiedText() throws Exception {
        PrefWeb.searchSuggest = 0;
        WebViewActivity activity = WebStartTest.start("https://example.com/first");
        WebClipView chip = activity.clipView;
        activity.mAddressText.requestFocus();
        // nothing copied yet: a tap says so
        chip.mTextView.performClick();
        settle(chip);
        assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", "example.org/copied"));
        // Focusing again makes the chip read the clipboard that was just set.
        activity.mAddressText.clearFocus();
        activity.mAddressText.requestFocus();
        // the show button shows the copied text, and a second tap hides it again
        chip.mShowView.performClick();
        settle(chip);
        assertEquals("example.org/copied", chip.mTextView.getText().toString());
        chip.mShowView.performClick();
        // The second tap puts back the copied_text label.
        assertEquals(activity.getString(R.string.copied_text), chip.mTextView.getText().toString());
        chip.mTextView.performClick();
        settle(chip);
        assertEquals("http://example.org/copied", shadowOf(activity.webView).getLastLoadedUrl());
        activity.mAddressText.clearFocus();
        activity.mAddressText.requestFocus();
        chip.mEditView.performClick();
        settle(chip);
        // The edit button puts the copied text into the bar with a space after it.
        assertEquals("example.org/copied ", activity.mAddressText.getText().toString());
    }

    /**
     * A long address ends in an ellipsis on both lines of its suggestion row and on the clipboard
     * chip, which stand under the address row, also with the tab bar above it.
     */
    @Test
    @Config(qualifiers = TabBrowserTest.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longAddressesEndInAnEllipsis() throws Exception {
        // With the tab bar on, the address row sits lower, and the chip and the list must still
        // start below it.
        PrefWeb.mTabBar2 = 1;
        PrefWeb.searchSuggest = 0;
        PrefWeb.historyMode = 1;
        String url = "https://garden.example.com/lavender-care";
        WebViewActivity activity = WebStartTest.start(url);
        // A title equal to the long URL makes both lines of the history row long.
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, url);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", url));
        activity.mAddressText.requestFocus();
        activity.clipView.mShowView.performClick();
        settle(activity.clipView);
        TabBrowserTest.idle();
        assertTrue(activity.clipView.mTextView.getLayout().getEllipsisCount(0) > 0);
        // The bottom of the address field on screen is the line that the chip and the list must
        // not rise above.
        int foot = TabBrowserTest.onScreen(activity.mAddressText).bottom;
        assertTrue(TabBrowserTest.onScreen(activity.clipView).top >= foot);
        activity.mAddressText.setText("garden");
        TabBrowserTest.waitFor(() -> activity.searchList.getChildCount() > 2, 20);
        assertTrue(TabBrowserTest.onScreen(activity.searchList).top >= foot);
        // Row 1 is the history entry for the URL, just after the find row.
        View row = activity.searchList.getChildAt(1);
        for (int id : new int[]{R.id.item_name, R.id.item_info}) {
            assertTrue(((TextView) row.findViewById(id)).getLayout().getEllipsisCount(0) > 0);
        }
    }

    static void settle(WebClipView view) throws Exception {
        // mBusy and mLoading both false means the chip has finished reading the clipboard and
        // acting on it.
        TabBrowserTest.waitFor(() -> !view.mBusy && !view.mLoading);
    }
}
