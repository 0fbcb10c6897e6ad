/*
 * Keeps the card's trading records in a list sorted by the records' natural order and renders them
 * as rows. addRecord skips a record that matches one already held in time, amount and type;
 * addRecords adds a whole batch without that check. Rows for types 2 (charge) and 6 (spend) show a
 * type label and a colored, signed amount in yuan. Each row also shows its timestamp reformatted
 * as month-day hour:minute.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.jdsdk.R;
import com.belvaza.rest.entities.ecard.TradingRecordInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 交易明细adapter
 * 
 */
public class TradingRecordAdapter extends BaseAdapter {
	private Activity activity;
	private List<TradingRecordInfo> records;

	/**
	 * The parser expects 14-digit timestamps in the pattern yyyyMMddHHmmss; the display format
	 * keeps only month, day, hour and minute.
	 */
	private DateFormat dateParser = new SimpleDateFormat("yyyyMMddHHmmss");
	private DateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm");

	public TradingRecordAdapter(Activity activity) {
		this.activity = activity;
		this.records = new ArrayList<TradingRecordInfo>();
	}

	private class TradingRecordHolder {
		private TextView typeText;
		private TextView moneyText;
		private TextView dateText;
	}

	/**
	 * 清楚数据
	 */
	public void clear() {
		this.records.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 添加交易记录
	 * 
	 * @param record
	 */
	public void addRecord(TradingRecordInfo record) {
		// The loop keeps scanning after a match. Once existed is true it stays true, because the
		// ternary falls back to its previous value.
		boolean existed = false;

		for (TradingRecordInfo tradingRecord : records) {
			existed = tradingRecord.getTradingDateTime().equals(
					record.getTradingDateTime())
					&& tradingRecord.getTradingMoney() == record.getTradingMoney()
					&& tradingRecord.getTradingType() == record.getTradingType() ? true : existed;
		}

		if (!existed) {
			records.add(record);
			// Sorting on every add requires TradingRecordInfo to be Comparable, and it can move
			// existing rows to new positions.
			Collections.sort(records);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 添加交易记录
	 * 
	 * @param records
	 */
	public void addRecords(List<TradingRecordInfo> records) {
		// Unlike addRecord, this has no duplicate check, so adding the same batch twice shows
		// repeated rows.
		this.records.addAll(records);
		Collections.sort(this.records);

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradingRecordHolder holderRecord;
		// A recycled view is reused only when its id matches list_item from the imported R class;
		// otherwise a fresh row is inflated.
		if (convertView != null && convertView.getId() == R.id.list_item) {
			holderRecord = (TradingRecordHolder) convertView.getTag();
		} else {
			convertView = activity.getLayoutInflater().inflate(
					com.drarara.jinmifeng.ncp.R.layout.item_ecard_nfc_jymx, null);
			holderRecord = new TradingRecordHolder();
			holderRecord.typeText = (TextView) convertView
					.findViewById(com.drarara.jinmifeng.ncp.R.id.tvType);
			holderRecord.moneyText = (TextView) convertView
					.findViewById(com.drarara.jinmifeng.ncp.R.id.tvMoney);
			holderRecord.dateText = (TextView) convertView
					.findViewById(com.drarara.jinmifeng.ncp.R.id.tvDate);
			convertView.setTag(holderRecord);
		}

		if (records.size() >= 1) {
			TradingRecordInfo record = records.get(position);
			if (record != null) {
				// Amounts are stored in cents: 1234 shows as +12.34元 for a charge and -12.34元 for
				// a spend.
				if (record.getTradingType() == 2) {
					holderRecord.typeText.setText("充值");
					holderRecord.moneyText.setTextColor(activity.getResources()
							.getColor(com.drarara.jinmifeng.ncp.R.color.green));
					holderRecord.moneyText.setText("+"
							+ String.format("%1$.2f元",
									((float) record.getTradingMoney()) / 100));
				} else if (record.getTradingType() == 6) {
					holderRecord.typeText.setText("消费");
					holderRecord.moneyText.setTextColor(activity.getResources()
							.getColor(com.drarara.jinmifeng.ncp.R.color.text_66));
					holderRecord.moneyText.setText("-"
							+ String.format("%1$.2f元",
									((float) record.getTradingMoney()) / 100));
				}

				// A timestamp that fails to parse leaves the date text unchanged.
				try {
					holderRecord.dateText.setText(displayFormat.format(dateParser.parse(record
							.getTradingDateTime())));
				} catch (ParseException e) {
				}
			}
		}

		return convertView;
	}

}
