package com.drarara.jinmifeng.ncp.im;

import com.beldatix.mobile.core.util.LogUtils;
import com.walker.cheetah.core.RemoteException;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.UserBindMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * <p>
 * <code>ImConnection</code>是到聊天节点服务器的TCP连接
 * </p>
 * 连接后先发送用户绑定消息，之后由读取线程把收到的每条消息交给监听器。
 * 消息帧格式见{@link MessageFactory}。
 * 
 */
public class ImConnection {

	private static final int CONNECT_TIMEOUT = 15 * 1000;

	private String host;
	private int port;
	private ConnectionListener listener;
	private Socket socket;
	private DataOutputStream out;
	private volatile boolean connected = false;

	public void setServer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	/**
	 * <p>
	 * 建立连接并绑定用户和设备
	 * </p>
	 */
	public void connect(long userId, String deviceId) throws RemoteException {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			connected = true;
			new ReadThread(in).start();
		} catch (IOException e) {
			close();
			throw new RemoteException("无法连接聊天服务器 " + host + ":" + port, e);
		}
		UserBindMessage bind = new UserBindMessage();
		bind.setUserId(userId);
		bind.setDeviceId(deviceId);
		send(bind);
	}

	public synchronized void send(Message message) throws RemoteException {
		if (!connected) {
			throw new RemoteException("连接已关闭");
		}
		try {
			MessageFactory.write(out, message);
		} catch (IOException e) {
			close();
			throw new RemoteException("发送消息失败", e);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void close() {
		connected = false;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				LogUtils.debug("关闭连接: " + e.getMessage());
			}
		}
	}

	/**
	 * 读取线程：连接关闭或出错时结束，出错时通知监听器
	 */
	private class ReadThread extends Thread {
		private DataInputStream in;

		ReadThread(DataInputStream in) {
			super("im-connection-reader");
			this.in = in;
		}

		@Override
		public void run() {
			try {
				while (true) {
					Message message = MessageFactory.read(in);
					if (listener != null) {
						listener.onMessage(message);
					}
				}
			} catch (Exception e) {
				if (connected) {
					close();
					if (listener != null) {
						listener.onError(e);
					}
				}
			}
		}
	}
}
