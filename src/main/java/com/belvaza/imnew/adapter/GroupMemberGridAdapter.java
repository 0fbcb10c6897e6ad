/*
 * Adapter for a grid of group member profiles, laid out with five cells per row across the width
 * given at construction. Cells are inflated from a fixed layout and reuse a GroupMemberViewHolder
 * kept in the view's tag. An entry with a positive avatar resource shows that drawable, an entry
 * named as an add or remove control keeps the add or delete icon, and every other member loads an
 * avatar from a URL. Every member except the signed-in one shows a delete icon wired to
 * deleteClickListener; the signed-in member's cell sends clicks to itemClickListener through
 * GroupMemberClickListener.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.WXGroupMemberWXProfile;
import com.belvaza.imnew.model.tencent.ImIdentityManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表适配器
 */
public class GroupMemberGridAdapter extends ItemListAdapter<WXGroupMemberWXProfile> {

    private boolean editing;
    
    private boolean addMode;
    
    private LayoutInflater inflater;
    
    private View.OnClickListener deleteClickListener;
    
    /**
     * Package-visible so GroupMemberClickListener can read it when a click happens.
     */
    View.OnClickListener itemClickListener;
    
    private Context context2;
    
    /**
     * Computed once from the constructor's grid width; a later change in width is not picked up.
     */
    private int itemSize = 0;
    
    private int imageWidth = 0;
    
    private int imageHeight = 0;
    
    private LoginUserResult loginUser;
    
    public GroupMemberGridAdapter(Context context, int gridWidth) {
        super(context);
        this.context2 = context;
        inflater = (LayoutInflater)context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemSize = computeItemSize(gridWidth);
        // The avatar is square, with each side equal to the cell size minus 20 dp converted to
        // pixels.
        imageWidth = itemSize - DensityUtils.dpToPx(context2, 20F);
        imageHeight = imageWidth;
        // Looked up once; its picture path replaces the profile avatar on the signed-in member's
        // cell.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        
    }

    private int computeItemSize(int gridWidth) {
        int size = 0;
        // Integer division drops the remainder: a 1003 px grid gives 200 px cells, and a width of
        // 0 gives 0.
        size = gridWidth / 5;
        return size;
    }

    /**
     * Both methods ignore their argument and redraw the whole grid.
     */
    public void refreshIndex(int index ){
    	notifyDataSetChanged();
    }
    public void refreshId(long id ){
    	notifyDataSetChanged();
    }
    public void setDeleteClickListener(View.OnClickListener l) {
        deleteClickListener = l;
    }

    /**
     * Only stores the flag; unlike setEditing it does not redraw, so the grid must be refreshed
     * before the new icon shows.
     */
    public void setAddMode(boolean editable) {
        addMode = editable;
    }

    public boolean isAddMode() {
        return addMode;
    }

    public void setItemClickListener(View.OnClickListener l) {
        itemClickListener = l;
    }

