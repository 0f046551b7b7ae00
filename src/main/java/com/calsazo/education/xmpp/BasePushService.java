/*
 * Queues each start intent as a message to one HandlerThread, so onHandleIntent runs on that
 * thread, one intent at a time in arrival order. onCreate builds the handler and must run before
 * onStartCommand. onDestroy quits the looper, which discards any intents still queued.
 * START_STICKY has the system recreate the service after it is killed, and such a restart can
 * deliver a null intent to onHandleIntent.
 */
package com.calsazo.education.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 推送服务的基类：像 IntentService 一样在一个工作线程里逐个处理 Intent，
 * 但处理完不停止服务（推送连接要一直保持）。
 */
public abstract class BasePushService extends Service {

    private final String name;
    private volatile Looper workerLooper;
    private volatile Handler workerHandler;
    /** 工作线程的 id，onHandleIntent 只在这个线程上运行 */
    protected volatile long workerThreadId = -1;

    public BasePushService(String name) {
        super();
        this.name = name;
    }

    @Override public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("PushService[" + name + "]");
        thread.start();
        workerThreadId = thread.getId();
        workerLooper = thread.getLooper();
        workerHandler = new Handler(workerLooper) {
            @Override public void handleMessage(Message msg) {
                onHandleIntent((Intent) msg.obj);
            }
        };
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = workerHandler.obtainMessage();
        msg.obj = intent;
        workerHandler.sendMessage(msg);
        // 被系统杀掉后重新创建
        return START_STICKY;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        workerLooper.quit();
    }

    /** 在工作线程里处理一个 Intent */
    public abstract void onHandleIntent(Intent intent);

    /** 是否需要推送连接：设置了推送服务器地址时才连接 */
    protected boolean shouldConnect() {
        // Uses this service as the context for XmppController.isConfigured; subclasses may
        // override the rule.
        return XmppController.isConfigured(this);
    }
}
