package com.belbevo.sdk.open;

/**
 * @className: ExitListener
 * @description: sdk退出逻辑回调
 */
public interface ExitListener {

    /**
     * 弹出游戏的自定义退出弹框
     * */
    void onShowGameExitDialog();

    /**
     * 游戏退出
     * */
    void onGameExit();
}
