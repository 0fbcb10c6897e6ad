/*
 * Queries a remote service for one card's unclaimed entries over a date window and turns the
 * tabular reply into a list of ResReplacementBean carried by a ResData. The constructor builds one
 * TsmServiceClient from the app credentials. execute delegates to queryDetail, which reports
 * progress, builds a request of column name, description and value triples, and sends its string
 * form through queryLK4Sup. The reply is then mapped to an error code or parsed row by row,
 * matching each cell to its column by name.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.unclaimed;

import android.content.Context;

import cn.drarara.hce.util.DateUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req.ReqQueryUnclaimedDetail4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res.ResQueryUnclaimedDetail4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.BaseParser;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.util.ArrayList;
import java.util.List;

public class UnclaimedDetailTask extends BaseParser {

    /**
     * Receives the progress text before the network call; it must be non-null because queryDetail
     * calls it unconditionally.
     */
    private TaskListener statusListener;

    private TsmServiceClient client;

    private String cardPhysicalId; // 物理卡号

    /**
     * The client is created once here, so every query from this task uses the same key, secret and
     * channel.
     */
    public UnclaimedDetailTask(Context context, String cardPhysicalId, String appKey, String appSecret, String appChannel, TaskListener listener) {
        this.statusListener = listener;
        this.cardPhysicalId = cardPhysicalId;
        this.client = new TsmServiceClient(context, appKey, appSecret, appChannel);
    }

    /**
     * Returns one of four outcomes: the transport's own code and message on failure, 10003 when
     * the reply data cannot be parsed, 10004 with the server's retmsg when retcode is non-zero, or
     * code 100 with the parsed list otherwise.
     */
    private ResData queryDetail() {
        statusListener.onProgress("正在读取校园卡信息，不要移开哦");

        ReqQueryUnclaimedDetail4SW req = new ReqQueryUnclaimedDetail4SW();
        // A single row of criteria values follows, one value for each column added below.
        req.setRowcnt(1);
        req.addColnameDescRowdata("cardphyid","物理卡号",this.cardPhysicalId);

        // The window runs from DateUtil.getDateOffset(DURATION) to today, and dashes are stripped
        // from both date strings before sending.
        final int DURATION = 10;
        req.addColnameDescRowdata("startdate", "开始时间", DateUtil.getDateOffset(DURATION).replaceAll("-",""));//开始时间
        req.addColnameDescRowdata("enddate", "结束时间", DateUtil.getToday().replaceAll("-",""));//结束时间
        req.addColnameDescRowdata("type", "类型", "2");	//固定为2

        CommonDataResp resp = client.queryLK4Sup(req.toString());

        ResData rd = null;
        // A transport failure is passed through unchanged, so callers see the client's own result
        // code and message.
        if(resp.getResultCode() != IResponse.RESULT_SUCCESS) {
            rd = new ResData(resp.getResultCode(), resp.getResultMessage());
        } else {
            ResQueryUnclaimedDetail4SW result = parseJson(resp.getData(), ResQueryUnclaimedDetail4SW.class);
            if(result == null) {
                rd = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            } else {

                // A reply that parses but carries a non-zero retcode is reported with the server's
                // message under code 10004.
                if(result.getRetcode() != 0) {
                    rd = new ResData(10004, result.getRetmsg());
                } else {
                    // A null or empty rowdata still yields success code 100, just with an empty
                    // list.
                    List<ResReplacementBean> dataList = new ArrayList<ResReplacementBean>();
                    // 解析至表格对象
                    if(result.getRowdata() != null && result.getRowdata().size() > 0) {

                        for(int i=0; i<result.getRowdata().size(); i++) {
                            List<String> data = result.getRowdata().get(i);
                            // Null or empty rows are skipped and produce no bean.
                            if(data==null||data.size()<=0) continue;
                            // These defaults are kept for any column the reply does not contain.
                            String batchno="";
                            int seqno=0;
                            String summary="";
                            int amount=0;
                            // Cells are found by the column's position j in colname, so the
                            // reply's column order does not matter, but each row is indexed with
                            // those same positions.
                            List<String> colnames = result.getColname();
                            for(int j=0; j<colnames.size(); j++) {
                                String colname=colnames.get(j);
                                if( "batchno".equals(colname)){
                                    batchno = data.get(j);
                                } else if( "seqno".equals(colname)){
                                    seqno = parseInt(data.get(j));
                                } else if( "summary".equals(colname)){
                                    summary = data.get(j);
                                } else if( "amount".equals(colname)){
                                    // The amount is converted to hundredths and rounded to the
                                    // nearest, so 12.34 becomes 1234, and a double such as 0.29 * 100
                                    // still comes out as 29.
                                    amount = (int)Math.round(parseDouble(data.get(j))*100);
                                }
                            }
                            ResReplacementBean rb = new ResReplacementBean(seqno, amount, summary, batchno);
                            dataList.add(rb);
                        }
                    }
                    // Code 100 marks success; the list travels in the trans params.
                    rd = new ResData(100);
                    rd.setTransSparams(dataList);

                }
            }
        }

        return rd;
    }

    public ResData execute() {
        return queryDetail();
    }
}
