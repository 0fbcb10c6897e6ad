/*
 * Turns a tap in the card chooser list into the activity result. A tapped position p maps to
 * cardList index p - 1, and that same index is given to the adapter so the marker moves to that
 * row. The chosen card and its index go back in an Intent under "cardInfo" and "index", with
 * result code -1 (Activity.RESULT_OK).
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.utils.BehaviorAnalysisUtil;

class ChooseEcardItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final ChooseEcardActivity activity;

	ChooseEcardItemClickListener(ChooseEcardActivity chooseecardactivity)
	{
		activity = chooseecardactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long arg3)
	{
		// Position 0 is the header, added as not selectable, so it never reaches here.
		if (position <= activity.cardList.size())
		{
			// With two cards, positions 1 and 2 pass the size check, and position 2 selects
			// cardList.get(1). Position 3 is ignored.
			activity.cardAdapter.setSelectedIndex(position - 1);
			activity.cardAdapter.notifyDataSetChanged();
			// One tracking label is sent for position 0 and another for every other position.
			if (position == 0)
			{
				BehaviorAnalysisUtil.trackEcardChoose(activity.getBaseContext(), "\u4E3B\u5361");
			} else
			{
				BehaviorAnalysisUtil.trackEcardChoose(activity.getBaseContext(), "\u526F\u5361");
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardInfo", activity.cardList.get(position - 1));
			bundle.putInt("index", position - 1);
			intent.putExtras(bundle);
			activity.setResult(-1, intent);
			activity.finishActivity();
		}
	}
}
