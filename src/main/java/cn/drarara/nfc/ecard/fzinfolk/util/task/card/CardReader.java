/*
 * Declares what a card connection must offer: a raw byte exchange, sending a command given as a
 * string, response and status results, and connecting and disconnecting.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import java.io.IOException;

public interface CardReader {
	ResData getResponse();
	ResData getStatus();
	byte[] transceive(byte[] request) throws IOException;
	byte[] sendCommand(String command) throws IOException;
	/**
	 * 建立连接
	 * @throws IOException
	 */
	void connect() throws IOException;
	/**
	 * 关闭并断开连接
	 */
	void disconnect();
}
