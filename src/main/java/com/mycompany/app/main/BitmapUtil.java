package com.mycompany.app.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /** The bitmap in the first length bytes of data, or null when they hold none. */
    public static Bitmap decodeBytes(byte[] data, int length) {
        if (data == null || length <= 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeResource(Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
