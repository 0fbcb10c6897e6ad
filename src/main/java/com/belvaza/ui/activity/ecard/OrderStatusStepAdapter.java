/*
 * Draws an order's status steps as a vertical timeline. Each row shows a step's description and
 * time. A step counts as done when its order_status is at or below the currentStatus given at
 * construction; done steps get the success drawables and activated text, later ones the fail
 * drawables. The connecting line is hidden on the last row so the timeline ends at the final
 * point.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jdsdk.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.ecard.OrderStatus;

public class OrderStatusStepAdapter extends ItemListAdapter<OrderStatus>
{
	/**
	 * Has no setter, so it stays the same for the adapter's lifetime.
	 */
	private int	currentStatus;

	public OrderStatusStepAdapter(Activity context, int curstatu)
	{
		super(context);
		currentStatus = curstatu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		StepViewHolder holder = null;
		// A convertView whose id is not R.id.list_item is not reused, and a fresh row is inflated
		// instead.
		if (convertView == null || convertView.getId() != R.id.list_item)
		{
			convertView = LayoutInflater.from(context).inflate(com.drarara.jinmifeng.ncp.R.layout.item_thirdorder_statusstep, null);
			holder = new StepViewHolder();
			holder.stepName = (TextView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.tvStepName);
			holder.stepTime = (TextView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.tvStepTime);

			holder.pointImage = (ImageView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.imgPoint);
			holder.lineImage = (ImageView) convertView.findViewById(com.drarara.jinmifeng.ncp.R.id.imgLine);

			convertView.setTag(holder);
		} else
		{
			holder = (StepViewHolder) convertView.getTag();
		}
		if (items.size() > 0)
		{
			OrderStatus data = items.get(position);
			holder.stepName.setText(data.getOrder_status_dscrp());
			holder.stepTime.setText(data.getOrder_opdt());
			// With currentStatus 3, a step with status 3 is drawn as done and a step with status 4
			// as pending.
			if (data.getOrder_status() <= currentStatus)
			{
				holder.stepName.setActivated(true);
				holder.stepTime.setActivated(true);
				holder.pointImage.setBackgroundResource(com.drarara.jinmifeng.ncp.R.drawable.status_success);
				holder.lineImage.setBackgroundResource(com.drarara.jinmifeng.ncp.R.drawable.status_line_success);
			} else
			{
				holder.stepName.setActivated(false);
				holder.stepTime.setActivated(false);
				holder.pointImage.setBackgroundResource(com.drarara.jinmifeng.ncp.R.drawable.status_fail);
				holder.lineImage.setBackgroundResource(com.drarara.jinmifeng.ncp.R.drawable.status_line_fail);
			}

		}
		// With four steps, position 3 hides its line. Setting VISIBLE in the other branch matters
		// because a recycled row may arrive with its line hidden.
		if (position == items.size() - 1)
		{
			holder.lineImage.setVisibility(View.GONE);
		} else
		{
			holder.lineImage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class StepViewHolder
	{
		TextView	stepName, stepTime;
		ImageView	pointImage, lineImage;
	}
}
