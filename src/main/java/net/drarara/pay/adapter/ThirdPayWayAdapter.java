/*
 * Builds the rows of a payment-gateway list, caching each row's child views in a ViewHolder stored
 * in the row's tag. getView inflates a new row only when there is no view to reuse or the reused
 * view's id is not the row root's id. It then fills the row from the ThirdPayWayRes at that
 * position: the name, an optional info line, an icon and the selector. A disabled gateway is
 * dimmed to half opacity and its selector is hidden. The list items come from dataList, which
 * BaseListAdapter supplies.
 */
package net.drarara.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarara.pay.ThirdPayWayRes;
import net.drarara.pay.util.ImageLoader;
import net.drarara.pay.util.ResourceHelper;

public class ThirdPayWayAdapter extends BaseListAdapter {
	private Context context;

	public ThirdPayWayAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view whose id is not the row root came from another layout, so its tag is not
		// treated as this ViewHolder.
		if (convertView == null
				|| convertView.getId() != ResourceHelper.getViewId(context,
						"xq_payway_item_ll_listitem")) {

			// With a null parent, layout params from the XML root are not applied to the inflated
			// row.
			convertView = LayoutInflater.from(context).inflate(
					ResourceHelper.getLayoutId(context, "xq_select_payway_item"), null);
			holder = new ViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(ResourceHelper.getViewId(context,
							"xq_payway_item_iv_paywayicon"));
			holder.nameView = (TextView) convertView
					.findViewById(ResourceHelper.getViewId(context,
							"xq_payway_item_tv_paywayname"));
			holder.infoView = (TextView) convertView
					.findViewById(ResourceHelper.getViewId(context,
							"xq_payway_item_tv_paywayinfo"));
			holder.selectView = (ImageView) convertView
					.findViewById(ResourceHelper.getViewId(context,
							"xq_payway_item_rbtn_selectway"));
			// 支付方式说明默认开启
			holder.infoView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With an empty dataList, the row is returned without data, so get(position) is never
		// called on an empty list.
		if (dataList.size() > 0) {
			ThirdPayWayRes res = (ThirdPayWayRes) dataList
					.get(position);

			holder.iconView.setVisibility(View.VISIBLE);
			//设置支付方式
			holder.nameView.setText(res.getGateway_name());
			// 判断是否需要显示小提示
			if (res.getGateway_info() == null
					|| "".equals(res.getGateway_info())) {
				// getGateway_info为null或为""时，设置不显示小提示
				holder.infoView.setVisibility(View.GONE);

			} else {
				// getGateway_info不为null且不为""时，设置显示小提示
				holder.infoView.setVisibility(View.VISIBLE);
				holder.infoView.setText(res
						.getGateway_info());
			}
			System.out.println("type:" + res.getGateway_type() + ",disable:"
					+ res.getGateway_disable());
			// Only the exact string "true" disables the item, so null, "" or "TRUE" leave it
			// enabled. Both branches set alpha and visibility because a recycled row may still
			// carry the other state.
			if (res.getGateway_disable() != null
					&& "true".equals(res.getGateway_disable())) {

				holder.selectView.setVisibility(View.GONE);
				convertView.setAlpha(0.5f);
			} else {

				// 设置此项可用
				holder.selectView.setVisibility(View.VISIBLE);
				convertView.setAlpha(1f);
			}
			// 设置图标
			if (res.getGateway_icon() != null) {
				// When the icon is null, no load starts and the ImageView keeps whatever drawable
				// it currently holds.
				ImageLoader
						.load(context,
								res
										.getGateway_icon())
						.prepare()
						.placeholder(
								ResourceHelper.getDrawableId(context,
										"xq_payway_default_icon"))
						.into(holder.iconView);
			}
			//设置每个item的position
			holder.selectView.setTag(position);
		}
		return convertView;
	}

}
