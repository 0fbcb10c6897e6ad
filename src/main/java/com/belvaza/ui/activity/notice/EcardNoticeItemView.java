package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.message.EcardNoticeItem;

/**
 * 校园卡通知的一行：月份标题（每月第一条显示）、标题、时间和内容
 */
public class EcardNoticeItemView extends LinearLayout {

	private TextView monthView;
	private TextView titleView;
	private TextView timeView;
	private TextView contentView;

	public EcardNoticeItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.item_ecard_notice, this, true);
		monthView = (TextView) findViewById(R.id.tv_ecard_notice_month);
		titleView = (TextView) findViewById(R.id.tv_ecard_notice_title);
		timeView = (TextView) findViewById(R.id.tv_ecard_notice_time);
		contentView = (TextView) findViewById(R.id.tv_ecard_notice_content);
	}

	public void bindItem(EcardNoticeItem item) {
		monthView.setText(item.getActiveTimeString("yyyy年MM月"));
		titleView.setText(item.getTitle());
		timeView.setText(item.getActiveTimeString("MM-dd HH:mm"));
		contentView.setText(item.getContent());
	}

	public void setMonthHeaderVisible(boolean visible) {
		monthView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
