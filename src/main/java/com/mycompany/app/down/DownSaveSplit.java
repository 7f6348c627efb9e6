/*
 * Downloads one segment of a split media item, either an audio or a video part, into a file, with
 * resuming, retries and optional AES-CBC decryption. startSave picks the URL, delay and retry
 * budget for the next attempt, then runs download on a new thread and reports onSaveEnd if the
 * item still has status 1. download counts a segment whose file already exists, writes inline
 * Base64 data, or streams an HTTP response through an optional cipher; on failure it calls
 * startSave again, so the two call each other for retries. The shared DownItem carries the byte
 * and segment counters that estimateSize turns into a total, and EncItem entries cache key and IV
 * bytes so later segments reuse them.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All members are static and keep no state of their own; everything that persists between calls
 * lives on the DownItem and its EncItem lists.
 */
public class DownSaveSplit
{
    /**
     * Chooses how to retry, checking in this order: force (a server error) reuses the original URL
     * after 10 s without spending wait; a redirect URL is used at once; altRedir or a missing
     * referer spends one from wait after 2 s and fails once wait is 0 or less; otherwise the
     * referer is cleared and the retry starts at once. Example: wait 3 and altRedir true give a
     * 2000 ms delay and pass wait 2 on.
     */
    public static void startSave(Context context, MainDownSvc.DownItem item, String originString,
                                 int sCount, int vCount, boolean audio, boolean encode,
                                 int wait, boolean force, String redirectUrl, boolean altRedir,
                                 MainDownSvc.DownSaveListener listener)
    {
        if (item == null || listener == null)
        {
            return;
        }

        // A delay of 0 makes the redirect and drop-referer branches start the download without
        // sleeping.
        long delay = 0;
        String newUrl;
        if (force)
        {
            delay = 10000;
            newUrl = originString;
        }
        else if (!TextUtils.isEmpty(redirectUrl))
        {
            newUrl = redirectUrl;
        }
        else if (altRedir || TextUtils.isEmpty(item.referer))
        {
            if (wait <= 0)
            {
                listener.onSaveFail(item);
                return;
            }
            delay = 2000;
            // wait is the number of retries left; only this branch lowers it.
            wait -= 1;
            newUrl = originString;
        }
        else
        {
            // retry once without the referer
            item.referer = null;
            // With the referer now null, the next failure of this segment goes to the branch above
            // and starts spending wait.
            newUrl = originString;
        }

        // The anonymous Thread can only capture effectively final locals, and wait and newUrl are
        // reassigned above, so copies are taken.
        long finalDelay = delay;
        int wait2 = wait;
        String newUrl2 = newUrl;
        new Thread()
        {
            @Override
            public void run()
            {
                if (finalDelay > 0)
                {
                    MainUtil.sleep(finalDelay);
                    // A status change during the delay means the item was stopped, so the retry is
                    // dropped.
                    if (item.status != 1)
                    {
                        return;
                    }
                }
                // disconnect is passed as true so download treats the call as a retry and does not
                // add bytes already counted in downSize a second time.
                download(context, item, newUrl2, sCount, vCount, audio,
                        encode, wait2, true, listener);
                if (item.status == 1)
                {
                    listener.onSaveEnd(item);
                }
            }
        }.start();
    }

    /**
     * Saves one segment. Audio lists are indexed by sCount minus item.videoCount, so sCount runs
     * over the video segments first and then over audio. Failures go back through startSave, a
     * lost network is sent to onNetworkError, and a missing URL or path is sent to onSaveFail.
     */
    public static void download(Context context, MainDownSvc.DownItem item, String originUrl,
                                int sCount, int vCount, boolean audio, boolean encode, int wait,
                                boolean disconnect, MainDownSvc.DownSaveListener listener)
    {
        if (item == null || listener == null)
        {
            return;
        }
        // A failure is reported only while the item is still running (status 1).
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(item.path))
        {
            if (item.status != 1) return;
            listener.onSaveFail(item);
            return;
        }

