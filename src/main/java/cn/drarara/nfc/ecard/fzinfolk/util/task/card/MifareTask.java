/*
 * Reads and writes the sectors of a MIFARE Classic card using keys obtained from a TSM service
 * client. queryCard settles the card number used as the body. loadKeys gets sector keys, either
 * cached or fetched through getM1Secret and decoded by parseSectorData, then returns the hex of
 * the blocks readAllSectors reads. loadSectorData sends that hex to the server for parsing.
 * recharge sends part of it to the server and writes the returned blocks back to the card. The
 * tag, the network client and the cached keys are shared state, and every read or write pass
 * closes the tag when it ends, so setTag and setNetwork must run before any of these calls.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import android.nfc.TagLostException;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringTruncator;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.S01038Res;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardCodeEnum;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.SectorEntry;
import cn.drarara.nfc.mifare.MifareUtil;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

public class MifareTask extends BaseNFCAsyncTask {

    /**
     * The card being worked on. When it is null, isTagReady gives false, readBlock gives null,
     * sectorToBlock gives 0 and writeBlock throws TagLostException.
     */
    private MifareClassic tag;
    /**
     * Used for key, parse and recharge requests and for log uploads. setExtra and setDebugMode
     * only reach it if it is already set, so setNetwork should be called first.
     */
    private TsmServiceClient network;
    /**
     * Keys from the last fully successful read or write pass. loadKeys reuses them only while
     * their card number equals getBody(). A rejected key or a lost tag clears them.
     */
    private CardKeyBean cardInfo;

    private MifareUtil mifareUtil=new MifareUtil();

    /**
     * Forwards to the network client's error log, so network must be set before any failure path
     * runs.
     */
    private void reportError(String action, Throwable e) {
        getNetwork().logError(action, e);
    }

    /**
     * Returns true at once when the tag is already connected. Otherwise it closes the tag and
     * reconnects with a timeout, ignoring any error. If the tag is still not connected, it makes
     * one more attempt. Only that second attempt reports errors upstream and can return false.
     */
    private boolean openConnection() {
        boolean result = true;
        if(!tag.isConnected()) {
            closeTag();
            try {
                tag.connect();
                // The 10000 ms timeout covers the authenticate, read and write calls made
                // afterwards on this connection.
                tag.setTimeout(10000);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("openSEConnection", "mifareClassic throw IOException");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("openSEConnection", "mifareClassic throw Exception");
            }
        }


        try {
            if(!tag.isConnected()) {
                tag.connect();
                tag.setTimeout(10000);
                result = tag.isConnected();
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
            Log.e("openSEConnection", "mifareClassic throw IOException");
            reportError("openSEConnection-->IOException->", e);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            Log.e("openSEConnection", "mifareClassic throw Exception");
            reportError("openSEConnection-->Exception->", e);
        }
        return result;
    }

    private void reportInfo(String action, String msg) {
        getNetwork().uploadLog(action, msg);
    }

    /**
     * 将十六进制卡号转为十进制，并格式化为"00126"+10位卡号+"0"
     */
    protected static String formatCardNo(String hexCn) {
        // The toHexString output is read as base 16 and printed as a zero-padded ten-digit decimal
        // between the fixed prefix and a trailing 0. For example, "1A2B" is 6699, giving
        // 0012600000066990. Longer values are not cut, and text that is not hex makes Long.valueOf
        // throw NumberFormatException.
        String cn = ByteConverter.toHexString(hexCn);
        return String.format(Locale.CHINA, "00126%010d0", Long.valueOf(cn, 16));    //hex转10进制，前面补0到10位
    }

    /**
     * 获取卡body(磁卡卡号或cnhex，视配置而定)
     */
    private ResData fetchEcardBody(String code) {
        ResData res = null;
        // Only a configured ecard version starting with eCard-M2 turns the code into the formatted
        // decimal number; otherwise the code comes back unchanged. A failed request passes on its
        // own code and message. A reply that fails to parse, or has is_result false or a nonzero
        // _code, gives -9.
        CommonDataResp body = getNetwork().fetchServiceInfo();
        if (body.getResultCode() == IResponse.RESULT_SUCCESS) {
            S01038Res dataBean = parseJson(body.getData(), S01038Res.class);
            if (dataBean != null && dataBean.is_result() && dataBean.get_code() == 0) {
                if (StringUtil.isNotEmpty(dataBean.getEcardVersion()) && dataBean.getEcardVersion().startsWith("eCard-M2")) {
                    code = formatCardNo(code);
                }
                res = new ResData(IResponse.RESULT_SUCCESS, null);
                res.setBODY(code);
            } else {
                res = new ResData(-9, "返回数据异常[S01038]");
            }
        } else {
            res = new ResData(body.getResultCode(), body.getResultMessage());
        }
        return res;
    }

    @Override
    protected ResData loadResult(Integer... params) {
        return null;
    }

    /**
     * M1卡充值：联网获取写卡数据后写入各扇区
     */
    protected ResRechargeM1Bean recharge(String trans_b, String eCardNo, int mode, int payAppCode, String platformTransNo, String hostId, long user_id) {

        //充值所需数据
        if(StringUtil.isEmpty(trans_b)) {
            // With no prepared sector data, loadKeys reads the card to obtain it, using cached or
            // server keys, and any failure from it becomes the recharge result.
            ResData res = loadKeys();
            if (res.getRESULT() != IResponse.RESULT_SUCCESS) {
                return new ResRechargeM1Bean(res.getRESULT(), res.getMSG());
            }
            trans_b = res.getBODY();
        }
        // key5_b is the sector data from index 160 on. At 32 hex characters per block, that skips
        // the three blocks of entry 0 and the two of entry 1 that readAllSectors reads first.
        String key5_b;
        if (trans_b.length() == 288) {
            key5_b = trans_b.substring(160);
        } else {
            key5_b = trans_b.substring(160);
        }
        // The server returns the block data to write. A 2101 result whose message contains
        // error:9012 is retried once; any other failure is returned as is.
        ResRechargeM1Bean result = network.rechargeM1(key5_b, eCardNo, mode, payAppCode, platformTransNo, hostId, user_id);
        if (result.getResultCode() != IResponse.RESULT_SUCCESS) {
            if (result.getResultCode() != 2101 || !result.getResultMessage().contains("error:9012")) {
                return result;
            } else {
                result = network.rechargeM1(key5_b, eCardNo, mode, payAppCode, platformTransNo, hostId, user_id);
                if (result.getResultCode() != IResponse.RESULT_SUCCESS) {
                    return result;
                }
            }
        }

        //充值
        String writeData = result.getData().toUpperCase(Locale.CHINA);
        // The keys cached by the preceding read unlock the sectors to write, so cardInfo must
        // already hold keys for this card.
        CardKeyBean card = getCardInfo();
        LinkedList<SectorEntry> sec = card.getSectors();
        try {
            int t = 0;

            // A tag that cannot be connected ends the recharge with 2105 before anything is
            // written.
            boolean open = isTagReady();
            if (!open) {
                return new ResRechargeM1Bean(2105, "该手机暂不支持（2105）");
            }

            //从第3个扇区开始写入
            for (int i = 2; i < sec.size(); i++) {
                // Writing starts at entry 2, matching the part of the read data sent as key5_b,
                // and leaves entries 0 and 1 untouched.
                SectorEntry entry = sec.get(i);
                byte[] key;
                try {
                    key = HexUtil.hexToBytes(entry.getKey());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return new ResRechargeM1Bean(2104, "该手机暂不支持（2104）");
                }
                // A rejected key clears the cached keys, so the next loadKeys fetches fresh ones
                // from the server, and nothing more is written.
                if (!authenticateSector(entry.getSector(), key)) {
                    setCardInfo(null);
                    getNetwork().uploadLog("rechargeM1", "authSectorWithKeyA->" + i + "->" + entry.getSector());
                    return new ResRechargeM1Bean(2104, "该手机暂不支持（2104）");
                }
                // Each entry takes three consecutive blocks from its first block, except entry 3,
                // which takes one block one past its first. Entries 2, 3 and 4 therefore write 3 +
                // 1 + 3 = 7 blocks and use 224 characters of writeData.
                int count = 3;
                int rblock = sectorToBlock(entry.getSector());
                if (i == 3) {    //该扇区跳过第0块，只写1块
                    count = 1;
                    rblock++;
                }
                for (int index = 0; index < count; index++) {
                    if (index > 0) {
                        rblock++;
                    }
                    // t counts blocks written across all entries, so block t uses characters t*32
                    // up to (t+1)*32 of writeData. A writeData too short for the blocks needed
                    // makes substring throw.
                    String value = writeData.substring(t * 32, (t + 1) * 32);    //16个字节，32个16进制字符串
                    // The last byte of each block is set to computeCheckByte of the block; when
                    // the server's final two characters differ, they are replaced before writing.
                    String checkCode = computeCheckByte(value);
                    if (!checkCode.equals(value.substring(value.length() - 2))) {    //校验码不同或不存在
                        value = value.substring(0, value.length() - 2).concat(checkCode);
                    }
                    writeHexBlock(rblock, value);
                    t++;
                }
            }
            // Caching the keys again after all writes lets a following loadKeys read the same card
            // without another server request.
            setCardInfo(card);
            return result;
        } catch (TagLostException e) {
            e.printStackTrace();
            // A lost tag drops the cached keys and maps to 2103; other I/O errors keep them and
            // map to 2107.
            setCardInfo(null);
            reportError("rechargeM1-->TagLostException", e);
            return new ResRechargeM1Bean(2103, "该手机暂不支持（2103）");
        } catch (IOException e) {
            e.printStackTrace();
            reportError("rechargeM1-->IOException", e);
            return new ResRechargeM1Bean(2107, "该手机暂不支持（2107）");
        } finally {
            // The tag is closed on every exit, including the early returns, so the next operation
            // reconnects through isTagReady.
            closeTag();
        }
    }

    /**
     * 解析扇区数据
     */
    protected CardKeyBean parseSectorData(String eCard, String data) {
        CardKeyBean card = null;
        // data holds a two-digit decimal count n, then n two-digit decimal sector numbers, then
        // n*16 characters of encoded keys, then eight trailing hex characters. For n = 2 that is 2
        // + 4 + 32 + 8 = 46 characters. Data shorter than its count implies makes substring throw
        // here, before any check.
        int length = Integer.parseInt(data.substring(0, 2));
        String is = data.substring(2, length * 2 + 2);
        String msg = data.substring(length * 2 + 2, data.length() - 8);
        String mac = data.substring(data.length() - 8);
        // A key section of the wrong size is logged and gives null.
        if (msg.length() != length * 16) {
            reportInfo("parseDataToM1-->", "sector key length illegal");
            return card;
        }
        String decStr;
        try {
            // The trailing eight hex characters, turned into bytes and then a long, go to
            // decodeKeys together with the card number.
            decStr = computeMac(msg, eCard, ByteConverter.bytesToLong(HexUtil.hexToBytes(mac)));
        } catch (Exception e) {
            e.printStackTrace();
            reportError("parseDataToM1-->CalcInit->Exception->", e);
            return card;
        }
        try {
            card = new CardKeyBean(eCard, mac);
            // Each sector number is paired with the next 16 characters of the decoded text. Any
            // parse or substring failure discards the whole bean and returns null.
            for (int i = 0; i < length; i++) {
                String digits = decStr.substring(i * 16, (i + 1) * 16);
                String isStr = is.substring(i * 2, (i + 1) * 2);
                int isInt = Integer.parseInt(isStr);
                card.addSector(new SectorEntry(isInt, digits));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError("parseDataToM1-->addSector->Exception->", e);
            card = null;
        }
        return card;
    }

    protected String computeMac(String msg, String eCard, long userId) {
        // Delegates to MifareUtil.decodeKeys; parseSectorData cuts the result into one
        // 16-character key per sector.
        return mifareUtil.decodeKeys(msg, eCard, userId);
    }

    public void writeHexBlock(int block, String data) throws IOException {
        // Converts the hex to bytes and writes it through writeBlock, so a missing connection
        // surfaces as TagLostException.
        writeBlock(block, HexUtil.hexToBytes(data));
    }

    protected void setTag(MifareClassic tag) {
        this.tag = tag;
    }

    protected void setNetwork(TsmServiceClient network) {
        this.network = network;
    }

    protected void setCardInfo(CardKeyBean card) {
        this.cardInfo = card;
    }

    @Override
    public void setExtra(String extra) {
        // The extra code is also passed to the network client as its ecode, but only if setNetwork
        // has already run.
        super.setExtra(extra);
        if (network != null) {
            network.setEcode(extra);
        }
    }

    /**
     * 设置网络模块的（日志记录）调试模式
     */
    public void setDebugMode(boolean isDebug) {
        if (network != null) {
            network.setLogEnabled(isDebug);
        }
    }

    /**
     * 使用密钥A验证扇区
     */
    protected boolean authenticateSector(int sector, byte[] key) throws IOException {
        boolean isAuth = false;
        if (isTagReady()) {
            // Connects first if needed. An unavailable tag gives false instead of an exception,
            // which callers treat the same as a rejected key.
            isAuth = tag.authenticateSectorWithKeyA(sector, key);
        }
        return isAuth;
    }

    protected byte[] readBlock(int block) throws IOException {
        byte[] rByte = null;
        // Gives null instead of throwing when the tag is null or disconnected, and makes no
        // attempt to reconnect; readAllSectors maps null to 2106.
        if (tag != null && tag.isConnected()) {
            rByte = tag.readBlock(block);
        }
        return rByte;
    }

    protected int sectorToBlock(int sector) {
        return tag == null ? 0 : tag.sectorToBlock(sector);
    }

    /**
     * 遍历读取所有扇区数据
     *
     * @param card 密钥数据
     */
    protected ResData readAllSectors(CardKeyBean card) {
        // Collects each block as hex in read order, building the string that loadKeys returns and
        // recharge later cuts up.
        StringBuffer buff = new StringBuffer();
        LinkedList<SectorEntry> sec = card.getSectors();
        try {

            boolean open = isTagReady();
            if (!open) {
                // A tag that cannot be connected ends with 2105 before any sector is touched.
                return new ResData(2105, "该手机暂不支持（2105）");
            }

            for (int i = 0; i < sec.size(); i++) {
                SectorEntry entry = sec.get(i);
                byte[] key;
                try {
                    key = HexUtil.hexToBytes(entry.getKey());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return new ResData(2104, "请求数据异常！");
                }
                if (!authenticateSector(entry.getSector(), key)) {
                    // A rejected key clears the cached keys and logs the entry index and sector
                    // number.
                    setCardInfo(null);
                    reportInfo("authSectorWithKeyA", i + "->" + entry.getSector());
                    return new ResData(2104, "该手机暂不支持（2104）");
                }
                int index;
                int rblock = sectorToBlock(entry.getSector());
                // Entry 1 reads two blocks and entry 3 reads one, both starting one past the
                // sector's first block; every other entry reads three from the first block. Five
                // entries read 3 + 2 + 3 + 1 + 3 = 12 blocks, or 384 hex characters.
                if (i == 1) {
                    index = 2;    //跳过第0块，读2块
                    rblock++;
                } else if (i == 3) {
                    index = 1;    //跳过第0块，读1块
                    rblock++;
                } else {
                    index = 3;    //其他扇区读3块
                }
                for (int j = 0; j < index; j++) {
                    if (j > 0) {
                        rblock++;
                    }
                    byte[] bytes = readBlock(rblock);
                    // A null block ends the pass with 2106 and discards what was collected so far.
                    if (bytes == null) {
                        return new ResData(2106, "该手机暂不支持（2106）");
                    }
                    String value = HexUtil.bytesToHex(bytes);
                    buff.append(value);
                }
            }
            // Keys are cached only after every block has been read.
            setCardInfo(card);
        } catch (TagLostException e) {
            e.printStackTrace();
            // A lost tag drops the cached keys (2103); other I/O errors keep them (2107).
            setCardInfo(null);
            reportError("authSectorWithKeyA", e);
            return new ResData(2103, "该手机暂不支持（2103）");
        } catch (IOException e) {
            e.printStackTrace();
            reportError("authSectorWithKeyA", e);
            return new ResData(2107, "该手机暂不支持（2107）");
        } finally {
            // The tag is closed on every exit, so the next pass reconnects.
            closeTag();
        }

        //读取结果
        ResData res = new ResData(IResponse.RESULT_SUCCESS, null);
        res.setBODY(buff.toString());
        return res;
    }

    protected void writeBlock(int block, byte[] command) throws IOException {
        // A null command is logged and skipped without error. A missing or disconnected tag throws
        // TagLostException, which recharge catches to drop the cached keys.
        if (command == null) {
            Log.e("writeBlock", "byte command is null");
            return;
        }
        if (tag != null && tag.isConnected()) {
            isTagReady();
            tag.writeBlock(block, command);
        } else {
            Log.e("writeBlock", "MifareClassic is null or isNot Connected");
            throw new TagLostException("MifareClassic is null or isNot Connected");
        }
    }

    protected String computeCheckByte(String value) {
        // Works on the full 32-character block text; recharge compares the result with the block's
        // last two characters.
        return mifareUtil.calcCheckCode(value);
    }

    /**
     * 联网解析扇区数据
     */
    protected ResData fetchSectorKeys(String cardInfo) {
        ResData result = null;
        // Sends the sector hex read from the card for parsing, retrying once on 2101 with
        // error:9012. A success with empty data becomes -9; otherwise the server's code, message
        // and data (as BODY) are passed on.
        CommonDataResp res = network.parseM1SectorData(cardInfo);
        if(res.getResultCode() != IResponse.RESULT_SUCCESS) {
            if (res.getResultCode() == 2101 && res.getResultMessage().contains("error:9012")) {
                res = network.parseM1SectorData(cardInfo);
                if (res.getResultCode() == IResponse.RESULT_SUCCESS) {
                    if (StringUtil.isEmpty(res.getData())) {
                        result = new ResData(-9, "网络数据异常，请稍后重试！");
                    } else {
                        result = new ResData(res.getResultCode(), res.getResultMessage());
                        result.setBODY(res.getData());
                    }
                } else {
                    result = new ResData(res.getResultCode(), res.getResultMessage());
                }

            } else {
                result = new ResData(res.getResultCode(), res.getResultMessage());
            }
        } else {
            if (StringUtil.isEmpty(res.getData())) {
                result = new ResData(-9, "网络数据异常，请稍后重试！");
            } else {
                result = new ResData(res.getResultCode(), res.getResultMessage());
                result.setBODY(res.getData());
            }
        }
        return result;
    }

    /**
     * 检查连接状态（不成功尝试连接）
     */
    public boolean isTagReady() {
        boolean result;
        // False when there is no tag and true when it is connected. A disconnected tag gets one
        // openConnection call, whose result is returned.
        if (tag == null) {
            result = false;
            Log.e("openSEConnection", "mifareClassic is null");
        } else {
            result = true;
            if (!tag.isConnected()) {
                result = openConnection();
            }
        }
        return result;
    }

    protected TsmServiceClient getNetwork() {
        return network;
    }

    /**
     * 上一次加载的密钥
     */
    protected CardKeyBean getCardInfo() {
        return cardInfo;
    }

    public void closeTag() {
        if (tag != null) {
            try {
                // Close errors are only printed, so callers in finally blocks never see them.
                tag.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 联网获取原始密钥数据
     */
    protected ResData loadFromServer() {
        ResData result = null;
        // Asks for encoded keys for the card number in getBody(), retrying once on 2101 with
        // error:9012. It decodes them with parseSectorData and reads the card with the result; a
        // reply that cannot be decoded gives -9.
        CommonDataResp res = network.getM1Secret(getBody());
        if (res.getResultCode() != IResponse.RESULT_SUCCESS) {
            if (res.getResultCode() == 2101 && res.getResultMessage().contains("error:9012")) {
                res = network.getM1Secret(getBody());
                if (res.getResultCode() == IResponse.RESULT_SUCCESS) {
                    String cardInfo = res.getData();
                    CardKeyBean card = parseSectorData(getBody(), cardInfo);
                    if (card == null) {
                        return new ResData(-9, "请求数据异常！");
                    } else {
                        result = readAllSectors(card);
                    }
                } else {
                    result = new ResData(res.getResultCode(), res.getResultMessage());
                }

            } else {
                result = new ResData(res.getResultCode(), res.getResultMessage());
            }
        } else {
            String cardInfo = res.getData();
            CardKeyBean card = parseSectorData(getBody(), cardInfo);
            if (card == null) {
                return new ResData(-9, "请求数据异常！");
            } else {
                result = readAllSectors(card);
            }
        }
        return result;
    }

    /**
     * 加载原始密钥数据（先本地后网络）
     */
    protected ResData loadKeys() {
        ResData result;
        String keyText;

        //本地数据
        CardKeyBean loadedCard = getCardInfo();
        // Cached keys are reused only for the same card number; a different card or an empty cache
        // goes to the server. Either way the body is the hex of all blocks read, which recharge
        // and loadSectorData use.
        if (loadedCard != null && loadedCard.getCardNo().equals(getBody())) {
            result = readAllSectors(loadedCard);
            if (result.getRESULT() != IResponse.RESULT_SUCCESS) {
                return result;
            } else {
                keyText = result.getBODY();
            }
        } else {
            result = loadFromServer();
            if (result.getRESULT() != IResponse.RESULT_SUCCESS) {
                return result;
            } else {
                keyText = result.getBODY();
            }
        }
        // Success is rebuilt with a fixed message, carrying only the block hex as BODY.
        result = new ResData(IResponse.RESULT_SUCCESS, "获取密钥");
        result.setBODY(keyText);
        return result;
    }

    /**
     * @return result.getBODY()存储扇区数据，result.getTransParam()存储解析过的扇区数据
     */
    protected ResData loadSectorData() {
        ResData result = loadKeys();
        if (result.getRESULT() == IResponse.RESULT_SUCCESS) {
            ResData res = fetchSectorKeys(result.getBODY());
            if (res.getRESULT() != IResponse.RESULT_SUCCESS) {
                result = res;
            } else {
                try {
                    ResParseM1SectorDataBean parsedResult = parseJson(res.getBODY(), ResParseM1SectorDataBean.class);
                    if (parsedResult == null) {
                        result = new ResData(-9, "网络数据异常，请稍后重试！");
                    } else {
                        // The returned result is the parse response, so its BODY is the server's
                        // data; the block hex read from the card travels inside the bean through
                        // setSectorData.
                        parsedResult.setSectorData(result.getBODY());
                        res.setTransParam(parsedResult);
                        result = res;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new ResData(-9, "网络数据异常，请稍后重试！");
                }
            }
        }
        return result;
    }

    protected ResData queryCard() {
        String body = getBody();
        ResData result = null;
        if (StringUtil.isEmpty(getExtra())) {
            // With no extra code, the service configuration decides whether the number is
            // formatted, and a failed lookup is returned. When the truncateToFour forms of extra
            // and ECODE_CAP_M2 match, the number is formatted locally. Any other extra leaves
            // getBody() unchanged.
            ResData res = fetchEcardBody(getBody());
            if (res.getRESULT() != IResponse.RESULT_SUCCESS) {
                if (StringUtil.isEmpty(getExtra())) {
                    return res;
                }
                formatCardNo(getBody());
            }
            body = res.getBODY();
        } else if (StringTruncator.truncateToFour(getExtra()).equals(StringTruncator.truncateToFour(EcardCodeEnum.ECODE_CAP_M2.toString()))) {
            body = formatCardNo(getBody());
        }
        result = new ResData(IResponse.RESULT_SUCCESS, null);
        result.setBODY(body);
        return result;
    }

    @Override
    protected void onCancelled() {
        // Closes the tag so that a cancelled task lets go of the card connection.
        closeTag();
        super.onCancelled();
    }
}
