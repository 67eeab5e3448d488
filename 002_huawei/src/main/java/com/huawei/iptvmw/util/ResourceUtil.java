/*
 * Static pass-throughs to System.exit, System.out, System.err and printStackTrace; the private
 * constructor prevents instances.
 */
package com.huawei.iptvmw.util;

/**
 * 资源访问工具类，封装System类的输出与退出方法
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static void sysExit(int retCode) {
        System.exit(retCode);
    }

    public static void sysPrint(Object obj) {
        System.out.println(obj);
    }

    public static void sysErr(Object obj) {
        System.err.println(obj);
    }

    public static void printStack(Throwable ex) {
        ex.printStackTrace();
    }
}
