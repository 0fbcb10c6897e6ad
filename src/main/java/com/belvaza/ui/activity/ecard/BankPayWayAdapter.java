/*
 * Turns a list of BankPayWay items into rows showing a bank logo, the bank name, a masked card
 * number and a selection image. getView reuses a recycled row through the ViewHolder kept in its
 * tag, or else inflates a new row. Each row's selection image gets its position as an Integer tag
 * and the listener given to setClickListener, so one shared listener can tell which row was
 * tapped. Rows bound before setClickListener is called keep the earlier listener until they are
 * bound again.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jdsdk.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.utils.ImageLoader;

/**
 * 
 * 银行卡支付
 */
public class BankPayWayAdapter extends ItemListAdapter<BankPayWay>{
	
	private Context context;
	
	/**
	 * 创建适配器
	 * 
	 * @param context
	 *            应用上下文
	 */
	public BankPayWayAdapter(Context context) {
		super(context);
			this.context=context;
	}
	
	 /**
	  * Keeps the first four and last four characters with "****" between them, e.g.
	  * "6222021234567890" (16 chars) gives "6222****7890". Returns "" for null, empty or anything
	  * shorter than 11 characters, so the caller can skip showing a number.
	  */
	 private String maskNumber(String string) {
		 if(TextUtils.isEmpty(string) || string.length()<11){
			 return "";
		 }
		 
	        return string.substring(0, 4) + "****" + string.substring(string.length() - 4, string.length());
	    }

	/**
	 * Shared by every row's selection image; the clicked view's tag holds the row position set in
	 * getView.
	 */
	private View.OnClickListener clickListener ;

	public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only when its id is R.id.list_item; any other view is dropped
		// and a fresh row is inflated.
		if (convertView != null
				&& convertView.getId() == R.id.list_item) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					com.drarara.jinmifeng.ncp.R.layout.item_ecard_chargeway, null);
			holder = new ViewHolder();
			holder.thumbImage = (ImageView) convertView
					.findViewById(com.drarara.jinmifeng.ncp.R.id.imgThirdWay);
			holder.bankNameText = (TextView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.tvBankName);
			holder.bankNumText = (TextView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.tvBankNum);
			holder.selectImage = (ImageView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.rbtnSelectWay);
			convertView.setTag(holder);
		}
		// With no items the row is returned without binding any data.
		if (items.size() > 0) {
			BankPayWay item = items.get(position);

			// The logo is loaded only for a non-empty photo URL; otherwise the image view is not
			// touched here.
			if(!StringUtils.isEmpty(item.getBankPhoto())){
				ImageLoader.load(context, item.getBankPhoto()).skipMemoryCache(false)
						.placeholder(com.drarara.jinmifeng.ncp.R.drawable.icon_default_avathor).into(holder.thumbImage);
			}

			holder.thumbImage.setVisibility(View.VISIBLE);
			holder.bankNameText.setVisibility(View.VISIBLE);

			holder.bankNameText.setText(item.getBankName());

			if(item.getNumber() != null){
				String mask = maskNumber(item.getNumber());
				
				// The number view is set only when masking succeeded, shown in brackets, e.g.
				// "(6222****7890)".
				if(!TextUtils.isEmpty(mask)) {
					holder.bankNumText.setText(String.format("(%s)", mask));
				}
			}

			// The position tag is what the shared click listener reads to find the chosen item.
			holder.selectImage.setTag(Integer.valueOf(position));
            holder.selectImage.setOnClickListener(clickListener);
		}
		
		return convertView;
	}

	/**
	 * Caches the row's four child views so rebinding a recycled row needs no findViewById calls.
	 */
	class ViewHolder {
		ImageView thumbImage;
		TextView bankNameText;
		TextView bankNumText;
		ImageView selectImage;
	}

}
