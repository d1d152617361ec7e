/*
 * Measures and deletes cache folders on disk. getCacheSize adds up file lengths recursively and
 * formats the byte count in 1024-based units. deleteFolderFile removes a tree depth-first, so each
 * directory is empty by the time it is deleted.
 */
package com.brilarel.dingdang.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算和清除
 */
public class DataCleanManager {

    /**
     * 目录（含子目录）里所有文件的大小，格式化成 B/KB/MB/GB
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // listFiles is null for a plain file or an unreadable directory, so a single file returns
        // its own length and a missing path returns 0.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return file.length();
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath为true时连目录本身也删掉
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children are always deleted with true; deleteThisPath only decides whether
                    // the top directory itself stays.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            // The boolean result is ignored, so a file that can't be deleted stays without notice.
            file.delete();
        }
    }

    /**
     * Example: 500 gives "500B", 1536 gives kiloByte 1.5 and "1.50KB", and 1048576 gives megaByte
     * 1.0 and "1.00MB"; each value is rounded half-up to two places.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
