/*
 * Draws a user's cards as list rows. Each row shows the card name, a "name(outid)" label, an image
 * and a marker icon. Rows are inflated once and found again through a CardViewHolder stored as the
 * view's tag. While selectedIndex is -1, the card's own default flag decides which rows show the
 * marker. After setSelectedIndex, only the row at that position shows it. setSelectedIndex does
 * not refresh the list by itself, so the caller notifies the adapter, as
 * ChooseEcardItemClickListener does.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.ecard.MyCardInfo;
import com.belvaza.utils.ImageLoader;

public class CardListAdapter extends ItemListAdapter<MyCardInfo>
{
	private LayoutInflater	inflater;
	private Context			adapterContext;
	/**
	 * -1 means no explicit choice. Any other value that matches no row hides the marker on every
	 * row.
	 */
	private int				selectedIndex	= -1;

	public CardListAdapter(Context context)
	{
		super(context);
		adapterContext = context;
		inflater = LayoutInflater.from(adapterContext);
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CardViewHolder holder = null;
		if (null == convertView)
		{
			holder = new CardViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_choosecard, null);
			holder.cardNumber = (TextView) convertView.findViewById(R.id.item_chooseEcardNumber);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.item_chooseEcard_image);
			holder.cardName = (TextView) convertView.findViewById(R.id.item_chooseEcard_cardName);
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_default);
			holder.stretchIcon = (ImageView) convertView.findViewById(R.id.item_chooseEcard_stretch);
			holder.stretchIcon.setVisibility(View.GONE);
			holder.mainContent = convertView.findViewById(R.id.item_chooseEcardMainContent);
			holder.mainContent.setBackgroundResource(R.drawable.listselector_morecard);
			convertView.setTag(holder);
		} else
		{
			// Recycled rows reuse their holder, so every view below is set again on each call and
			// no earlier card's data stays visible.
			holder = (CardViewHolder) convertView.getTag();
		}
		MyCardInfo bean = (MyCardInfo) getItems().get(position);
		holder.cardName.setText(bean.getCardName());
		// For example, name "A" and outid "1001" give "A(1001)".
		holder.cardNumber.setText(String.format("%s(%s)", bean.getName(), bean.getOutid()));

		if (selectedIndex == -1)
		{
			if (bean.isDefalut())
			{
				holder.defaultIcon.setVisibility(View.VISIBLE);

			} else
			{
				holder.defaultIcon.setVisibility(View.GONE);
			}
		} else
		{
			if (selectedIndex == position)
			{
				holder.defaultIcon.setVisibility(View.VISIBLE);
			} else
			{
				holder.defaultIcon.setVisibility(View.GONE);
			}
		}
		// A non-empty path loads the image with the campus card drawable as placeholder. An empty
		// path sets that drawable directly, so a recycled row does not keep an earlier card's
		// picture.
		if (!TextUtils.isEmpty(bean.getCardImagePath()))
		{
			ImageLoader.load(adapterContext, bean.getCardImagePath()).placeholder(
					R.drawable.icon_campuscard_normal_blue).into(holder.cardImage);
		} else
		{
			holder.cardImage.setImageResource(R.drawable.icon_campuscard_normal_blue);
		}
		return convertView;
	}

	class CardViewHolder
	{
		TextView	cardNumber, cardName, tagText;

		ImageView	cardImage, defaultIcon, stretchIcon;

		View		mainContent;
	}

}
