package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * The source of a file that a page asks for: an image, a video, an audio or any file from a
 * chooser (items 0 to 3), a new photo (10) or a new video (11). Closing without a pick cancels.
 */
public class DialogWebSelect extends MyDialogBottom {

    public interface WebSelectListener {
        void onSelect(int item);

        void onCancel();
    }

    public static final int[] ITEMS = {4, 5, 6, 0, 10, 11};
    public static final int[] TEXTS = {R.string.image, R.string.video, R.string.audio, R.string.all,
            R.string.camera, R.string.video_record};

    public WebSelectListener mListener;
    public boolean mSelected;

    public DialogWebSelect(Activity activity, WebSelectListener listener) {
        super(activity);
        mListener = listener;
        String[] names = new String[TEXTS.length];
        for (int i = 0; i < TEXTS.length; i++) {
            names[i] = activity.getString(TEXTS[i]);
        }
        ListView listView = new ListView(activity);
        listView.setId(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mSelected = true;
            dismiss();
            if (mListener != null) {
                mListener.onSelect(ITEMS[position]);
            }
        });
        setOnCancelListener(dialog -> {
            if (!mSelected && mListener != null) {
                mListener.onCancel();
            }
        });
        setContentView(listView);
    }
}
