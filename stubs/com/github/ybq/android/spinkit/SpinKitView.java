// 替身：SpinKit 加载动画库的视图，Maven Central 不提供该库；一个可由布局创建的 ProgressBar。
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    /**
     * Reads no SpinKit style or color attributes, while the library view builds its sprite from
     * them.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
