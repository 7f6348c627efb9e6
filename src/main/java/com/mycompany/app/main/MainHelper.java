package com.mycompany.app.main;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.view.MyLineText;

import java.util.ArrayList;

/**
 * Small helpers that several screens share.
 */
public class MainHelper {
    /**
     * A position on one axis from the two gaps to the parent's edges: the view keeps the gap to
     * the nearer edge. start is the gap at the start edge (one of first and second), range the
     * room the view can move in.
     */
    public static int positionFromGaps(float first, float second, float range, float start) {
        float end = first + second - start;
        return Math.round(start <= end ? start : range - end);
    }

    /** Gives the list a linear layout of the given orientation. */
    public static void setLinearLayout(int orientation, RecyclerView listView) {
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), orientation, false));
    }

    /** Appends the string of resId and then the separator. */
    public static void appendString(Context context, int resId, StringBuilder builder, String separator) {
        builder.append(context.getString(resId)).append(separator);
    }

    /** Colours a text and a button row: the text colour, the button's background and text colour. */
    public static void setTextButtonColors(TextView textView, int textColor, MyLineText lineText, int backRes, int lineColor) {
        textView.setTextColor(textColor);
        lineText.setBackgroundResource(backRes);
        lineText.setTextColor(lineColor);
    }

    /** Adds a row (id, icon, text) to a select list. */
    public static void addSelectItem(int id, int iconRes, int textRes, ArrayList<MainSelectAdapter.MainSelectItem> list) {
        list.add(new MainSelectAdapter.MainSelectItem(id, iconRes, textRes));
    }
}
