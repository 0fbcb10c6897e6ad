/*
 * Shows the status steps of a third-party payment order. initData parses the orderInfo extra,
 * fills in the name, number and amount, then asks for the status by order number.
 * onOrderStatusLoaded draws the sorted steps and marks the order done or still in progress. When a
 * load has finished, tapping the refresh image or the status text asks for a refresh by the
 * returned bill_no. loaded allows only one refresh at a time. A refresh that ends in the done
 * state sets needResult, so leaving by key returns RESULT_OK.
 */
package com.belvaza.ui.activity.ecard;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.ecard.OrderStatus;
import com.belvaza.rest.entities.ecard.ThirdOrderStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdRefreshStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 第三方支付订单状态详情
 */

public class ThirdOrderDetailActivity extends AppBaseActivity implements View.OnClickListener{

	/**
	 * Given a default so requestOrderStatus has an object to read even without the orderInfo
	 * extra.
	 */
	private ThirdWayOrderInfo orderInfo = new ThirdWayOrderInfo();
	private OrderStatusStepAdapter orderStatusAdapter;
	private ListView newsList;   //订单结果列表
	
	
	private TextView orderNameText;//订单名称文本
	private TextView orderNoText;//订单号文本
	private TextView orderTimeText;//下单时间
	private TextView orderStatusText;//订单状态文本

	private ImageView refreshImage;

	private String billNo;       //订单编码

	/**
	 * True once a status reply has been handled; clicks need it before they send a refresh.
	 */
	boolean loaded=false;        //订单结果详情是否加载完成
	
	private TextView amountText;  //订单金额文本

	/**
	 * Set by a refresh click, so a later done state can be told apart from one seen on the first
	 * load.
	 */
	private boolean refreshRequested = false;

    /**
     * Read in onKeyDown0 to decide whether to set RESULT_OK.
     */
    boolean needResult = false;

	private void bindViews(){
		setBackLineaVisiablity(true);
		
		orderNameText = (TextView) findViewById(R.id.tvOrderName);
		orderNoText = (TextView) findViewById(R.id.tvOrderNo);
		orderTimeText = (TextView) findViewById(R.id.tvOrderTime);
		orderStatusText = (TextView) findViewById(R.id.tvOrderStatus);

		refreshImage = (ImageView) findViewById(R.id.imgRefresh);
		refreshImage.setOnClickListener(this);
		
		newsList = (ListView) findViewById(R.id.news_list);
		amountText = (TextView) findViewById(R.id.tvOrderJine);
	}

	/**
	 * Reads "result" (an array of steps), "current_status" (0 if missing) and "bill_no". The order
	 * counts as done when current_status equals the number of steps: with 3 steps, status 3 shows
	 * "处理完成" and hides refresh, while status 2 shows "处理中" with refresh visible. The adapter is
	 * rebuilt with current_status on every load.
	 */
	final void onOrderStatusLoaded(String json) {

        JSONObject joData = JSONObject.parseObject(json);
        String orderStatusJson = joData.getString("result");
        int currentStatus = joData.getIntValue("current_status");

        billNo = joData.getString("bill_no");
        loaded = true;

        List<OrderStatus> statusList = (ArrayList<OrderStatus>) JSON.parseArray(orderStatusJson,OrderStatus.class);
        // Sorting depends on OrderStatus's own ordering, so the list is in step order before it is
        // counted and shown.
        Collections.sort(statusList);

        if (currentStatus != statusList.size()) {
            orderStatusText.setText("处理中");
            orderStatusText.setActivated(false);
            refreshImage.setVisibility(View.VISIBLE);
        } else {
            orderStatusText.setText("处理完成");
            orderStatusText.setActivated(true);
            // Clears any click listener on the status text once the order is done.
            orderStatusText.setOnClickListener(null);
            refreshImage.setVisibility(View.GONE);
            // needResult is set only when the done state follows a user refresh, not on the first
            // load.
            if (refreshRequested) {
                needResult = true;
            }
        }

        orderStatusAdapter = new OrderStatusStepAdapter(this, currentStatus);

        orderStatusAdapter.replaceItems(statusList);
        newsList.setAdapter(orderStatusAdapter);
    }
	
	private void initData() {
        setTitleMessage("第三方支付订单状态");
		
		// Without the extra, the labels stay empty and the status request uses the default order
		// object.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderInfo")) {
			String oinfo = getIntent().getStringExtra("orderInfo");

            orderInfo=	JSONObject.parseObject(
                    oinfo, ThirdWayOrderInfo.class);

            orderNameText.setText(orderInfo.getAccdescrp());
			orderNoText.setText("订单编号："+orderInfo.getOrder_no());
			// Adds the currency suffix to the fee as given, e.g. "12.50" becomes "12.50元".
			amountText.setText(String.format("%s元", orderInfo.getTotal_fee()));
		}

		requestOrderStatus();
	}

	final void requestOrderStatus() {
        requestRemoteText(new ThirdOrderStatusReqData(orderInfo.getOrder_no()),
                this.getBaseContext(), new ThirdOrderResultCallback(this));
	}
	
	/**
	 * Uses billNo from the last status reply, which is why both click paths wait for loaded.
	 */
	private void requestRefreshStatus(){
        requestRemoteText(new ThirdRefreshStatusReqData(billNo),
                this.getBaseContext(), new ThirdOrderStatusCallback(this));
	}
	
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.tvOrderStatus:
			// Clearing loaded blocks more taps until the next reply arrives; the tvOrderStatus and
			// imgRefresh cases do the same thing.
			if (loaded) {
				loaded = false;
				refreshRequested = true;
				showProgressDialog("刷新订单状态");
				requestRefreshStatus();
			}
			break;
		case R.id.imgRefresh:
			if (loaded) {
				loaded = false;
				refreshRequested = true;
				showProgressDialog("刷新订单状态");
				requestRefreshStatus();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		 bindViews();
		 initData();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_thirdorder_detail;
	}

    @Override
    public boolean onKeyDown0(int keyCode, KeyEvent event) {
        // Sets RESULT_OK for any key passed here when needResult is true, and then hands the key
        // on to the base class.
        if (needResult) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown0(keyCode, event);
    }
}