        // Type 1 writes straight to item.path. It skips the finished-file check below and is never
        // renamed.
        boolean duplicate = item.type == 1;
        String saveName;
        if (duplicate) saveName = item.path;
        else if (audio) saveName = MainDownSvc.getAudioPath(sCount, vCount, item.baseName);
        else saveName = MainDownSvc.getVideoPath(sCount, vCount, item.baseName);
        if (!duplicate)
        {
            String savePath = MainDownSvc.getSavePath(saveName);
            // A non-empty file at the final path means this segment was finished earlier, so it is
            // counted as done and no request is made.
            long duplicateSize = new File(savePath).length();
            if (duplicateSize > 0)
            {
                // Retries arrive with disconnect true, so bytes already counted toward downSize on
                // the first attempt are not added again.
                if (!disconnect)
                {
                    item.downSize += duplicateSize;
                }
                if (audio)
                {
                    item.audioSize += duplicateSize;
                    item.audioDone += 1;
                }
                else
                {
                    item.videoSize += duplicateSize;
                    item.videoDone += 1;
                }
                // The segment counters change here, so the estimated total is recomputed from
                // them.
                item.totalSize = estimateSize(item);
                return;
            }
        }

        // addSize is the length of the partial file under the temp name. It becomes the resume
        // offset, so 4096 bytes on disk lead to a request for "bytes=4096-".
        long addSize = MainUtil.getFileLength(context, saveName);
        if (!disconnect)
        {
            item.downSize += addSize;
        }
        // A totalSize of 0 means unknown; once it is known it is kept at least as large as
        // downSize.
        if (item.totalSize != 0 && item.totalSize < item.downSize)
        {
            item.totalSize = item.downSize;
        }

        // 2: report error, 4: retry
        int resultState = item.status;
        boolean serverError = false;
        String redirectUrl = null;
        boolean received = false;

