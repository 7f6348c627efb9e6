/*
 * Reads one bencoded value recursively and rejects trailing bytes. Byte strings become UTF-8
 * Strings, unlike libtorrent, which keeps them as raw bytes, so binary values such as piece hashes
 * don't survive here.
 */
package com.frostwire.jlibtorrent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bencode decoding inside jlibtorrent (a native library that no registry serves):
 * a plain reader of bencoded data. Byte strings come back as String (UTF-8), integers as Long,
 * lists as List and dictionaries as Map.
 */
final class Bdecoder {
    private final byte[] data;
    private int pos;

    private Bdecoder(byte[] data) {
        this.data = data;
    }

    static Object decode(byte[] data) {
        Bdecoder decoder = new Bdecoder(data);
        Object value = decoder.next();
        if (decoder.pos != data.length) {
            throw new IllegalArgumentException("trailing data at " + decoder.pos);
        }
        return value;
    }

    private Object next() {
        if (pos >= data.length) {
            throw new IllegalArgumentException("unexpected end");
        }
        byte b = data[pos];
        if (b == 'i') {
            pos++;
            return Long.parseLong(readUntil('e'));
        }
        if (b == 'l') {
            pos++;
            List<Object> list = new ArrayList<>();
            while (peek() != 'e') {
                list.add(next());
            }
            pos++;
            return list;
        }
        if (b == 'd') {
            pos++;
            Map<String, Object> map = new LinkedHashMap<>();
            while (peek() != 'e') {
                Object key = next();
                if (!(key instanceof String)) {
                    throw new IllegalArgumentException("key is not a string at " + pos);
                }
                map.put((String) key, next());
            }
            pos++;
            return map;
        }
        if (b >= '0' && b <= '9') {
            int len = Integer.parseInt(readUntil(':'));
            if (len < 0 || pos + len > data.length) {
                throw new IllegalArgumentException("bad string length at " + pos);
            }
            String s = new String(data, pos, len, StandardCharsets.UTF_8);
            pos += len;
            return s;
        }
        throw new IllegalArgumentException("bad token at " + pos);
    }

    private byte peek() {
        if (pos >= data.length) {
            throw new IllegalArgumentException("unexpected end");
        }
        return data[pos];
    }

    private String readUntil(char end) {
        int start = pos;
        while (peek() != end) {
            pos++;
        }
        String s = new String(data, start, pos - start, StandardCharsets.US_ASCII);
        pos++;
        return s;
    }
}
