package server;

import java.util.function.BiConsumer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.AccountManager;

/**
 * Part of the replacement of the app's backend: sends the server's pushes ({"type":T,"body":...})
 * as XMPP messages to <push account>@<domain> on the push server (prosody for runs), where the app's
 * XmppController receives them. Plugged in as EduServer's push sink.
 */
public final class XmppPusher implements BiConsumer<String, String> {

	private final XMPPTCPConnection connection;
	private final String domain;

	/** hostPort: "host:port"; the host is also the XMPP domain, as the app's setting xmpp_host */
	public XmppPusher(String hostPort) throws Exception {
		int colon = hostPort.lastIndexOf(':');
		domain = hostPort.substring(0, colon);
		ConnectionConfiguration config = new ConnectionConfiguration(domain, Integer.parseInt(hostPort.substring(colon + 1)), domain);
		config.setReconnectionAllowed(false);
		connection = new XMPPTCPConnection(config);
		connection.connect();
		try {
			AccountManager.getInstance(connection).createAccount("eduserver", "eduserver");
		} catch (XMPPException.XMPPErrorException alreadyThere) {
			// 账号已存在
		}
		connection.login("eduserver", "eduserver", "push");
	}

	@Override
	public void accept(String account, String json) {
		Message message = new Message(account + "@" + domain, Message.Type.normal);
		message.setBody(json);
		try {
			connection.sendPacket(message);
		} catch (Exception e) {
			System.err.println("push to " + account + " failed: " + e);
		}
	}

	public void close() {
		try {
			connection.disconnect();
		} catch (Exception ignored) {
		}
	}
}
