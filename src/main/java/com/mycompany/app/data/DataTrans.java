package com.mycompany.app.data;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The languages that pages can be translated into, as translate codes.
 */
public class DataTrans {
    private static DataTrans sInstance;

    public final List<String> langList = Arrays.asList("af", "ar", "bg", "bn", "ca", "cs", "da", "de", "el",
            "en", "es", "et", "fa", "fi", "fr", "hi", "hr", "hu", "id", "it", "iw", "ja", "ko", "lt", "lv",
            "ms", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "th", "tl", "tr", "uk", "vi",
            "zh-CN", "zh-TW");

    public static synchronized DataTrans getInstance() {
        if (sInstance == null) {
            sInstance = new DataTrans();
        }
        return sInstance;
    }

    /** The name of a language code in the device's language ("de" gives German). */
    public static String getLangName(String code) {
        Locale locale = Locale.forLanguageTag("iw".equals(code) ? "he" : code);
        String name = locale.getDisplayName();
        return name == null || name.isEmpty() ? code : name;
    }
}
