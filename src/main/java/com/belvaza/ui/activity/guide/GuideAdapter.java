/*
 * Builds the pages of a guide carousel. Each item is a drawable resource id that becomes the
 * background of an inflated page. Only the final page shows the enter button, wired to the
 * listener given to setEnterListener. Page views are recycled, with their child views cached in a
 * holder stored in the view's tag.
 */
package com.belvaza.ui.activity.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;

public class GuideAdapter extends ItemListAdapter<Integer>{
    
	/**
	 * Read each time a page is bound, so it must be set before the last page is first shown.
	 */
	View.OnClickListener enterListener;
	
    public GuideAdapter(Context context) {
        super(context);
    }
    
    public void setEnterListener(View.OnClickListener listener){
    	this.enterListener = listener;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView != null){
            // A recycled view always carries a holder, because the inflate branch below sets the
            // tag before returning.
            holder = (ViewHolder)convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.item_splash_guide, parent, false);
            holder = new ViewHolder();
            holder.guideItem = convertView.findViewById(R.id.viewGuideItem);
            holder.btnEnter = (TextView)convertView.findViewById(R.id.btnEnter);
            convertView.setTag(holder);
        }
        // Each item is used directly as a background resource id.
        holder.guideItem.setBackgroundResource(items.get(position));
        // With the three items the activity adds, only position 2 shows the button. Positions 0
        // and 1 hide it, which also covers a recycled view that was the last page before.
        if(position == getCount() - 1){
        	holder.btnEnter.setOnClickListener(enterListener);
        	holder.btnEnter.setVisibility(View.VISIBLE);
        }else{
        	holder.btnEnter.setVisibility(View.GONE);
        	holder.guideItem.setOnClickListener(null);
        }
        return convertView;
    }
    
    private class ViewHolder{
        ImageView image;
        View guideItem;
        TextView btnEnter;
    }

}
