/*
 * Adapter for a grid of groups. Each cell shows the group's name, its member count in parentheses
 * and an avatar composed from three colors picked from AvatarColors. Cells are inflated from the
 * layout passed to the constructor and reuse a GroupGridViewHolder stored as the view's tag. Every
 * cell gets the same click listener.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.im.util.AvatarColors;
import com.belvaza.imnew.listener.ProfileItem;
import com.belvaza.utils.chat.MultiHeadImageView;

import java.util.List;

/**
 * 群信息适配器
 */
public class GroupGridAdapter extends ArrayAdapter<ProfileItem> {

    private View.OnClickListener itemClickListener;

    private int layoutResId;
    /**
     * holder and rootView are shared fields that each getView call overwrites, so they only
     * describe the cell currently being bound.
     */
    private GroupGridViewHolder holder;
    private View rootView;
    
    public GroupGridAdapter(Context context, int resource, List<ProfileItem> objects) {
        super(context, resource, objects);
        layoutResId = resource;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            rootView = convertView;
            holder = (GroupGridViewHolder) rootView.getTag();
        } else {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied to the cell.
            rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new GroupGridViewHolder();
            holder.avatar = (MultiHeadImageView) rootView.findViewById(R.id.itemImg);
            holder.nameView = (TextView) rootView.findViewById(R.id.name);
            holder.countView = (TextView) rootView.findViewById(R.id.itemCount);
            rootView.setTag(holder);
        }
        ProfileItem item = getItem(position);
        holder.nameView.setText(item.getName());
        // Sets the default group icon before composeBitmap below receives the three colors.
        holder.avatar.setImageResource(R.drawable.icon_default_cgroup);

        // For example, a group whose getNumber is 12 shows "(12)".
        holder.countView.setText(String.format("(%s)", item.getNumber()));
        
        // A null listener leaves cells with no click handling.
        rootView.setOnClickListener(itemClickListener);
        
        // Picks 3 color indexes with 23 as the upper bound; every index has to stay within
        // AvatarColors.resIds.
        int[] colorIndex = AvatarColors.randomIndices(3, 23);
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            colors[i] = AvatarColors.resIds[colorIndex[i]];
        }
        // The three colors are looked up again on every bind, whether the cell is new or recycled.
        holder.avatar.composeBitmap(colors);
        
        return rootView;
    }
    
    /**
     * Holds a cell's child views so findViewById runs only when the cell is first inflated.
     */
    public class GroupGridViewHolder{
        public TextView nameView;
        public TextView countView;
        public MultiHeadImageView avatar;
    }
    
}
