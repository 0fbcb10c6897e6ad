/*
 * Lists charge amounts and tracks which one is selected. setChecked gives the chosen position
 * state 2 if it is the last item (the custom amount) or 1 otherwise, and clears all other
 * positions to 0. getView enables the text only for states 1 and 2, so the layout can style the
 * selected entry.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jdsdk.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;

/**
 * 充值金额adapter
 * 
 */
public class MoneyAmountAdapter extends ItemListAdapter<MoneyInfo> {

	private Context context;

	public MoneyAmountAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 设置当前选中
	 */
	public void setChecked(int position) {
		for (int i = 0; i < items.size(); i++) {
			if (i != position) {
				// 如果不是当前位置，则不选中
				items.get(i).setIschecked(0);
			} else {
				// The last entry counts as the custom amount: with 6 items, position 5 gets 2 and
				// position 2 gets 1.
				if (position == items.size() - 1) {
					// 自定义金额
					items.get(position).setIschecked(2);
				} else {
					// 非自定义金额
					items.get(position).setIschecked(1);
				}
			}
		}
		notifyDataSetChanged();
	}

	class MoneyHolder {
		ImageView icon;
		TextView moneyText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyHolder holder;
		// A recycled view is reused only when its id matches list_item from the imported R class;
		// otherwise a new row is inflated from the app layout. The holder fills in only moneyText.
		if (convertView != null && convertView.getId() == R.id.list_item) {
			holder = (MoneyHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					com.drarara.jinmifeng.ncp.R.layout.item_ecard_charge_jine, null);
			holder = new MoneyHolder();
			holder.moneyText = (TextView) convertView
					.findViewById(com.drarara.jinmifeng.ncp.R.id.tvMoney);
			convertView.setTag(holder);
		}

		if (items.size() > 0) {
			MoneyInfo info = items.get(position);
			// Numeric amounts get the currency suffix; other values are shown as they are.
			if (info.isValue()) {
				holder.moneyText.setText(info.getJine() + "元");
			} else {
				holder.moneyText.setText(info.getJine());
			}
			// 如果选择了这个充值金额
			if (info.getIschecked() == 1 || info.getIschecked() == 2) {
				holder.moneyText.setEnabled(true);
			} else {
				holder.moneyText.setEnabled(false);
			}
		}

		return convertView;
	}
}