    /**
     * Stores the flag and triggers a redraw right away.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    public boolean isEditing() {
        return editing;
    }
    /**
     * Treats the last two entries as the add and remove controls and leaves them out, along with
     * any entry whose name is null; with 7 entries only indexes 0 to 4 are checked, and fewer than
     * two entries give an empty list.
     */
    public List<WXGroupMemberWXProfile> getMembersWithoutControls() {
       List<WXGroupMemberWXProfile> lst = new ArrayList<WXGroupMemberWXProfile>();
       if(this.items.size() >=2 ){
    	   for(int i = 0;i < this.items.size() -2;i++ ){
    		   if(this.items.get(i).getName()!=null){
    		   lst.add(this.items.get(i));
    		   }
    	   }
       }
        return lst;
     }
    /**
     * Leaves out only the last entry, plus any entry with a null name: with 7 entries, indexes 0
     * to 5 are checked, and an empty item list gives an empty result.
     */
    public List<WXGroupMemberWXProfile> getMembersWithoutAdd() {
        List<WXGroupMemberWXProfile> lst = new ArrayList<WXGroupMemberWXProfile>();
        if(this.items.size() >=1 ){
     	   for(int i = 0;i < this.items.size() -1;i++ ){
     		  if(this.items.get(i).getName()!=null){
     		   lst.add(this.items.get(i));
     		  }
     	   }
        }
         return lst;
      }

    
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder holder;
        if (convertView != null) {
            // A recycled cell already has its holder, sized layout params and white background
            // from when it was first inflated.
            holder = (GroupMemberViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_im_gmember, null);
            holder = new GroupMemberViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.itemName);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.itemImg);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.imgMemDel);
            holder.itemView = convertView.findViewById(com.jd.jdsdk.R.id.list_item);
            holder.itemView.setBackgroundResource(R.color.white);
            // The cell is itemSize minus 5 dp wide and itemSize plus 20 dp tall, so with 200 px
            // cells the width is 200 px less the 5 dp converted to pixels.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize - DensityUtils.dpToPx(context2, 5F), itemSize + DensityUtils.dpToPx(context2, 20F)));
            holder.avatarView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            convertView.setTag(holder);
        }

        WXGroupMemberWXProfile profile = (WXGroupMemberWXProfile) getItem(position);
        String name = profile.getName();
        holder.nameView.setText(name);
        
        // Sets a fallback icon that only stays for entries named as controls, because the other
        // branches below load a different image into the view.
        if (addMode) {
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.avatarView.setImageResource(R.drawable.icon_im_add);
        } else {
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.avatarView.setImageResource(R.drawable.icon_im_del);
        }
        //内置图片
        if (profile.getAvatarRes() > 0) {
            holder.nameView.setVisibility(View.INVISIBLE);
            ImageLoader.load(context, "").circle(false).placeholder(profile.getAvatarRes()).into(holder.avatarView);
        } else if ("添加群成员".equals(profile.getName()) || "删除群成员".equals(profile.getName())) {
        } else {
            // Ordinary members show their name and load an avatar without circle cropping, with
            // the default picture as placeholder.
            holder.nameView.setVisibility(View.VISIBLE);
            // The signed-in member's cell uses the login user's picture path rather than the
            // profile's avatar URL.
            if (profile.getIdentify().equals(ImIdentityManager.getInstance().getIdentifier())) {
                ImageLoader.load(context, loginUser.getCustomPicPath()).placeholder(R.drawable.icon_default_picture).circle(false).into(holder.avatarView);
            } else {
                ImageLoader.load(context, profile.getAvatarUrl()).placeholder(R.drawable.icon_default_picture).circle(false).into(holder.avatarView);
            }
        }
        
        // The position is stored as a string, so position 3 becomes "3"; the delete icon's tag
        // below holds the same value for click handlers to use.
        convertView.setTag(R.id.tag_childindex, String.valueOf(position));
        
        //用户自己不能删除自己
        if(!profile.getIdentify().equals(ImIdentityManager.getInstance().getIdentifier())){
            // deleteClickListener finds the row from this tag, and the cell itself gets no click
            // listener.
            holder.deleteView.setTag(String.valueOf(position));
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(deleteClickListener);
            convertView.setOnClickListener(null);
        }else{
            // A recycled cell may carry another member's delete listener or animation, so the
            // signed-in member's cell clears both before taking the item click relay.
            holder.deleteView.setVisibility(View.GONE);
            holder.deleteView.setOnClickListener(null);
            convertView.setOnClickListener(new GroupMemberClickListener(this));
            holder.itemView.setAnimation(null);
            holder.deleteView.setAnimation(null);
        }
        
        if (addMode) {
            
        } else {
            
        }
        return convertView;
    }
    
    /**
     * Caches the child views looked up once for each inflated cell.
     */
    private class GroupMemberViewHolder {
        TextView nameView;
        ImageView avatarView;
        ImageView deleteView;
        ImageView extraView;
        View itemView;
    }

}
