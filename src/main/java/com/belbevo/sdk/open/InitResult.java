/*
 * Result passed to InitListener.onSuccess, carrying an app id and a game URL. Both stay null until
 * their setters run.
 */
package com.belbevo.sdk.open;

public class InitResult {
    private String appId;
    private String gameUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    @Override
    public String toString() {
        return "InitResult{" +
                "appId='" + appId + '\'' +
                ", gameUrl='" + gameUrl + '\'' +
                '}';
    }
}