        // In encode mode originUrl holds the segment bytes themselves as Base64 rather than a URL,
        // and they are decoded and written in one step.
        if (encode)
        {
            if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(saveName))
            {
                resultState = 4;
            }
            else
            {
                resultState = item.status;
                boolean saved = false;
                OutputStream outputStream = null;
                try
                {
                    outputStream = new FileOutputStream(saveName);
                    byte[] data = Base64.decode(originUrl, Base64.NO_WRAP);
                    addSize = data.length;
                    // Unlike the streamed path, the decoded length is added to downSize whether or
                    // not this is a retry.
                    item.downSize += addSize;
                    if (item.totalSize != 0 && item.totalSize < item.downSize)
                    {
                        item.totalSize = item.downSize;
                    }
                    outputStream.write(data, 0, (int) addSize);
                    saved = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    resultState = 4;
                }
                if (outputStream != null)
                {
                    try
                    {
                        outputStream.close();
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                }
                // The temp name is renamed to its final path only after a full write, so a partial
                // file never looks finished. Type 1 output stays at item.path.
                if (saved && !duplicate)
                {
                    String finalPath = MainDownSvc.getSavePath(saveName);
                    new File(saveName).renameTo(new File(finalPath));
                }
            }
        }
        else
        {
            // The key and IV are chosen by position: audioKeys with the audio-relative index for
            // audio, videoKeys with sCount for video. When no key list is present, decryptCipher
            // stays null and bytes are written as received.
            Cipher decryptCipher = null;
            if (audio && item.audioKeys != null && !item.audioKeys.isEmpty())
            {
                MainDownSvc.EncItem encItem = findEncItem(sCount - item.videoCount, item.audioKeys);
                byte[] keyBytes = null;
                if (encItem != null)
                {
                    keyBytes = encItem.bytes;
                    if (keyBytes == null)
                    {
                        // The key is fetched once and cached on the entry, so later segments
                        // sharing it skip the request. A failed fetch leaves bytes null, no
                        // cipher is built and the segment is retried.
                        byte[] fetchedKey = fetchKeyBytes(encItem.value, item.referer);
                        if (fetchedKey != null)
                        {
                            encItem.bytes = fetchedKey;
                        }
                        keyBytes = encItem.bytes;
                    }
                }
                // When no IV is found, getIvBytes returns null and createCipher uses an all-zero
                // IV.
                decryptCipher = createCipher(keyBytes, getIvBytes(sCount - item.videoCount, item.audioIvs));
            }
            else if (!audio && item.videoKeys != null && !item.videoKeys.isEmpty())
            {
                MainDownSvc.EncItem encItem = findEncItem(sCount, item.videoKeys);
                byte[] keyBytes = null;
                if (encItem != null)
                {
                    keyBytes = encItem.bytes;
                    if (keyBytes == null)
                    {
                        byte[] fetchedKey = fetchKeyBytes(encItem.value, item.referer);
                        if (fetchedKey != null)
                        {
                            encItem.bytes = fetchedKey;
                        }
                        keyBytes = encItem.bytes;
                    }
                }
                decryptCipher = createCipher(keyBytes, getIvBytes(sCount, item.videoIvs));
            }

            // A segment that has a key but no working cipher is not saved undecrypted: it is
            // retried, and fails once the retries are used up.
            boolean keyFail = decryptCipher == null && findEncItem(audio ? sCount - item.videoCount : sCount,
                    audio ? item.audioKeys : item.videoKeys) != null;
            // When keyFail is true no request is sent, because the data could not be decrypted
            // anyway.
            HttpURLConnection connection = keyFail ? null : MainUtil.getHttpConn(-1, -1,
                    originUrl, item.referer, false);
            // A null connection means either keyFail is true or MainUtil.getHttpConn returned no
            // connection.
            if (connection == null)
            {
                if (item.status != 1) return;
                if (keyFail)
                {
                    // altRedir is true here, so every key failure spends one from wait after 2 s
                    // and ends in onSaveFail once the budget is used up.
                    startSave(context, item, originUrl, sCount, vCount, audio, encode,
                            wait, false, null, true, listener);
                    return;
                }
                if (MainUtil.isNetworkOff(context))
                {
                    listener.onNetworkError(item);
                    return;
                }
                // altRedir is false, so an item that still has a referer first retries once at
                // once without it.
                startSave(context, item, originUrl, sCount, vCount, audio, encode,
                        wait, false, null, false, listener);
                return;
            }
            boolean saved = false;
            boolean decryptFail = false;
            // startWait keeps the budget as it was on entry, so a decrypt failure can undo the
            // reset that receiving data performs below.
            int startWait = wait;
            boolean upRange = false;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try
            {
                // A partial file is resumed with a Range request; upRange is also passed on to
                // MainUtil.getOutputStream with saveName.
                if (addSize > 0)
                {
                    upRange = true;
                    connection.setRequestProperty("Accept-Ranges", "bytes");
                    connection.setRequestProperty("Range", "bytes=" + addSize + "-");
                }
                connection.setDoInput(true);
                connection.connect();
                int resCode = connection.getResponseCode();
                // 1: error response, 2: redirect
                switch (MainUtil.getCodeType(resCode))
                {
                    case 1:
                        serverError = true;
                        // serverError becomes the force argument of startSave, which means a 10 s
                        // pause before the same URL is tried again.
                        resultState = 4;
                        break;
                    case 2:
                        // Location is kept only when it is a network URL that differs from the
                        // current one; otherwise it is set to null and startSave falls back to the
                        // original URL.
                        redirectUrl = connection.getHeaderField("Location");
                        if (!URLUtil.isNetworkUrl(redirectUrl) || redirectUrl.equals(originUrl))
                        {
                            redirectUrl = null;
                        }
                        resultState = 4;
                        break;
                    default:
                        // Any other code is treated as success and the body is streamed to the
                        // temp file.
                        inputStream = connection.getInputStream();
                        outputStream = MainUtil.getOutputStream(context, saveName, upRange);
                        byte[] readByte = new byte[1024];
                        // for these sources, the bytes before a CR LF in the first 10 bytes are dropped
                        boolean skipHead = addSize == 0
                                && (originUrl.startsWith("https://cdn.statically.io/img/")
                                || (!TextUtils.isEmpty(item.referer) && item.referer.contains("anilife")));
                        // The loop ends when status leaves 1, at end of stream, or on an
                        // EOFException; any other exception goes to the outer catch.
                        while (true)
                        {
                            try
                            {
                                if (item.status != 1)
                                {
                                    break;
                                }
                                int readCount = inputStream.read(readByte, 0, readByte.length);
                                if (readCount == -1)
                                {
                                    break;
                                }
                                received = true;
                                // Any data received resets wait to PrefZone.downRetry, so the
                                // budget counts failures in a row rather than in total. received
                                // also becomes altRedir for the next startSave.
                                wait = PrefZone.downRetry;
                                int readStart = 0;
                                if (skipHead)
                                {
                                    // Only the first buffer is scanned, and because i stops at 9,
                                    // i + 1 stays inside the 1024-byte buffer.
                                    for (int i = 0; i < 10; ++i)
                                    {
                                        if (readByte[i] == '\r' && readByte[i + 1] == '\n')
                                        {
                                            readStart = i;
                                            break;
                                        }
                                    }
                                    // Example: a CR LF at index 4 gives readStart 4, so a full
                                    // 1024-byte read becomes 1020 bytes written from offset 4. The
                                    // four bytes before the CR are dropped and the CR LF is kept.
                                    if (readStart > 0)
                                    {
                                        readCount -= readStart;
                                    }
                                    skipHead = false;
                                }
                                // addSize now holds the whole segment length, including any
                                // resumed part, and is added to audioSize or videoSize below.
                                addSize += readCount;
                                item.downSize += readCount;
                                if (item.totalSize != 0 && item.totalSize < item.downSize)
                                {
                                    item.totalSize = item.downSize;
                                }
                                if (decryptCipher == null)
                                {
                                    outputStream.write(readByte, readStart, readCount);
                                }
                                else
                                {
                                    // update returns no data until a full 16-byte block is
                                    // available; the remainder stays inside the cipher until the
                                    // next read or doFinal.
                                    byte[] data = decryptCipher.update(readByte, readStart, readCount);
                                    if (data != null)
                                    {
                                        outputStream.write(data, 0, data.length);
                                    }
                                }
                                long curTime = System.currentTimeMillis();
                                // Progress is reported at most about once a second; an updateTime
                                // of 0 forces the first report.
                                if (item.updateTime == 0 || curTime - item.updateTime > 1000)
                                {
                                    item.updateTime = curTime;
                                    if (item.status == 1)
                                    {
                                        listener.onSaveProgress(item);
                                    }
                                }
                            }
                            catch (EOFException e2)
                            {
                                e2.printStackTrace();
                                break;
                            }
                        }
                        if (decryptCipher != null)
                        {
                            try
                            {
                                // This flushes the last cipher block and its padding. A failure
                                // here fails the segment, which is then downloaded again.
                                byte[] data = decryptCipher.doFinal();
                                outputStream.write(data, 0, data.length);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                decryptFail = true;
                                resultState = 4;
                                received = true;
                                // data that does not decrypt spends a retry
                                wait = startWait;
                            }
                        }
                        // Counters are only updated while status is 1 and decryption succeeded. A
                        // stopped item keeps its partial temp file, and its length becomes the
                        // resume offset on the next call.
                        if (item.status == 1 && !decryptFail)
                        {
                            if (audio)
                            {
                                item.audioSize += addSize;
                                item.audioDone += 1;
                            }
                            else
                            {
                                item.videoSize += addSize;
                                item.videoDone += 1;
                            }
                            item.totalSize = estimateSize(item);
                            // Type 1 output is already at item.path, so it is never marked for the
                            // rename.
                            if (!duplicate)
                            {
                                saved = true;
                            }
                        }
                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // With the network off the error is reported (2); otherwise the segment is retried
                // (4) with the original URL, because the redirect is cleared.
                resultState = MainUtil.isNetworkOff(context) ? 2 : 4;
                redirectUrl = null;
            }
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }
            // The connection is released only after both streams are closed, on every path after
            // it was opened.
            connection.disconnect();
            if (decryptFail)
            {
                // Decrypted output cannot be resumed by range, so the next try starts over.
                new File(saveName).delete();
            }
            if (saved)
            {
                String finalPath = MainDownSvc.getSavePath(saveName);
                // The temp file is renamed to its final path only after a full, counted download,
                // which the finished-file check then recognises.
                new File(saveName).renameTo(new File(finalPath));
            }
        }

