/*
 * Adapts a SeCardTask to the CardReader interface by forwarding every call to the task passed
 * second. Reads go to readCard and readEcInfo, raw commands to transceive, and connect/disconnect
 * to the task's IsoDep handling.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import java.io.IOException;

public class SeCardReaderWrapper implements CardReader {
    SeCardTask task;
    final SeCardTask primaryTask;
    public SeCardReaderWrapper(SeCardTask primaryTask,SeCardTask task) {
        this.primaryTask=primaryTask;
        this.task = task;
    }

    @Override
    public ResData getResponse() {
        // readCard connects on its own, so this works without an earlier connect call.
        return task.readCard();
    }

    @Override
    public byte[] sendCommand(String command) throws IOException {
        return task.transceiveHex(command);
    }

    @Override
    public byte[] transceive(byte[] command) throws IOException {
        return task.transceive(command);
    }

    @Override
    public void connect() throws IOException {
        task.connect();
    }

    @Override
    public void disconnect() {
        task.close();
    }

    @Override
    public ResData getStatus() {
        return task.readEcInfo();
    }


}
