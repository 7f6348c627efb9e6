package util;

import android.content.ContentValues;

/**
 * The app's own string helpers.
 */
public class StringUtil {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String appendAndBuild(StringBuilder builder, long value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static ContentValues createValues(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }
}
