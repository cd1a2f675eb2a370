/*
 * Stores serializable objects on disk under the app's cache directory, one file per key, and reads
 * them back by the same key.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * @描述 磁盘对象缓存，每个key一个文件
 */
public class CacheManager {

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        // Creates the directory on first use, and later instances reuse it.
        dir.mkdirs();
    }

    public static CacheManager get(Context context) {
        // Each call builds a new instance over the same directory, so all instances share the same
        // files.
        return new CacheManager(new File(context.getCacheDir(), "CacheManager"));
    }

    private File file(String key) {
        // The file name is the key's hash code, so a null key throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * 读取缓存，没有或读取失败返回null
     */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        // Returns null on any read failure, including a class that no longer matches the stored
        // data.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, Serializable value) {
        // Overwrites any earlier value for the key. Failures, including a non-serializable object
        // inside value, are printed and then swallowed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