        // If the item is no longer at status 1, nothing is reported and no retry is started.
        if (item.status != 1) return;
        if (resultState == 2)
        {
            listener.onNetworkError(item);
        }
        else if (resultState == 4)
        {
            // serverError is passed as force and received as altRedir, which selects the delay and
            // budget branch in startSave.
            startSave(context, item, originUrl, sCount, vCount, audio, encode, wait,
                    serverError, redirectUrl, received, listener);
        }
    }

    /**
     * Projects the full size as the average size of the finished video segments times videoCount,
     * plus the audio average times audioCount (audioDefSize until an audio segment finishes), then
     * averages that with the previous total. Example: 3,000,000 bytes over 3 video segments with
     * videoCount 10 gives 10,000,000; audioCount 2 at audioDefSize 500,000 adds 1,000,000 to make
     * 11,000,000; a previous totalSize of 9,000,000 makes the result 10,000,000.
     */
    public static long estimateSize(MainDownSvc.DownItem item)
    {
        if (item == null)
        {
            return 0;
        }
        long newSize = 0;
        int validCount;
        // A divisor of 1 when no video segment is done avoids dividing by zero; otherwise the done
        // count is capped at videoCount.
        if (item.videoDone < 1)
        {
            validCount = 1;
        }
        else
        {
            validCount = item.videoDone > item.videoCount ? item.videoCount : item.videoDone;
        }
        // The float average is cut to a long before it is multiplied by videoCount.
        newSize = (long) ((float) item.videoSize / validCount) * item.videoCount;
        if (item.audioCount > 0)
        {
            int validAudioCount;
            long audioAvg;
            if (item.audioDone > 0)
            {
                validAudioCount = item.audioDone > item.audioCount ? item.audioCount : item.audioDone;
                audioAvg = (long) ((float) item.audioSize / validAudioCount);
            }
            else
            {
                audioAvg = item.audioDefSize;
            }
            newSize += item.audioCount * audioAvg;
        }
        // A totalSize of 0 means no earlier estimate, so the new projection is returned as is
        // instead of being halved.
        if (item.totalSize == 0)
        {
            return newSize;
        }
        return (long) ((item.totalSize + newSize) / 2.0F);
    }

    /**
     * Resolves the key or IV entry for a segment. An entry with a value is used directly; an empty
     * entry whose refIndex is its own position is returned as is; otherwise refIndex points to the
     * entry that holds the value. Example: in the list [A with a URL, B empty with refIndex 0],
     * position 1 returns A, so both segments share A's cached bytes. An out-of-range position or a
     * null entry gives null.
     */
    public static MainDownSvc.EncItem findEncItem(int curPos,
                                                  List<MainDownSvc.EncItem> encList)
    {
        if (encList == null || curPos < 0 || curPos >= encList.size())
        {
            return null;
        }
        MainDownSvc.EncItem encItem = encList.get(curPos);
        if (encItem == null)
        {
            return null;
        }
        if (!TextUtils.isEmpty(encItem.value))
        {
            return encItem;
        }
        if (curPos == encItem.refIndex)
        {
            return encItem;
        }
        if (encItem.refIndex >= 0 && encItem.refIndex < encList.size())
        {
            return encList.get(encItem.refIndex);
        }
        return null;
    }

    /**
     * Returns null when there is no key or init fails. The caller then retries the segment.
     */
    public static Cipher createCipher(byte[] encKey, byte[] encIv)
    {
        if (encKey == null)
        {
            return null;
        }
        // A missing IV is replaced by 16 zero bytes.
        if (encIv == null)
        {
            encIv = new byte[16];
        }
        Cipher decryptCipher = null;
        try
        {
            // The key length decides the AES key size. A key of an invalid length makes init
            // throw, which is caught and turned into null.
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(encKey, "AES"), new IvParameterSpec(encIv));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return decryptCipher;
    }

    /**
     * Downloads a key file fully into memory. It returns null if no connection was made, the
     * request threw, or the body was empty or not exactly 16 bytes long.
     * HttpURLConnection.getInputStream throws for error status codes, which also ends in null.
     */
    public static byte[] fetchKeyBytes(String encUrl, String referUrl)
    {
        HttpURLConnection connection = MainUtil.getHttpConn(-1, -1, encUrl, referUrl, false);
        if (connection == null)
        {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] fileBytes = null;
        try
        {
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            outputStream = new ByteArrayOutputStream();
            byte[] readByte = new byte[1024];
            while (true)
            {
                // If an EOFException is thrown, readCount stays at -1 and the loop ends as it
                // would at end of stream.
                int readCount = -1;
                try
                {
                    readCount = inputStream.read(readByte, 0, readByte.length);
                }
                catch (EOFException e)
                {
                    e.printStackTrace();
                }
                if (readCount == -1)
                {
                    break;
                }
                outputStream.write(readByte, 0, readCount);
            }
            fileBytes = outputStream.toByteArray();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (outputStream != null)
        {
            try
            {
                outputStream.close();
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
        connection.disconnect();
        if (fileBytes == null || fileBytes.length == 0)
        {
            return null;
        }
        // An AES-128 key is 16 bytes; anything else is not a key.
        if (fileBytes.length != 16)
        {
            return null;
        }
        return fileBytes;
    }

    /**
     * Returns cached IV bytes if present; otherwise parses the entry's value as hex, with an
     * optional 0x or 0X prefix, pads it, and caches the result on the entry. Example: "0x1"
     * becomes "1", then "01", then one byte, which is padded to 15 zero bytes followed by 0x01.
     * Unparseable or empty input leaves bytes null.
     */
    public static byte[] getIvBytes(int curPos, ArrayList<MainDownSvc.EncItem> ivList)
    {
        MainDownSvc.EncItem encItem = findEncItem(curPos, ivList);
        if (encItem == null)
        {
            return null;
        }
        if (encItem.bytes != null)
        {
            return encItem.bytes;
        }
        String ivString = encItem.value;
        byte[] encIv = null;
        // The substring assignment inside the condition strips the prefix, and a bare "0x" fails
        // the test, leaving the entry uncached.
        if (!TextUtils.isEmpty(ivString) &&
                (!ivString.startsWith("0x") && !ivString.startsWith("0X") ||
                        !TextUtils.isEmpty(ivString = ivString.substring(2))))
        {
            try
            {
                byte[] ivBytes = null;
                if (!TextUtils.isEmpty(ivString))
                {
                    try
                    {
                        // Each pair of hex digits is one byte, so leading zero bytes are kept.
                        if (ivString.length() % 2 != 0)
                        {
                            ivString = "0" + ivString;
                        }
                        ivBytes = new byte[ivString.length() / 2];
                        for (int i = 0; i < ivBytes.length; i++)
                        {
                            ivBytes[i] = (byte) Integer.parseInt(ivString.substring(i * 2, i * 2 + 2), 16);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        ivBytes = null;
                    }
                }
                if (ivBytes != null)
                {
                    if (ivBytes.length == 0)
                    {
                        encIv = null;
                    }
                    else
                    {
                        int count = ivBytes.length;
                        // A length that is already a multiple of 16 is used as is; any other
                        // length is padded at the front.
                        int rest = count % 16;
                        if (rest == 0)
                        {
                            encIv = ivBytes;
                        }
                        else
                        {
                            // A short IV is a big-endian number: zeros are added in front up to
                            // the next multiple of 16.
                            byte[] newBytes = new byte[(16 - rest) + count];
                            System.arraycopy(ivBytes, 0, newBytes, 16 - rest, count);
                            encIv = newBytes;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Only a successful parse is cached, so an entry that fails to parse is parsed again on
        // the next call.
        if (encIv != null)
        {
            encItem.bytes = encIv;
        }
        return encItem.bytes;
    }
}
