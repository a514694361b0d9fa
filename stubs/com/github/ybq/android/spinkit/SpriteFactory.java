// 替身：SpinKit 加载动画库的样式工厂，Maven Central 不提供该库。
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {
    /**
     * Ignores style, whereas the library returns a different sprite for each style.
     */
    public static Sprite create(Style style) {
        return new Sprite();
    }
}
