/*
 * Holds the settings passed to ICp.init. The app id, sign key and packet id are fixed by the
 * constructor and have no setters, so debugMode is the only field that can change later.
 */
package com.belbevo.sdk.open;

public class InitConfig {
    private String appId;
    private String signKey;
    private String packetId;
    /**
     * Stays 1 unless setDebugMode is called. No range is checked here.
     */
    private int debugMode = 1;

    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public String toString() {
        return "InitConfig{" +
                "appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debugMode=" + debugMode +
                '}';
    }
}
