/*
 * Downloads one image from a parsed list to a storage Uri and reports the outcome through
 * DownImageListener.onDone. downloadImageItem makes one HTTP attempt. On failure it passes three
 * things to scheduleImageRetry: a wait-later flag, a redirect target and a flag saying whether any
 * data arrived. scheduleImageRetry picks the next step and calls downloadImageItem again on a
 * fresh thread. The item's state, url and referer are shared by the two methods and change across
 * attempts. The retry budget size falls by one only on plain failures and is refilled from
 * PrefZone.downRetry whenever bytes arrive.
 */
package com.mycompany.app.down;

import util.StringUtil;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainParceImage;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

public class DownSaveImage
{
    /**
     * Chooses the next attempt in a fixed order: a wait-later response retries after 10 seconds, a
     * new redirect URL replaces item.url, and a referer not yet followed by data is dropped, all
     * without spending size. Otherwise one unit of size is spent with a 2 second pause. When size
     * is 0 or the network is off, the item gets state 4 and onDone is called with no further
     * attempt.
     */
    public static void scheduleImageRetry(final Context context,
                                          final List<MainParceImage.ImageItem> parceList,
                                          final int position,
                                          final boolean isDownAll, final long downTime,
                                          final int size,
                                          final MainParceImage.ImageItem item,
                                          final boolean isLater, final String newUrl,
                                          final boolean isType,
                                          final MainDownSvc.DownImageListener listener) {
        if(listener == null) {
            return;
        }
        long delay = 0;
        final int retrySize;
        if(isLater) {
            delay = 10000;
            retrySize = size;
        } else if(!TextUtils.isEmpty(newUrl)) {
            item.url = newUrl;
            retrySize = size;
        } else if(!isType && !TextUtils.isEmpty(item.referer)) {
            item.referer = null;
            retrySize = size;
        } else {
            if(size > 0 && !MainUtil.isNetworkOff(context)) {
                delay = 2000;
                retrySize = size - 1;
            } else {
                item.state = 4;
                listener.onDone(parceList, isDownAll);
                return;
            }
        }
        final long fDelay = delay;
        // Each retry runs on a new thread, so the caller returns at once; the listener is
        // rechecked only after a delay, so an immediate retry starts even if the listener has
        // stopped.
        new Thread() {
            @Override
            public void run() {
                if(fDelay > 0) {
                    MainUtil.sleep(fDelay);
                    if(!listener.isRunning()) {
                        return;
                    }
                }
                downloadImageItem(context, parceList, position, isDownAll,
                        downTime, retrySize, listener);
            }
        }.start();
    }

