package com.mycompany.app.view;

/**
 * Told about the fades of MyFadeFrame and MyCoverView: a fade starts (onFadeChange), ends
 * (onFadeDone, shown or hidden) or is stopped before its end (onFadeCancel).
 */
public interface MyFadeListener {
    void onFadeChange(boolean isShow, boolean isAnim);

    void onFadeDone(boolean isShow);

    void onFadeCancel();
}
