/*
 * Downloads one part of a file, or the whole file, to a local path using HTTP range requests, and
 * keeps the item's byte counters current. downloadFileToPath first looks for a part already moved
 * to its done path or a full part on disk. It then resumes from the bytes already written, cutting
 * reads so a bounded part never runs past its end. A finished part is renamed to its done path and
 * reported with onSaveEnd. Failures go to scheduleSavePath, which picks a delay and URL and calls
 * downloadFileToPath again on a new thread with isRetry set.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownSavePath
{
    /**
     * Follows the same ladder as the image retry, except that the redirect target travels in
     * retryUrl rather than being written into the item, and the last branch does not check the
     * network. A wait-later response waits 10 seconds; a new URL or dropping the referer retries
     * at once; none of these spends size. Otherwise a 2 second pause costs one unit, and at 0 the
     * item fails through onSaveFail.
     */
    public static void scheduleSavePath(final Context context,
                                        final MainDownSvc.DownItem item,
                                        final String url, final int part,
                                        final int totalCount, int size,
                                        final boolean isLater, final String newUrl,
                                        final boolean isType,
                                        final MainDownSvc.DownSaveListener listener) {
        if(item == null || listener == null) {
            return;
        }
        final int retrySize;
        final String retryUrl;
        long delay = 0;
        if(isLater) {
            delay = 10000;
            retryUrl = url;
            retrySize = size;
        } else if(!TextUtils.isEmpty(newUrl)) {
            retryUrl = newUrl;
            retrySize = size;
        } else if(!isType && !TextUtils.isEmpty(item.referer)) {
            item.referer = null;
            retryUrl = url;
            retrySize = size;
        } else {
            if(size > 0) {
                delay = 2000;
                retryUrl = url;
                retrySize = size - 1;
            } else {
                listener.onSaveFail(item);
                return;
            }
        }
        final long fDelay = delay;
        new Thread()
        {
            @Override
            public void run()
            {
                // After a pause the attempt is abandoned if the item has left status 1; immediate
                // retries skip this check and rely on the checks inside downloadFileToPath.
                if(fDelay > 0)
                {
                    MainUtil.sleep(fDelay);
                    if(item.status != 1)
                        return;
                }
                // isRetry true stops bytes already on disk from being added to downSize again,
                // since the earlier attempt counted them as it wrote them.
                downloadFileToPath(context, item, retryUrl, part,
                        totalCount, retrySize, true, listener);
            }
        }.start();
    }

    public static void downloadFileToPath(Context context, MainDownSvc.DownItem item,
                                          String url, int part, int totalCount,
                                          int size, boolean isRetry,
                                          MainDownSvc.DownSaveListener listener) {
        if(item == null || listener == null) {
            return;
        }
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(item.path))
        {
            if(item.status != 1)
                return;
            listener.onSaveFail(item);
            return;
        }

        // isEnd is true for every part except the last, so only those parts get an upper bound;
        // with partCount 1, the single part 0 is unbounded.
        boolean isSingle = (item.partCount == 1);
        boolean isEnd = (part != (item.partCount - 1));
        // With partSize 1000 and part 2, startRange is 2000 and endRange is 3000, so that part
        // covers bytes 2000 to 2999.
        long startRange = (long)part * item.partSize;
        long endRange = startRange + item.partSize;

        long partLength = 0;
        String outPath;
        // Only a single download of a type other than 14 writes straight to item.path; every other
        // download writes to a part file.
        if(isSingle && item.type != 14)
            outPath = item.path;
        else
            outPath = MainDownSvc.getPartPath(part, totalCount, item.partPath);
        boolean isType = false;
        // A part already moved to its done path is counted and reported finished without any
        // request.
        if(!isSingle) {
            String tempPath = MainDownSvc.getDonePath(outPath);
            partLength = new File(tempPath).length();
            if(partLength > 0) {
                if(!isRetry)
                    item.downSize += partLength;
                if(item.totalSize != 0 && item.totalSize < item.downSize)
                    item.totalSize = item.downSize;
                if(item.downSize > item.viewSize)
                    item.viewSize = 0;
                if(item.status == 1)
                    listener.onSaveEnd(item);
                return;
            }
        }
        // Bytes left by an earlier attempt are counted once on the first call and become the
        // offset of the Range header below.
        partLength = MainUtil.getFileLength(context, outPath);
        if(!isRetry)
            item.downSize += partLength;
        if(item.totalSize != 0 && item.totalSize < item.downSize)
            item.totalSize = item.downSize;
        if(item.downSize > item.viewSize)
            item.viewSize = 0;
        // A bounded part already holding partSize bytes or more is complete, so it is renamed and
        // reported without a request.
        if(isEnd && partLength >= item.partSize)
        {
            String tempPath = MainDownSvc.getDonePath(outPath);
            File newFile = new File(outPath);
            newFile.renameTo(new File(tempPath));

            if(item.status != 1)
                return;
            listener.onSaveEnd(item);
            return;
        }

        // 2: network error, 4: retry, otherwise the part is done
        int status = item.status;
        String newUrl = null;
        boolean isLater = false;
        HttpURLConnection httpConn = MainUtil.getHttpConn(-1, -1,
                url, item.referer, false);
        if(httpConn == null)
        {
            if(item.status != 1)
                return;
            // A missing connection is a network error only when the network is off; otherwise it
            // is a plain retry with the same URL.
            if(MainUtil.isNetworkOff(context)) {
                listener.onNetworkError(item);
            } else {
                DownSavePath.scheduleSavePath(context, item, url,
                        part, totalCount, size, false, null, false, listener);
            }
            return;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean isSuccess = false;
        boolean isPartial = false;
        if(partLength > 0) {
            isPartial = true;
        }
        try
        {
            // A Range header is sent for multi-part downloads and for resumed ones: part 2 of size
            // 1000 with 400 bytes on disk asks for bytes=2400-2999, while the last part leaves the
            // end open. A single download with nothing on disk sends none.
            if(!isSingle || isPartial)
            {
                StringBuilder rangeValue = new StringBuilder("bytes=");
                rangeValue.append(startRange + partLength);
                rangeValue.append("-");
                if(isEnd)
                {
                    rangeValue.append(endRange - 1);
                }
                httpConn.setRequestProperty("Accept-Ranges", "bytes");
                httpConn.setRequestProperty("Range", rangeValue.toString());
            }
            httpConn.setDoInput(true);
            httpConn.connect();
            int code = MainUtil.getCodeType(httpConn.getResponseCode());
            if(code == 1)
            {
                isLater = true;
                status = 4;
            }
            else if(code == 2)
            {
                String tempUrl = httpConn.getHeaderField("Location");
                if(URLUtil.isNetworkUrl(tempUrl) && !tempUrl.equals(url))
                {
                    newUrl = tempUrl;
                }
                status = 4;
            }
            else
            {
                inputStream = httpConn.getInputStream();
                outputStream = MainUtil.getOutputStream(context, outPath, isPartial);
                byte[] buffer = new byte[1024];
                int bytesRead;
                loop:
                while(item.status == 1)
                {
                    try
                    {
                        bytesRead = inputStream.read(buffer, 0, buffer.length);
                        if(bytesRead == -1)
                        {
                            break loop;
                        }
                        // once data has arrived, a failure no longer points at the referer
                        isType = true;
                        size = PrefZone.downRetry;
                        boolean isPartEnd = false;
                        if(isEnd)
                        {
                            // A read that would cross endRange is cut to what remains: with
                            // startRange 2000, endRange 3000 and partLength 900, a 1024 byte read
                            // is cut to 100 and ends the part. A read ending exactly on endRange
                            // also ends it.
                            if (partLength + bytesRead + startRange != endRange)
                            {
                                if (partLength + bytesRead + startRange > endRange) {
                                    bytesRead = Math.round(endRange - startRange - partLength);
                                    if (bytesRead <= 0) {
                                        break loop;
                                    }
                                    isPartEnd = true;
                                }
                            }
                            else
                            {
                                isPartEnd = true;
                            }
                        }
                        partLength += bytesRead;
                        item.downSize += bytesRead;
                        if (item.totalSize != 0 && item.totalSize < item.downSize)
                            item.totalSize = item.downSize;
                        // When positive, viewSize advances by a tenth of each read, drops to 0
                        // once downSize passes it, and is capped at totalSize.
                        if (item.viewSize > 0) {
                            item.viewSize += bytesRead / 10;
                            if (item.downSize > item.viewSize)
                                item.viewSize = 0;
                            else if (item.viewSize > item.totalSize)
                                item.viewSize = item.totalSize;
                        }
                        outputStream.write(buffer, 0, bytesRead);
                        long dateValue = System.currentTimeMillis();
                        // Progress is reported on the first write, while updateTime is 0, and then
                        // at most about once a second.
                        if (item.updateTime == 0 || dateValue - item.updateTime > 1000)
                        {
                            item.updateTime = dateValue;
                            if(item.status == 1)
                                listener.onSaveProgress(item);
                        }
                        if(isPartEnd) {
                            break;
                        }
                    } catch(EOFException e) {
                        // a stream that ends early fails the part, as any other read error does
                        e.printStackTrace();
                        throw e;
                    }
                }
                // A single download of another type is never renamed. If it ends normally, it
                // still reaches onSaveEnd below, because status keeps the value read from
                // item.status.
                if(item.status == 1 && (!isSingle
                        || item.type == 14))
                    isSuccess = true;
            }
        } catch(Exception e) {
            // Any failure during connect or transfer, including an early end of stream, becomes a
            // network error if the network is off and a retry otherwise; bytes already written
            // stay on disk for the next attempt to resume from.
            e.printStackTrace();
            if(MainUtil.isNetworkOff(context))
                status = 2;
            else
                status = 4;
        }

        if(outputStream != null)
        {
            try
            {
                outputStream.close();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        if(inputStream != null)
        {
            try
            {
                inputStream.close();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        httpConn.disconnect();
        // Renaming to the done path marks the part complete, so the check near the top of this
        // method skips it on later calls.
        if(isSuccess)
        {
            String tempPath = MainDownSvc.getDonePath(outPath);
            File newFile = new File(outPath);
            newFile.renameTo(new File(tempPath));
        }

        // No callback is made once the item has left status 1, even if the part was finished and
        // renamed.
        if(item.status != 1)
            return;
        if(status == 2)
            listener.onNetworkError(item);
        else if(status == 4)
            DownSavePath.scheduleSavePath(context, item, url, part, totalCount,
                    size, isLater, newUrl, isType, listener);
        else
            listener.onSaveEnd(item);
    }
}
