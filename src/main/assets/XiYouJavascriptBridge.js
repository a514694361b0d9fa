// 页面与 app 之间的桥：加载时各行无换行拼接，整行的 // 注释被去掉，所以每句都以 ; 结尾
(function () {
    if (window.XiYouJavascriptBridge) {
        return;
    }
    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);
    // 消息经隐藏 iframe 的 xiyou:// 地址送给 app
    function send(type, cmd, data) {
        var message = {type: type, cmd: cmd, data: data || {}};
        messagingIframe.src = 'xiyou://' + encodeURIComponent(JSON.stringify(message));
    };
    window.XiYouJavascriptBridge = {send: send};
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('XiYouJavascriptBridgeReady');
    document.dispatchEvent(readyEvent);
})();
