/*
 * Adds the Mifare read stages to TaskListener: sector data, key updates, whether the server
 * accepted the card, and read failure.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

/**
 * M1任务监听
 */
public interface MifareTaskListener extends TaskListener{

    void onSectorData(ResParseM1SectorDataBean sectorData);

    void onStatusUpdate(CardKeyBean cardInfo);

    void onCardValid();

    void onCardError();

    void onReadFailed();
}
