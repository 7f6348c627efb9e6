/*
 * Shows a bottom dialog where the user picks a text-to-speech language, speech rate and pitch,
 * hears a sample sentence, and saves the choices. The constructor copies the saved PrefTts values
 * into working fields and starts a TextToSpeech engine. When the engine is ready, a background
 * thread loads its sorted language list and sets mReady. The list rows change only the working
 * fields and the live engine. The apply button writes them back to PrefTts and PrefCore, and
 * dismiss shuts the engine down and releases the views.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundFrame;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DialogSetTts extends MyDialogBottom {

    /**
     * Menu item id of the auto-detect entry. Each engine locale gets an id counting up from
     * DEFAULT_ID + 1, in list order.
     */
    public static final int DEFAULT_ID = 0;

    /**
     * Orders locales so that null entries and entries with empty display names go last. When a
     * default language exists, locales of that language come first. All other ties are broken by
     * display name.
     */
    public static class SortTts implements Comparator {
        private String defaultLang;

        public SortTts() {
            Locale locale = Locale.getDefault();
            // When there is no default locale, defaultLang stays null, and compare only puts nulls
            // and blanks last before ordering by display name.
            if (locale == null) {
                return;
            }
            defaultLang = locale.getLanguage();
        }

        @Override
        public final int compare(Object first, Object second) {
            // The Comparator is raw, so both arguments are cast here; a non-Locale element would
            // throw ClassCastException.
            Locale locale1 = (Locale) first;
            Locale locale2 = (Locale) second;
            // A null locale counts as greater, so nulls sort after every real locale.
            if (locale1 == null && locale2 == null) {
                return 0;
            }
            if (locale1 == null) {
                return 1;
            }
            if (locale2 == null) {
                return -1;
            }
            String display1 = locale1.getDisplayName();
            String display2 = locale2.getDisplayName();
            boolean isEmpty1 = TextUtils.isEmpty(display1);
            boolean isEmpty2 = TextUtils.isEmpty(display2);
            // An empty display name also sorts last, which keeps unnamed locales below the named
            // ones.
            if (isEmpty1 && isEmpty2) {
                return 0;
            }
            if (isEmpty1) {
                return 1;
            }
            if (isEmpty2) {
                return -1;
            }

            if (TextUtils.isEmpty(defaultLang)) {
                return display1.compareTo(display2);
            }
            String lang1 = locale1.getLanguage();
            String lang2 = locale2.getLanguage();
            // With default language "ko", a ko_KR locale sorts before en_US here, whatever their
            // display names.
            if (defaultLang.equals(lang1) && !defaultLang.equals(lang2)) {
                return -1;
            }
            if (defaultLang.equals(lang2) && !defaultLang.equals(lang1)) {
                return 1;
            }

            String localeStr1 = locale1.toString();
            String localeStr2 = locale2.toString();
            if (TextUtils.isEmpty(localeStr1) || TextUtils.isEmpty(localeStr2)) {
                return display1.compareTo(display2);
            }
            // This second pass compares string prefixes rather than whole languages. For example,
            // with default "ko", "kok_IN" starts with "ko" and sorts before "en_US" even though
            // its language differs.
            if (localeStr1.startsWith(defaultLang) && !localeStr2.startsWith(defaultLang)) {
                return -1;
            }
            if (localeStr2.startsWith(defaultLang) && !localeStr1.startsWith(defaultLang)) {
                return 1;
            }
            return display1.compareTo(display2);
        }
    }

    private Activity mActivity;
    private Context mContext;

    private FrameLayout mSampleFrame;
    private MyRoundFrame mSampleBack;
    private TextView mSampleView;
    private MyRecyclerView mListView;
    private MyLineText mApplyView;

    private SettingListAdapter mAdapter;
    private PopupMenu mPopupMenu;

    private String mSampleText;

    /**
     * Working copies of the language tag, rate and pitch. They differ from PrefTts only until the
     * apply button saves them.
     */
    private String mLangTag;
    private float mRate;
    private float mPitch;
    /**
     * Sorted engine locales, filled by the init thread and cleared by shutdownTts. While null, the
     * popup offers only the auto-detect entry.
     */
    private List<Locale> mTtsLocales;

    private Locale mLocale;
    private TextToSpeech mTts;
    /**
     * Becomes true once engine start-up ends, whether it succeeded or not. The locale row refuses
     * to open its menu until then.
     */
    private boolean mReady;

    /**
     * 다이얼로그 생성자
     */
    public DialogSetTts(MainActivity activity) {
        super(activity);

        mActivity = activity;
        mContext = getContext();
        mLangTag = PrefTts.mTtsLang;
        mRate = PrefTts.mTtsRate;
        mPitch = PrefTts.mTtsPitch;

        try {
            mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // On an engine error, the engine is shut down, so mTts becomes null and the
                    // rows ignore later input. mReady is still set, so the menu can open, with
                    // auto detect as its only entry.
                    if (status == TextToSpeech.ERROR) {
                        shutdownTts();
                        mReady = true;
                        return;
                    }
                    if (mTts == null) {
                        mReady = true;
                        return;
                    }
                    // Querying and sorting the available languages runs on a separate thread, not
                    // inside the onInit callback.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Set<Locale> localeSet = mTts.getAvailableLanguages();
                                ArrayList<Locale> ttsList = null;
                                if (localeSet != null && localeSet.size() > 0) {
                                    ttsList = new ArrayList<>(localeSet);
                                    MainUtil.sortList(ttsList, new SortTts());
                                }
                                // The list is null when the engine reports no languages.
                                mTtsLocales = ttsList;
                                // mLocale is applied only if it is already set and
                                // isLanguageAvailable returns a non-negative code, meaning the
                                // language is supported.
                                if (mLocale != null && mTts.isLanguageAvailable(mLocale) >= 0) {
                                    mTts.setLanguage(mLocale);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set after the try block, so an exception while loading languages
                            // still unlocks the locale menu.
                            mReady = true;
                        }
                    }.start();
                }
            });
            // Applies the stored rate and pitch right away, without waiting for onInit.
            applyTtsParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        View dialogView = View.inflate(mContext, R.layout.dialog_set_tts, null);
        mSampleFrame = dialogView.findViewById(R.id.sample_frame);
        mSampleBack = dialogView.findViewById(R.id.sample_back);
        mSampleView = dialogView.findViewById(R.id.sample_view);
        mListView = dialogView.findViewById(R.id.list_view);
        mApplyView = dialogView.findViewById(R.id.apply_view);

        if (MainApp.isDarkMode) {
            dialogView.setBackgroundColor(Color.BLACK);
            mSampleBack.setRoundBack(0xFF212121, MainApp.roundRadius);
            mSampleView.setTextColor(0xFFFAFAFA);
            mListView.setBackgroundColor(0xFF212121);
            mApplyView.setBackgroundResource(R.drawable.selector_list_back_dark);
            mApplyView.setTextColor(0xFFFAFAFA);
        } else {
            dialogView.setBackgroundColor(0xFFF2F2F2);
            mSampleBack.setRoundBack(Color.WHITE, MainApp.roundRadius);
            mSampleView.setTextColor(Color.BLACK);
            mListView.setBackgroundColor(Color.WHITE);
            mApplyView.setBackgroundResource(R.drawable.selector_list_back);
            mApplyView.setTextColor(0xFF1E66C8);
        }

        mSampleText = mContext.getString(R.string.tts_info_2);
        if (!TextUtils.isEmpty(mSampleText)) {
            mSampleView.setText(mSampleText);
            // The view keeps the line breaks, but the spoken copy has them turned into spaces.
            mSampleText = mSampleText.replace("\n", " ");
        }

        // When getLocale returns null, the row shows auto detect and gets
        // R.string.not_support_site as its extra text id.
        mLocale = MainUtil.getLocale(mLangTag);
        int localeArrow = 0;
        String localeSub;
        if (mLocale != null) {
            localeSub = mLocale.getDisplayName();
        } else {
            localeSub = mContext.getString(R.string.auto_detect);
            localeArrow = R.string.not_support_site;
        }

        ArrayList<SettingListAdapter.SettingItem> settingList = new ArrayList<>();
        settingList.add(new SettingListAdapter.SettingItem(0, R.string.locale, localeSub, localeArrow, 0));
        // Rates 0.5 to 3.0 map to seek positions 0 to 25, and pitches 0.5 to 2.0 map to 0 to 15.
        // For example, rate 1.0 gives position 5.
        settingList.add(new SettingListAdapter.SettingItem(1, R.string.voice_speed, 25, toSeekValue(mRate, 25), null));
        settingList.add(new SettingListAdapter.SettingItem(2, R.string.voice_tone, 15, toSeekValue(mPitch, 15), null));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mAdapter = new SettingListAdapter(settingList, true, layoutManager, new SettingListAdapter.SettingListener() {
            @Override
            public void onItemClick(SettingListAdapter.ViewHolder holder, int type, boolean value, int data) {
                switch (type) {
                    case 0:
                        // The menu is built from mTtsLocales, so it waits until the init thread
                        // has finished.
                        if (!mReady) {
                            MainUtil.showToast(mContext, R.string.wait_retry);
                            return;
                        }
                        // Only one popup can be open at a time; the dismiss listener clears
                        // mPopupMenu again.
                        if (mPopupMenu != null) {
                            return;
                        }
                        if (mPopupMenu != null) {
                            mPopupMenu.dismiss();
                            mPopupMenu = null;
                        }

                        if (holder == null) {
                            return;
                        }
                        View anchorView = holder.anchorView;
                        if (anchorView == null) {
                            return;
                        }

                        if (MainApp.isDarkMode) {
                            Context wrapper = new ContextThemeWrapper(mActivity, R.style.MenuThemeDark);
                            mPopupMenu = new PopupMenu(wrapper, anchorView);
                        } else {
                            mPopupMenu = new PopupMenu(mActivity, anchorView);
                        }

                        Menu menu = mPopupMenu.getMenu();
                        // An empty or null tag means auto detect. Because isDefault is checked
                        // first, mLangTag.equals is never called on null.
                        boolean isDefault = TextUtils.isEmpty(mLangTag);
                        menu.add(0, DEFAULT_ID, 0, R.string.auto_detect)
                                .setCheckable(true).setChecked(isDefault);
                        if (mTtsLocales != null && mTtsLocales.size() > 0) {
                            int newId = DEFAULT_ID + 1;
                            for (Locale locale : mTtsLocales) {
                                menu.add(0, newId, 0, locale.getDisplayName())
                                        .setCheckable(true).setChecked(!isDefault && mLangTag.equals(locale.toString()));
                                newId++;
                            }
                        }

                        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (mTts == null) {
                                    return true;
                                }
                                String newTag = null;
                                String displayName = null;
                                // mLocale is cleared first, so choosing auto detect, or an id out
                                // of range, leaves it null with a null tag.
                                mLocale = null;
                                int itemId = item.getItemId();
                                if (itemId > DEFAULT_ID && mTtsLocales != null) {
                                    // Turns a menu id back into a list index. With DEFAULT_ID 0,
                                    // id 3 becomes index 2.
                                    itemId -= DEFAULT_ID + 1;
                                    if (itemId < mTtsLocales.size()) {
                                        mLocale = mTtsLocales.get(itemId);
                                        newTag = mLocale.toString();
                                        displayName = mLocale.getDisplayName();
                                    }
                                }
                                // Choosing the entry that is already selected changes nothing and
                                // leaves the engine alone.
                                if (MainUtil.isSameText(mLangTag, newTag)) {
                                    return true;
                                }

                                mLangTag = newTag;
                                if (mAdapter != null) {
                                    int newId = 0;
                                    if (!TextUtils.isEmpty(displayName)) {
                                        mAdapter.setValueText(0, displayName);
                                    } else {
                                        mAdapter.setValueId(0, R.string.auto_detect);
                                        // Auto detect puts the same not_support_site info id back
                                        // on the row that the constructor gives it when no locale
                                        // is set.
                                        newId = R.string.not_support_site;
                                    }
                                    mAdapter.setInfoId(0, newId);
                                }

                                // Speech is stopped and the language is changed on a new thread.
                                // Auto detect falls back to the device default locale.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        stopSpeech();
                                        try {
                                            if (mLocale != null) {
                                                mTts.setLanguage(mLocale);
                                            } else {
                                                mTts.setLanguage(java.util.Locale.getDefault());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                                return true;
                            }
                        });

                        // Clearing mPopupMenu here is what lets the locale row open the menu
                        // again.
                        mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu popupMenu) {
                                if (mPopupMenu != null) {
                                    mPopupMenu.dismiss();
                                    mPopupMenu = null;
                                }
                            }
                        });
                        mPopupMenu.show();
                        break;
                    case 1:
                        if (mTts == null) {
                            return;
                        }
                        stopSpeech();
                        // The seek value becomes a rate from 0.5 to 3.0 and applies to the live
                        // engine at once, so the next sample uses it.
                        mRate = toSpeechValue(data, 25);
                        mTts.setSpeechRate(mRate);
                        break;
                    case 2:
                        if (mTts == null) {
                            return;
                        }
                        stopSpeech();
                        // The same mapping for pitch, capped at 2.0 by the max of 15.
                        mPitch = toSpeechValue(data, 15);
                        mTts.setPitch(mPitch);
                        break;
                }
            }
        });
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);
        setBotList(mListView, new BotListListener() {
            @Override
            public void onShowDivider(boolean normal) {
                if (mListView == null) {
                    return;
                }
                if (normal) {
                    mListView.showDivider();
                } else {
                    mListView.hideDivider();
                }
            }
        });

        mSampleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mSampleText) || mTts == null) {
                    return;
                }
                try {
                    if (mTts.isSpeaking()) {
                        mTts.stop();
                    }
                    // QUEUE_FLUSH drops anything still queued, so repeated taps restart the sample
                    // rather than stacking it.
                    mTts.speak(mSampleText, TextToSpeech.QUEUE_FLUSH, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mApplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Float.compare checks for exact equality, so preferences are written only when at
                // least one value really changed.
                if (!MainUtil.isSameText(PrefTts.mTtsLang, mLangTag)
                        || Float.compare(PrefTts.mTtsRate, mRate) != 0
                        || Float.compare(PrefTts.mTtsPitch, mPitch) != 0) {
                    PrefTts.mTtsLang = mLangTag;
                    PrefTts.mTtsRate = mRate;
                    PrefTts.mTtsPitch = mPitch;

                    PrefCore core = PrefTts.getPref(mContext, false);
                    core.putString("mTtsLang", PrefTts.mTtsLang);
                    // putFloat takes the value before the key, in the opposite order to putString
                    // above.
                    core.putFloat(PrefTts.mTtsRate, "mTtsRate");
                    core.putFloat(PrefTts.mTtsPitch, "mTtsPitch");
                    core.apply();
                }
                // The dialog closes whether or not anything was saved, and dismiss shuts down the
                // engine.
                dismiss();
            }
        });

        // 가로 화면
        updateSampleVisibility(isLandscape());
        setContentView(dialogView);
    }

    /**
     * 다이얼로그 종료
     */
    @Override
    public final void dismiss() {
        // mContext is nulled below, so a second dismiss stops here after clearing dialogShown.
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        // Shutting down first nulls mTts, so any later callback that checks mTts does nothing.
        shutdownTts();
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        // Drops the round-background paint and path held by the sample background view.
        if (mSampleBack != null) {
            mSampleBack.mIsRound = false;
            mSampleBack.mRoundPaint = null;
            mSampleBack.mRoundPath = null;
            mSampleBack = null;
        }
        if (mListView != null) {
            mListView.release();
            mListView = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }

        mActivity = null;
        mContext = null;
        mSampleFrame = null;
        mSampleView = null;
        mSampleText = null;
        mLangTag = null;
        mLocale = null;
        super.dismiss();
    }

    /**
     * 가로 화면 대응
     * <p>
     * updateSampleVisibility
     *
     * @param isLand 가로 모드 여부
     */
    public final void updateSampleVisibility(boolean isLand) {
        if (mSampleFrame == null) {
            return;
        }
        if (isLand) {
            // Landscape hides the sample only on a small screen, as MainUtil.isSmallScreen
            // decides. Otherwise it stays visible.
            isLand = MainUtil.isSmallScreen(mContext);
        }
        mSampleFrame.setVisibility(isLand ? View.GONE : View.VISIBLE);
    }

    /**
     * 객체 널 처리
     * <p>
     * shutdownTts
     */
    public final void shutdownTts() {
        // The locale list is cleared even when there is no engine, so a later popup shows only
        // auto detect.
        mTtsLocales = null;
        if (mTts == null) {
            return;
        }
        try {
            if (mTts.isSpeaking()) {
                mTts.stop();
            }
            // stop only halts the current speech; shutdown releases the engine, which cannot be
            // used after this.
            mTts.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTts = null;
    }

    /**
     * 설정 적용
     * <p>
     * applyTtsParams
     */
    public final void applyTtsParams() {
        if (mTts == null) {
            return;
        }
        try {
            // A value of exactly 1.0 is TextToSpeech's normal rate or pitch, so it is not sent.
            // Other values are clamped first, rate to 0.5–3.0 and pitch to 0.5–2.0, and the
            // clamped value is stored back.
            if (Float.compare(mRate, 1f) != 0) {
                if (mRate < 0.5f) {
                    mRate = 0.5f;
                } else if (mRate > 3f) {
                    mRate = 3f;
                }
                mTts.setSpeechRate(mRate);
            }
            if (Float.compare(mPitch, 1f) != 0) {
                if (mPitch < 0.5f) {
                    mPitch = 0.5f;
                } else if (mPitch > 2f) {
                    mPitch = 2f;
                }
                mTts.setPitch(mPitch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 재생 정지
     * <p>
     * stopSpeech
     */
    public final void stopSpeech() {
        if (mTts == null) {
            return;
        }
        try {
            if (mTts.isSpeaking()) {
                mTts.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 값 변환
     * <p>
     * toSeekValue
     *
     * @param value 값
     * @param max   최대값
     * @return 값
     */
    private static int toSeekValue(float value, int max) {
        // Each 0.1 step above 0.5 is one seek step, clamped to 0..max. Pitch 1.3 gives round(8.0)
        // = 8, and rate 4.0 gives 35, which is capped at 25.
        int seekValue = Math.round((value - 0.5f) * 10f);
        return seekValue < 0 ? 0 : (Math.min(seekValue, max));
    }

    /**
     * 값 변환
     * <p>
     * toSpeechValue
     *
     * @param value 값
     * @param max   최대값
     * @return 값
     */
    public static float toSpeechValue(int value, int max) {
        // The inverse of toSeekValue, clamped to 0.5..max/10 + 0.5. Seek 8 gives 1.3, and max 25
        // gives a ceiling of 3.0.
        float maxValue = (max / 10f) + 0.5f;
        float speechValue = (value / 10f) + 0.5f;
        if (speechValue < 0.5f) {
            return 0.5f;
        }
        return speechValue > maxValue ? maxValue : speechValue;
    }
}
