// 替身：西游 SDK 的公共常量，原 SDK 在此无法获取。
package com.xiyou.sdk.common;

public class Constant {
    public static boolean isDebug = false;
}
