/*
 * Shows the available payment ways as list rows, each with a gateway name and an icon. Every row's
 * select button carries its position as a tag and uses the one listener given through
 * setWayClickListener. That listener can read the tag to learn which way was picked. The bank
 * number view is hidden on every bound row.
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
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.utils.ImageLoader;

public class PayWayAdapter extends ItemListAdapter<ThirdPayWay>
{

	private Context			adapterContext;

	/**
	 * Rows bound before setWayClickListener is called get whatever listener was set at that time,
	 * null at first, until they are drawn again.
	 */
	private View.OnClickListener	clickListener;

	public PayWayAdapter(Context context)
	{
		super(context);
		adapterContext = context;
	}

	public void setWayClickListener(View.OnClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PayWayViewHolder holder = null;
		if (convertView == null || convertView.getId() != R.id.list_item)
		{
			convertView = LayoutInflater.from(adapterContext).inflate(com.drarara.jinmifeng.ncp.R.layout.item_ecard_chargeway, null);
			holder = new PayWayViewHolder();
			holder.icon = (ImageView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.imgThirdWay);
			holder.bankName = (TextView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.tvBankName);
			holder.bankNum = (TextView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.tvBankNum);
			holder.selectButton = (ImageView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.rbtnSelectWay);
			convertView.setTag(holder);
		} else
		{
			holder = (PayWayViewHolder) convertView.getTag();
		}
		if (items.size() > 0)
		{
			ThirdPayWay data = (ThirdPayWay) items.get(position);
			holder.icon.setVisibility(View.VISIBLE);
			holder.bankNum.setVisibility(View.GONE);
			holder.bankName.setText(data.getGateway_name());
			// When the icon is null, no load starts and the ImageView is left as it is.
			// skipMemoryCache(true) makes the loader bypass its memory cache for this icon.
			if (data.getGateway_icon() != null)
			{
				ImageLoader.load(adapterContext, data.getGateway_icon()).skipMemoryCache(
						true).placeholder(com.drarara.jinmifeng.ncp.R.drawable.icon_default_picture).into(holder.icon);
			}
			// With three ways, a tap on the second row's button gives the listener tag 1.
			holder.selectButton.setTag(position);
			holder.selectButton.setOnClickListener(clickListener);
		}
		return convertView;
	}

	class PayWayViewHolder
	{
		ImageView	icon, selectButton;
		TextView	bankName, bankNum;
	}
}
