// 替身：SpinKit 加载动画库的样式，Maven Central 不提供该库。
package com.github.ybq.android.spinkit;

public enum Style {
    ROTATING_PLANE,
    DOUBLE_BOUNCE,
    WAVE
}
