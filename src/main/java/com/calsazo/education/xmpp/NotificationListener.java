/*
 * Casts each packet to a Smack Message, so it needs a message-only filter or a ClassCastException
 * follows. Error messages and messages without a body are skipped.
 */
package com.calsazo.education.xmpp;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/** 收到带正文的消息时交给 XmppController */
final class NotificationListener implements PacketListener {
    final XmppController controller;

    NotificationListener(XmppController controller) {
        this.controller = controller;
    }

    @Override public void processPacket(Packet packet) {
        Message message = (Message) packet;
        if (message.getType() != Message.Type.error && message.getBody() != null) {
            controller.onNotification(message.getBody());
        }
    }
}
