package com.belbevo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belbevo.sdk.core.DySdkImpl;
import com.belbevo.sdk.open.InitConfig;
import com.belbevo.sdk.open.InitListener;
import com.belbevo.sdk.open.InitResult;

/**
 * The example game: an Activity that does the host's part and no more. It forwards its lifecycle
 * to DySdkImpl, calls init with appId, signKey and packetId from the command line, then runs the
 * further commands, and prints each callback with its values.
 */
public class ExampleHost extends Activity {

    /** Set once the last command has answered. */
    public volatile boolean done;

    private String[] args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = System.getProperty("host.args", "").trim().split("\\s+");
        DySdkImpl.getInstance().onCreate(this);
        if (args.length < 3) {
            print("usage: appId signKey packetId [command ...]");
            done = true;
            return;
        }
        DySdkImpl.getInstance().init(this, new InitConfig(args[0], args[1], args[2]), new InitListener() {
            @Override
            public void onSuccess(InitResult result) {
                print("init onSuccess: appId=" + result.getAppId() + ", gameUrl=" + result.getGameUrl());
                next(3);
            }

            @Override
            public void onFail(String msg) {
                print("init onFail: " + msg);
                done = true;
            }
        });
    }

    /** Runs the command at index i of the command line; each command calls next(i + n) when answered. */
    void next(int i) {
        if (i >= args.length) {
            done = true;
            return;
        }
        print("unknown command: " + args[i]);
        next(i + 1);
    }

    static void print(String line) {
        System.out.println("[host] " + line);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DySdkImpl.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DySdkImpl.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DySdkImpl.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DySdkImpl.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DySdkImpl.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DySdkImpl.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DySdkImpl.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DySdkImpl.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DySdkImpl.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DySdkImpl.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DySdkImpl.getInstance().onWindowFocusChanged(this, hasFocus);
    }
}