    /**
     * Makes one download attempt for the item at position. A null list or listener, or an
     * out-of-range position, ends silently; an item with no url or fileName is marked 4 and
     * reported done without a request. Otherwise the attempt ends in onDone with state 3 or in
     * scheduleImageRetry, unless the listener has stopped.
     */
    public static void downloadImageItem(Context context,
                                         List<MainParceImage.ImageItem> parceList,
                                         int position, boolean isDownAll, long downTime,
                                         int size, MainDownSvc.DownImageListener listener) {
        if (parceList == null || listener == null
                || position < 0 || position >= parceList.size()) {
            return;
        }
        MainParceImage.ImageItem item = parceList.get(position);
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.url) || TextUtils.isEmpty(item.fileName)) {
            if (!listener.isRunning()) {
                return;
            }
            item.state = 4;
            listener.onDone(parceList, isDownAll);
            return;
        }
        // State 1 is set before connecting, so it stays 1 while any retry is pending.
        item.state = 1;
        boolean isLater = false;
        boolean isType = false;
        String newUrl = null;
        // A null connection counts as a plain failure: no wait-later, no redirect and no data.
        HttpURLConnection httpConn = MainUtil.getHttpConn(0, 0, item.url, item.referer, false);
        if (httpConn == null) {
            if (!listener.isRunning()) {
                return;
            }
            scheduleImageRetry(context, parceList, position, isDownAll, downTime, size,
                    item, false, null, false, listener);
            return;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean isSuccess = false;
        MainUri.UriItem outItem = null;
        try {
            outItem = MainUri.getUriItem(context, item.dirPath,
                    item.dirName, item.fileName);
            httpConn.setDoInput(true);
            httpConn.connect();
            // getCodeType sorts the status code into three cases; cases 1 and 2 write no file and
            // end as a retry with isLater or newUrl set.
            int code = MainUtil.getCodeType(httpConn.getResponseCode());
            if (code == 1) {
                isLater = true;
            } else if (code == 2) {
                String tempUrl = httpConn.getHeaderField("Location");
                // A Location that is not a network URL, or that equals the current url, is
                // ignored, so the retry falls through to the referer or retry-count branch instead
                // of repeating the same address.
                if (URLUtil.isNetworkUrl(tempUrl) && !tempUrl.equals(item.url)) {
                    newUrl = tempUrl;
                }
            } else {
                inputStream = httpConn.getInputStream();
                outputStream = context.getContentResolver().openOutputStream(outItem.uri);

                byte[] buffer = new byte[1024];
                int bytesRead;
                // Stopping the listener breaks the loop and leaves isSuccess false, so a partial
                // file is neither recorded nor retried.
                while (listener.isRunning()) {
                    try {
                        bytesRead = inputStream.read(buffer, 0, buffer.length);
                        if (bytesRead == -1) {
                            break;
                        }
                        // once data has arrived, a failure no longer points at the referer
                        isType = true;
                        // Refilling the budget here makes size count consecutive attempts that
                        // delivered no bytes; with downRetry 3, an attempt that reads data and
                        // then fails restarts from 3, not from what was left.
                        size = PrefZone.downRetry;
                        outputStream.write(buffer, 0, bytesRead);
                    } catch (EOFException e) {
                        // a stream that ends early fails the image, as any other read error does
                        e.printStackTrace();
                        throw e;
                    }
                }
                if (listener.isRunning()) {
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Streams are closed before the file size is read, so written bytes are flushed when
        // getFileSize checks them.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpConn.disconnect();
        if (isSuccess && outItem != null) {
            // A transfer that finished but wrote nothing still fails here; an empty body, for
            // example, leaves isType false, so the retry first drops the referer.
            long fileSize = MainUri.getFileSize(context, outItem.path);
            if (fileSize > 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            if (isSuccess) {
                MainUri.UriItem linkItem = null;
                // For GIF items that MainUtil.isGifFile accepts, the file is renamed to its title
                // with a .gif extension: photo.jpg becomes photo.gif, while a title with no dot or
                // only a leading dot, such as .img, is kept whole and becomes .img.gif. If
                // renaming fails, the original outItem is recorded instead.
                if (item.isGif) {
                    String gifName = null;
                    String oldName = outItem.path;
                    String oldTitle = outItem.fileName;
                    if (MainUtil.isGifFile(context, oldName) && !TextUtils.isEmpty(oldTitle)) {
                        int dotIndex = oldTitle.lastIndexOf(".");
                        if (dotIndex > 0 && dotIndex < oldTitle.length()) {
                            oldTitle = oldTitle.substring(0, dotIndex);
                        }
                        gifName = StringUtil.concat(oldTitle, ".gif");
                    }
                    if (!TextUtils.isEmpty(gifName)) {
                        linkItem = MainUri.getUriItem(context, item.dirPath,
                                item.dirName, gifName);
                        if (linkItem != null) {
                            if (!MainUri.renameFile(context, outItem.path, linkItem.path, true, true)) {
                                linkItem = null;
                            }
                        }
                    }
                }
                String dirPath = null;
                String dirName = null;
                // The stored directory is the content Uri as given, or the Downloads folder under
                // dirPath for a plain path: dirPath /sdcard with dirName Pics gives
                // /sdcard/Download/Pics and name Pics, and an empty dirName gives /sdcard/Download
                // and name Download.
                if (MainUri.isContentUri(item.dirPath)) {
                    dirPath = item.dirPath;
                    dirName = item.dirName;
                } else {
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(item.dirPath);
                    pathBuilder.append("/");
                    pathBuilder.append(Environment.DIRECTORY_DOWNLOADS);
                    if (!TextUtils.isEmpty(item.dirName)) {
                        pathBuilder.append("/");
                        pathBuilder.append(item.dirName);
                        dirPath = pathBuilder.toString();
                        dirName = item.dirName;
                    } else {
                        dirPath = pathBuilder.toString();
                        dirName = Environment.DIRECTORY_DOWNLOADS;
                    }
                }
                // The record points at the renamed .gif when that rename succeeded and at the file
                // as written otherwise; both carry the size measured above.
                if (linkItem != null) {
                    linkItem.dirPath = dirPath;
                    linkItem.dirName = dirName;
                    linkItem.size = fileSize;
                    DbBookDown.addItem(context, item.url,
                            item.referer, linkItem, isDownAll, downTime);
                } else {
                    outItem.dirPath = dirPath;
                    outItem.dirName = dirName;
                    outItem.size = fileSize;
                    DbBookDown.addItem(context, item.url,
                            item.referer, outItem, isDownAll, downTime);
                }
            }
        }

        // The database record is written even if the listener stopped after the transfer, but no
        // state change or callback follows.
        if (!listener.isRunning()) {
            return;
        }
        if (isSuccess) {
            item.state = 3;
            listener.onDone(parceList, isDownAll);
            return;
        }
        scheduleImageRetry(context, parceList, position, isDownAll, downTime, size,
                item, isLater, newUrl, isType, listener);
    }
}
