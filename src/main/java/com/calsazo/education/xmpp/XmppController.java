/*
 * Keeps one XMPP connection to the host in the xmpp_host setting and logs in with PushManager's
 * install account. It registers that account first, and a conflict reply counts as already
 * registered. Each incoming Message packet goes through NotificationListener into onNotification,
 * which turns its JSON text into a NOTIFICATION_COMMAND intent for PushService. Automatic
 * reconnection is off, so network changes reach onNetworkChanged, which drops and rebuilds the
 * connection. connection, lastError and the status text are all guarded by the instance lock.
 */
package com.calsazo.education.xmpp;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calsazo.education.util.Logger;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;

/**
 * 推送连接：连到设置项 xmpp_host（默认 SharedPreferences，格式 host:port，host 同时是 XMPP 域名；
 * 为空时不连接）给出的 XMPP 服务器，以 PushManager 的本机安装账号登录（与登录用户无关；账号不存在时先注册），
 * 把收到的每条推送消息交给 PushService（NOTIFICATION_COMMAND，type + body）。
 * 推送消息的正文是 JSON：{"type":10,"body":{...}}，body 也可以是 JSON 字符串。
 */
public final class XmppController {

    private static final String TAG = "XmppController";
    /** 推送服务器地址的设置项 */
    public static final String HOST_KEY = "xmpp_host";
    private static final String RESOURCE = "push";
    /**
     * Process-wide singleton, created on first getInstance with the application context when one
     * exists.
     */
    private static XmppController instance;

    private final Context context;
    private XMPPTCPConnection connection;
    /**
     * Text of the last connect failure, reset to empty after a successful login;
     * requestTransportStatus shows it.
     */
    private String lastError = "";

    private XmppController(Context context) {
        this.context = context;
    }

    public static synchronized XmppController getInstance(Context context) {
        if (instance == null) {
            instance = new XmppController(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** 设置了推送服务器地址 */
    static boolean isConfigured(Context context) {
        return !TextUtils.isEmpty(getHost(context));
    }

    private static String getHost(Context context) {
        // Trimmed, so a setting of only spaces counts as not configured.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(HOST_KEY, "").trim();
    }

    /** 连接并登录；已用当前账号登录时什么也不做 */
    public synchronized void connect() {
        String host = getHost(context);
        if (TextUtils.isEmpty(host)) return;
        // init must come before getApiKey, which otherwise returns an empty account name.
        PushManager.init(context);
        String user = PushManager.getApiKey();
        // Skips reconnecting only when the live, authenticated JID starts with this install's
        // account name followed by "@".
        if (isConnected() && connection.getUser().startsWith(user + "@")) return;
        // Drops any old or half-dead connection before building a new one.
        disconnect();
        int port = 5222;
        // Splits at the last colon: "pushhost:5223" gives host "pushhost" and port 5223. With no
        // colon, or a colon at index 0, port stays 5222 and host is used whole.
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        // The host doubles as the XMPP service name, so the server's domain must match it.
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, host);
        // 断线后由 PushService 重连
        config.setReconnectionAllowed(false);
        XMPPTCPConnection newConnection = new XMPPTCPConnection(config);
        // The listener is attached before connect and login, so messages sent right after login
        // are not missed.
        newConnection.addPacketListener(new NotificationListener(this), new PacketTypeFilter(Message.class));
        String password = PushManager.getPassword(context);
        try {
            newConnection.connect();
            try {
                // 账号已存在时服务器回 conflict
                AccountManager.getInstance(newConnection).createAccount(user, password);
            } catch (XMPPException.XMPPErrorException e) {
                Logger.debug(TAG, "createAccount: " + e.getMessage());
            }
            newConnection.login(user, password, RESOURCE);
            // connection is assigned only after login succeeds, so isConnected stays false after
            // any failure.
            connection = newConnection;
            lastError = "";
            Logger.debug(TAG, "connected as " + newConnection.getUser());
        } catch (Exception e) {
            lastError = String.valueOf(e);
            Logger.error(TAG, "connect " + host + ":" + port + " failed: " + e);
            try {
                // Closes the half-opened socket; errors while closing are ignored because the
                // failure is already recorded.
                newConnection.disconnect();
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized void disconnect() {
        if (connection == null) return;
        try {
            connection.disconnect();
        } catch (Exception e) {
            Logger.debug(TAG, "disconnect: " + e);
        }
        // Cleared even if disconnect threw, so the next connect starts fresh.
        connection = null;
    }

    public synchronized boolean isConnected() {
        // Requires the socket to be open and logged in; a connected but unauthenticated session
        // counts as disconnected.
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    /** 网络变化：断网时断开，网络类型变化或恢复时重连 */
    public synchronized void onNetworkChanged(boolean connected, boolean networkTypeChanged) {
        if (!connected) {
            disconnect();
        } else if (networkTypeChanged || !isConnected()) {
            disconnect();
            connect();
        }
    }

    /** 记下当前连接状态，由 TransportStatusReporter.report() 输出 */
    public synchronized void requestTransportStatus() {
        String status;
        // The checks run in a fixed order: a live session wins, then a missing host setting, and
        // only then the stored lastError.
        if (isConnected()) {
            status = "connected as " + connection.getUser();
        } else if (!isConfigured(context)) {
            status = "no push server set (" + HOST_KEY + ")";
        } else {
            status = "disconnected " + lastError;
        }
        TransportStatusReporter.setStatus(status);
    }

    /** 一条推送消息：交给 PushService 显示 */
    void onNotification(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Intent intent = new Intent(context, PushService.class);
            intent.setAction("com.calsazo.education.xmpp.NOTIFICATION_COMMAND");
            // A missing or non-integer "type" throws, so the whole message is logged as bad and
            // dropped.
            intent.putExtra("type", json.getInt("type"));
            // optString gives "" when body is absent. When body is a nested JSON object, its JSON
            // text is passed on, so PushService gets a string either way.
            intent.putExtra("body", json.optString("body"));
            context.startService(intent);
        } catch (Exception e) {
            Logger.error(TAG, "bad push message: " + text);
        }
    }
}
