package net.drarara.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类；数据可在工作线程放入，刷新在主线程进行
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected List dataList = new ArrayList();

	public BaseListAdapter(Context context) {
	}

	public List getDatas() {
		return dataList;
	}

	public void clearAndAppendData(List list) {
		final List data = new ArrayList(list);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dataList = data;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView infoView;
		ImageView selectView;

		ViewHolder(BaseListAdapter adapter) {
		}
	}
}
