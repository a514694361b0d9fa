package qld.jsbridge;

/**
 * 页面事件交给宿主 Activity 处理
 */
public interface ResponseActivity {
    enum Action {
        SKIP,       // 跳转其他 app
        ERROR,      // 页面加载出错
        COMPLETE,   // 页面加载完成
        SETTING     // 页面下发的配置
    }

    void immediatelyHandle(Action act, String data);
}
