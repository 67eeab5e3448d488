/*
 * Accepts a file name when it ends with one of the configured suffixes, or accepts every name when
 * no suffixes are configured.
 */
package com.huawei.iptvmw.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件过滤器，用于通过文件后缀过滤取出指定类型文件
 */
public class MemFileNameFilter implements FilenameFilter {

    /**
     * 需要过滤的文件后缀名
     */
    private String[] fileType = null;

    /**
     * @param fileType
     *            需要过滤的文件后缀名
     */
    public MemFileNameFilter(String[] fileType) {
        this.fileType = fileType;
    }

    /**
     * 过滤文件名，实现FilenameFilter类的accept方法，该方法在遍历文件时被引用
     * 
     * @param dir
     *            文件路径
     * @param name
     *            文件名
     * @return 符合过滤类型的文件名，true：通过；false：不通过
     */
    public boolean accept(File dir, String name) {
        if (null == fileType || 0 == fileType.length) {
            // 未指定后缀时全部通过
            return true;
        }
        for (int i = 0; i < fileType.length; i++) {
            // Only the name is lower-cased, so a suffix must be given in lower case to match, e.g.
            // ".txt" accepts "A.TXT" but ".TXT" accepts nothing. The dir argument is not
            // consulted.
            if (name.toLowerCase().endsWith(fileType[i])) {
                // 文件名匹配时，返回true
                return true;
            }
        }
        return false;
    }
}
