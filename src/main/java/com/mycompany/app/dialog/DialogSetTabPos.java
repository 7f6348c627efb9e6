/*
 * Bottom-sheet dialog that lets the user choose where the tab bar sits: above or below the top
 * bar, above or below the bottom bar, or not shown at all. A preview of stacked sample bar images
 * shows the choice. The constructor inflates the layout, themes it for dark or light mode, and
 * wires three handlers: a help button that opens a guide sub-dialog, a position row that opens a
 * popup menu, and an apply button. The pending choice lives in mPosition and is written to
 * PrefWeb.mTabBar2 and preferences only when apply is pressed with a changed value. updateTabBar
 * redraws the preview from mPosition, and dismiss closes the popup and sub-dialog, releases the
 * views and nulls most fields.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainHelper;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingTab;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineImage;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MySelectView;

public class DialogSetTabPos extends MyDialogBottom {
    // 위치 순서 배열
    public static final int[] positionOrder = new int[]{1, 2, 3, 4, 0};
    // 위치 문자열 리소스 배열
    public static final int[] positionLabels = new int[]{
            R.string.not_show,          // 0
            R.string.above_top,         // 1
            R.string.below_top,         // 2
            R.string.above_bot,         // 3
            R.string.below_bot,         // 4
    };

    /**
     * Both are nulled in dismiss. The help and position handlers check mActivity, so taps after
     * teardown do nothing.
     */
    public Activity mActivity;
    public Context mContext;
    /**
     * Notified only when apply changes the stored position.
     */
    public DialogSetFull.DialogApplyListener mApplyListener;

    /**
     * Guide dialog from the help button. It is non-null while open, which blocks opening a second
     * one.
     */
    public MyDialogBottom mSubDialog;
    public View mViewFrame;
    public MyButtonImage mHelpButton;
    public MyButtonRelative mOutFrame;
    public ImageView mBackView;

    public MyLineImage mStatusBar;
    public MyLineImage mNaviBar;
    /**
     * Stacked preview slots 1 to 4. updateTabBar loads the top, tab and bottom bar samples into
     * them according to mPosition.
     */
    public MyLineImage mBarView1;
    public MyLineImage mBarView2;
    public MyLineImage mBarView3;
    public MyLineImage mBarView4;
    /**
     * Highlight that updateTabBar moves over the slot holding the tab bar. Its alpha is capped at
     * 0.6 below.
     */
    public MySelectView mSelectView;

    /**
     * Pending selection, starting from the saved PrefWeb.mTabBar2. Menu picks change it, but only
     * the apply button persists it.
     */
    public int mPosition;
    public MyLineRelative mPosFrame;
    public View mPosAnchor;
    public TextView mPosTitle;
    public TextView mPosValue;
    /**
     * Non-null while the position menu is showing. Its dismiss listener clears it again.
     */
    public PopupMenu mPopupMenu;
    public MyLineText mApplyView;

    /**
     * 팝업 생성자
     */
    public DialogSetTabPos(Activity activity, DialogSetFull.DialogApplyListener applyListener) {
        super(activity);

        mActivity = activity;
        mContext = getContext();
        mApplyListener = applyListener;

        // 기본 설정
        mPosition = PrefWeb.mTabBar2;

        // 뷰 생성
        View view = View.inflate(mContext, R.layout.dialog_set_tab_pos, null);
        mViewFrame = view.findViewById(R.id.view_frame);
        mHelpButton = view.findViewById(R.id.icon_help);
        mOutFrame = view.findViewById(R.id.out_frame);
        mBackView = view.findViewById(R.id.back_view);

        mStatusBar = view.findViewById(R.id.status_bar);
        mNaviBar = view.findViewById(R.id.navi_bar);
        mBarView1 = view.findViewById(R.id.bar_view_1);
        mBarView2 = view.findViewById(R.id.bar_view_2);
        mBarView3 = view.findViewById(R.id.bar_view_3);
        mBarView4 = view.findViewById(R.id.bar_view_4);
        mSelectView = view.findViewById(R.id.select_view);

        mPosFrame = view.findViewById(R.id.pos_frame);
        mPosAnchor = view.findViewById(R.id.pos_anchor);
        mPosTitle = view.findViewById(R.id.pos_title);
        mPosValue = view.findViewById(R.id.pos_value);
        mApplyView = view.findViewById(R.id.apply_view);

        // 다이얼로그 설정
        if (MainApp.isDarkMode) {
            // Colors are ARGB ints. For example, -328966 is 0xFFFAFAFA (near-white).
            mHelpButton.setImageResource(R.drawable.outline_help_outline_dark_24);
            mHelpButton.setBgPreColor(-12632257);
            mOutFrame.setOutline(-328966, MainApp.outlineSize);
            mBackView.setBackgroundColor(-12632257);

            mPosFrame.setBackgroundResource(R.drawable.selector_normal_dark);
            mPosTitle.setTextColor(-328966);
            mPosValue.setTextColor(-8416779);
            mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
            mApplyView.setTextColor(-328966);
            GlideApp.with(activity).load(R.drawable.sample_status_bar_b).into(mStatusBar);
            GlideApp.with(activity).load(R.drawable.sample_navi_bar_b).into(mNaviBar);
        } else {
            mHelpButton.setImageResource(R.drawable.outline_help_outline_black_24);
            mHelpButton.setBgPreColor(-2039584);
            mOutFrame.setOutline(Color.BLACK, MainApp.outlineSize);
            mBackView.setBackgroundColor(-2434342);

            mPosFrame.setBackgroundResource(R.drawable.selector_normal);
            mPosTitle.setTextColor(Color.BLACK);
            mPosValue.setTextColor(-12627531);
            mApplyView.setBackgroundResource(R.drawable.selector_normal);
            mApplyView.setTextColor(-14784824);
            GlideApp.with(activity).load(R.drawable.sample_status_bar_w).into(mStatusBar);
            GlideApp.with(activity).load(R.drawable.sample_navi_bar_w).into(mNaviBar);
        }
        GlideApp.with(activity).load(R.drawable.dev_dog).into(mBackView);

        mSelectView.setMaxAlpha(0.6F);

        // 조건에 따라 미리보기 영역 숨김
        boolean canHide = canHideFrame();
        // The preview is hidden only when canHideFrame() allows it and the device is in landscape.
        // In portrait it is always visible.
        if (mViewFrame != null) {
            boolean hideFrame = canHide && MainUtil.isLandscape(mContext);
            mViewFrame.setVisibility(hideFrame ? View.GONE : View.VISIBLE);
        }

        // The first draw passes false, so the highlight is neither moved nor shown when the dialog
        // opens. Later menu picks pass true.
        updateTabBar(false);

        // 도움말 버튼
        mHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one guide at a time. This returns while mSubDialog is set, or after dismiss
                // has cleared mActivity.
                if (mActivity == null || mSubDialog != null) {
                    return;
                }
                dismissSubDialog();

                // 다이얼로그 생성
                View guideView = View.inflate(mActivity, R.layout.dialog_confirm, null);
                FrameLayout iconFrame = guideView.findViewById(R.id.icon_frame);
                ImageView iconView = guideView.findViewById(R.id.icon_view);
                TextView nameView = guideView.findViewById(R.id.name_view);
                View scrollView = guideView.findViewById(R.id.scroll_view);
                View scrollSub = guideView.findViewById(R.id.scroll_sub);
                TextView textView = guideView.findViewById(R.id.guide_1_title);
                View textSub = guideView.findViewById(R.id.guide_1_text);
                ImageView imageView = guideView.findViewById(R.id.image_view);
                View buttonView = guideView.findViewById(R.id.button_view);
                TextView applyView = guideView.findViewById(R.id.apply_view);

                MainUtil.initScrollView(scrollView);

                // 1, 2 행
                StringBuilder tmpBuilder = new StringBuilder();
                // The guide text is the first guide string, passed with a blank-line separator,
                // followed by the second string.
                MainHelper.appendString(mContext, R.string.tab_guide_1, tmpBuilder, "\n\n");
                tmpBuilder.append(mContext.getString(R.string.tab_guide_2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                textView.setLineSpacing(MainApp.textSpacing, 1.0F);
                textView.setText(tmpBuilder.toString());

                iconFrame.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                textSub.setVisibility(View.GONE);
                if (MainApp.isDarkMode) {
                    guideView.setBackgroundColor(Color.BLACK);
                    scrollSub.setBackgroundColor(-14606047);
                    buttonView.setBackgroundColor(-14606047);
                    iconView.setImageResource(R.drawable.outline_wb_incandescent_rvs_dark_24);
                    nameView.setTextColor(-328966);
                    textView.setTextColor(-328966);
                    imageView.setImageResource(R.drawable.tabbar_help_dark);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                } else {
                    guideView.setBackgroundColor(-855310);
                    scrollSub.setBackgroundColor(Color.WHITE);
                    buttonView.setBackgroundColor(Color.WHITE);
                    iconView.setImageResource(R.drawable.outline_wb_incandescent_rvs_black_24);
                    nameView.setTextColor(Color.BLACK);
                    textView.setTextColor(Color.BLACK);
                    imageView.setImageResource(R.drawable.tabbar_help_light);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                }

                // 버튼 동작
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing through the button goes through dismissSubDialog, which also
                        // clears mSubDialog.
                        dismissSubDialog();
                    }
                });

                // 다이얼로그 생성
                mSubDialog = new MyDialogBottom(mActivity);
                mSubDialog.setContentView(guideView);
                // This listener fires on any dismissal of the guide, not only the button. That
                // ensures mSubDialog is always reset, so the help button works again.
                mSubDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismissSubDialog();
                    }
                });
                mSubDialog.show();
            }
        });

        // 위치 선택 메뉴
        mPosFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View anchor = mPosAnchor;
                if (mActivity == null) {
                    return;
                }
                // Taps are ignored while the menu is already open.
                if (mPopupMenu != null) {
                    return;
                }
                if (mPopupMenu != null) {
                    mPopupMenu.dismiss();
                    mPopupMenu = null;
                }
                if (anchor == null) {
                    return;
                }
                // In dark mode the activity is wrapped in a dark menu theme so the popup matches
                // the dialog.
                if (MainApp.isDarkMode) {
                    mPopupMenu = new PopupMenu(new ContextThemeWrapper(
                            mActivity, R.style.MenuThemeDark), anchor);
                } else {
                    mPopupMenu = new PopupMenu(mActivity, anchor);
                }

                Menu menu = mPopupMenu.getMenu();
                // Item ids are indices into positionOrder, and only the item whose position equals
                // mPosition is checked. For example, with mPosition 0 the last item, id 4, carries
                // the check mark.
                for (int i = 0; i < positionOrder.length; i++) {
                    int position = positionOrder[i];
                    menu.add(Menu.NONE, i, Menu.NONE, positionLabels[position])
                            .setCheckable(true)
                            .setChecked((mPosition == position));
                }
                final int itemCount = positionOrder.length;
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Once dismiss has cleared mPosValue, the click is consumed without any
                        // change.
                        if (mPosValue == null) {
                            return true;
                        }

                        // The modulo keeps the id inside the array before mapping it. For example,
                        // id 2 gives positionOrder[2], which is position 3.
                        int position = positionOrder[item.getItemId() % itemCount];
                        // Picking the current position again causes no redraw or animation.
                        if (mPosition == position) {
                            return true;
                        }

                        // 설정값 적용
                        mPosition = position;
                        // Only the local choice and the preview change here. Nothing is saved
                        // until apply.
                        updateTabBar(true);
                        return true;
                    }
                });
                mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        // Clearing the field lets the next tap on the row build a fresh menu.
                        if (mPopupMenu != null) {
                            mPopupMenu.dismiss();
                            mPopupMenu = null;
                        }
                    }
                });
                mPopupMenu.show();
            }
        });

        // 변경하기 버튼
        mApplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 일치 여부
                if (PrefWeb.mTabBar2 != mPosition) {
                    // Writes happen only on change. The in-memory preference is updated, the value
                    // is persisted under the key mTabBar2 in PrefWeb.FILE, and then the listener
                    // is notified. An unchanged value just closes the dialog.
                    PrefWeb.mTabBar2 = mPosition;
                    PrefSet.setInt(mContext, PrefWeb.FILE, mPosition, "mTabBar2");
                    if (mApplyListener != null) {
                        mApplyListener.onApply();
                    }
                }
                // The dialog closes in both cases, which runs the full teardown below.
                dismiss();
            }
        });

        // 다이얼로그 설정
        setContentView(view);
    }

    /**
     * 다이얼로그 종료
     */
    @Override
    public final void dismiss() {
        // The shown flag is cleared first. If mContext is already null, an earlier dismiss has
        // done the cleanup, and this call returns without reaching super.dismiss.
        super.dialogShown = false;
        if (mContext == null) {
            return;
        }

        // 하위 다이얼로그 제거
        dismissSubDialog();

        // 메뉴 종료
        if (mPopupMenu != null) {
            // The popup and sub-dialog are closed before the views they use are released and
            // nulled.
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }

        // 버튼 이미지 해제
        if (mHelpButton != null) {
            mHelpButton.release();
            mHelpButton = null;
        }

        // 테두리 뷰 해제
        if (mOutFrame != null) {
            mOutFrame.release();
            mOutFrame = null;
        }

        // 이미지 뷰 해제
        if (mStatusBar != null) {
            mStatusBar.release();
            mStatusBar = null;
        }
        if (mNaviBar != null) {
            mNaviBar.release();
            mNaviBar = null;
        }
        if (mBarView1 != null) {
            mBarView1.release();
            mBarView1 = null;
        }
        if (mBarView2 != null) {
            mBarView2.release();
            mBarView2 = null;
        }
        if (mBarView3 != null) {
            mBarView3.release();
            mBarView3 = null;
        }
        if (mBarView4 != null) {
            mBarView4.release();
            mBarView4 = null;
        }

        // 터치 효과 뷰 해제
        if (mPosFrame != null) {
            mPosFrame.release();
            mPosFrame = null;
        }

        // 텍스트 뷰 해제
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }

        // With mContext null, any later dismiss call returns at the guard above.
        mActivity = null;
        mContext = null;
        // 리스너 초기화
        mApplyListener = null;

        mViewFrame = null;
        mBackView = null;
        mSelectView = null;

        mPosAnchor = null;
        mPosTitle = null;
        // With mPosValue null, updateTabBar and the menu click handler return at once.
        mPosValue = null;

        // 부모 클래스 종료
        super.dismiss();
    }

    /**
     * 하위 다이얼로그 종료
     */
    public final void dismissSubDialog() {
        // The isShowing check avoids dismissing a dialog that is already closing, as happens when
        // this runs from the guide's own dismiss listener. The field is cleared in every case.
        if (mSubDialog != null && mSubDialog.isShowing()) {
            mSubDialog.dismiss();
        }
        mSubDialog = null;
    }

    /**
     * 탭바 정보 갱신
     */
    public final void updateTabBar(boolean isAnimation) {
        // After dismiss this returns at once. Otherwise the label is looked up with mPosition,
        // which must be within 0 to 4. Each branch loads dark (_b) or light (_w) samples depending
        // on MainApp.isDarkMode.
        if (mPosValue == null) {
            return;
        }

        // 위치 갱신
        mPosValue.setText(positionLabels[mPosition]);

        // 위치 설정
        if (mPosition == 1) {
            // Position 1 puts the tab bar in slot 1, the top bar in slot 2 and the bottom bar in
            // slot 4. Slot 3 is made invisible but keeps its space, so the stack height stays
            // fixed.
            if (MainApp.isDarkMode) {
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b).into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b).into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w).into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w).into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.VISIBLE);
            mBarView3.setVisibility(View.INVISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (isAnimation) {
                // The highlight jumps to the Y of the slot now holding the tab bar, but only when
                // a user pick passes isAnimation.
                mSelectView.setY(mBarView1.getY());
                mSelectView.showSelect(0);
            }
        } else if (mPosition == 2) {
            // Position 2 puts the top bar in slot 1, the tab bar in slot 2 and the bottom bar in
            // slot 4, with slot 3 invisible.
            if (MainApp.isDarkMode) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b).into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b).into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w).into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w).into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.VISIBLE);
            mBarView3.setVisibility(View.INVISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (isAnimation) {
                mSelectView.setY(mBarView2.getY());
                mSelectView.showSelect(0);
            }
        } else if (mPosition == 3) {
            // Position 3 puts the top bar in slot 1, the tab bar in slot 3 and the bottom bar in
            // slot 4. Slot 2 is invisible, leaving a gap under the top bar.
            if (MainApp.isDarkMode) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b).into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b).into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w).into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w).into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.INVISIBLE);
            mBarView3.setVisibility(View.VISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (isAnimation) {
                mSelectView.setY(mBarView3.getY());
                mSelectView.showSelect(0);
            }
        } else if (mPosition == 4) {
            // Position 4 puts the top bar in slot 1, the bottom bar in slot 3 and the tab bar in
            // slot 4, with slot 2 invisible.
            if (MainApp.isDarkMode) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b).into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b).into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w).into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w).into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.INVISIBLE);
            mBarView3.setVisibility(View.VISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (isAnimation) {
                mSelectView.setY(mBarView4.getY());
                mSelectView.showSelect(0);
            }
        } else {
            // Any other value, including 0 for not shown, displays only the top bar in slot 1 and
            // the bottom bar in slot 4. Slots 2 and 3 are invisible, and the highlight is hidden
            // instead of moved.
            if (MainApp.isDarkMode) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b).into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w).into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w).into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.INVISIBLE);
            mBarView3.setVisibility(View.INVISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (isAnimation) {
                mSelectView.hideSelect();
            }
        }
    }
}
