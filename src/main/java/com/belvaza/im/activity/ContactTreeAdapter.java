/*
 * Feeds an expandable contact tree whose group 0 is a null entry drawn as a search box, followed
 * by contact groups whose children are UserInfo rows with an avatar, a sex icon and a dial button.
 * Search text goes through SearchFilter. On its first run the filter copies groups into
 * filteredGroups, and from then on it filters that copy. Results are published by clearing groups
 * and refilling them through addGroups, which puts the null header back when the results start
 * with a real group. Once a snapshot exists, removeChild and addGroup edit both lists under the
 * lock shared with the filter's worker-thread step. After a search, each group with matches is
 * expanded on the IphoneTreeView.
 */
package com.belvaza.im.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.pulltorefresh.IphoneTreeView;
import com.belvaza.im.listener.DialClickListener;
import com.belvaza.im.util.AvatarColors;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactTreeAdapter extends BaseExpandableListAdapter implements
        Filterable {

    /**
     * Cast from the constructor's Context, so callers must pass an Activity. It is used for
     * inflating rows, loading images and building the dial listener.
     */
    private Activity activity;
    /**
     * One listener is shared by every dial button, and each bind sets tags on the button for it to
     * read.
     */
    private DialClickListener clickListener = null;
    /**
     * The displayed list; once any group is added, index 0 holds null for the search header.
     */
    private List<GroupInfo> groups;
    /**
     * Stays null until the first filter pass (and again after clearGroups); after that it holds the snapshot that every later
     * search filters from, and removeChild and addGroup edit it as well as groups.
     */
    private List<GroupInfo> filteredGroups;
    /**
     * Restored into the search box each time group 0 is rebuilt, because that view is inflated
     * anew on every call.
     */
    String searchText = "";

    // ---------------搜索使用-------------------------
    // 并定义成全局变量是因为可以在Filter过程中缓存组，Filter执行一次后会把所有groups都添加进来
    private SearchFilter filter;
    /**
     * Guards creation and reset of filteredGroups and the paired edits in removeChild and
     * addGroup, because performFiltering runs on the Filter's worker thread.
     */
    private final Object lock = new Object();
    private boolean notifyOnChange = true;
    /**
     * Group position whose search box requests focus after it is rebuilt; -1 means none.
     */
    int focusPosition = -1;
    protected com.android.volley.toolbox.ImageLoader imageLoader;
    /**
     * publishResults uses it to expand the groups that have matches.
     */
    IphoneTreeView treeView;

    public ContactTreeAdapter(Context context, IphoneTreeView treeView) {
        this.activity = (Activity) context;
        groups = new ArrayList<GroupInfo>();
        this.treeView = treeView;
        clickListener = new DialClickListener(activity);
    }

    public List<GroupInfo> getGroups() {
        // Returns the live list rather than a copy, and edits made through it trigger no
        // notifyDataSetChanged.
        return this.groups;
    }

    /**
     * After a search, positions index the displayed list; the removed contact is also taken out of
     * the snapshot.
     */
    public void removeChild(int groupPosition, int childPosition) {
        if (filteredGroups != null) {
            synchronized (lock) {
                GroupInfo shown = groups.get(groupPosition);
                // Removing by index returns the contact object itself, which is then used to find
                // the same contact in the snapshot.
                Object removed = shown.getChilds().remove(childPosition);
                // Results of an empty search are the snapshot's own group objects, so the remove
                // above already changed the shared child list. Otherwise the shown group is a
                // search clone, and the contact is taken from the first snapshot group that holds
                // it.
                if (!filteredGroups.contains(shown)) {
                    for (GroupInfo g : filteredGroups) {
                        if (g != null && g.getChilds() != null
                                && g.getChilds().remove(removed)) {
                            break;
                        }
                    }
                }
                if (notifyOnChange)
                    notifyDataSetChanged();
            }
        } else {
            // Without a snapshot, positions index groups directly, so an out-of-range position
            // throws IndexOutOfBoundsException.
            groups.get(groupPosition).getChilds().remove(childPosition);
            if (notifyOnChange)
                notifyDataSetChanged();
        }
    }

    public void addGroup(GroupInfo group) {
        if (filteredGroups != null) {
            synchronized (lock) {
                // With a snapshot, the group goes into both lists so that later searches still see
                // it; no header null is inserted on this path.
                filteredGroups.add(group);
                groups.add(group);
                if (notifyOnChange)
                    notifyDataSetChanged();
            }
        } else {
            // The null entry takes group slot 0 for the search header; it is added only when the
            // list is empty.
            if (groups.isEmpty())
                groups.add(null);
            groups.add(group);
            if (notifyOnChange)
                notifyDataSetChanged();
        }
    }

    public void addGroups(List<GroupInfo> groups) {

        // Trace: search results [A, B] start with a real group, so groups becomes [null, A, B].
        // Results of an empty search are a copy of the snapshot [null, A, B] and are appended as
        // they are, so no second header appears. An empty list adds nothing.
        if (groups != null && !groups.isEmpty() && groups.get(0) != null) {
            this.groups.add(null);
        }
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    public void clearGroups() {
        groups.clear();
        synchronized (lock) {
            // Dropping the snapshot makes the next filter pass copy groups again, so data loaded
            // after a clear can be searched.
            filteredGroups = null;
        }
        this.notifyDataSetChanged();
    }

    public boolean isNotifyOnChange() {
        return notifyOnChange;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position 0 is the null header, so only positions from 1 up have children;
        // getChildrenCount reports 0 for the header.
        return groups.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A view without the list_item id is not a child row, so a new row is inflated and its
        // holder is kept as the tag.
        if (convertView == null || convertView.getId() != com.jd.jdsdk.R.id.list_item) {
            convertView = (View) activity.getLayoutInflater().inflate(
                    R.layout.item_im_tree_child, null);

            holder = new ChildViewHolder();
            holder.itemLayout = (FrameLayout) convertView
                    .findViewById(com.jd.jdsdk.R.id.list_item);
            holder.subItemLayout = (LinearLayout) convertView
                    .findViewById(R.id.sub_Item);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.userName);
            holder.headView = (ImageView) convertView
                    .findViewById(R.id.imgUserHead);
            holder.sexView = (ImageView) convertView.findViewById(R.id.imgSex);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.imgArrowRight);
            holder.dialButton = (ImageButton) convertView
                    .findViewById(R.id.ibtnDial);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        UserInfo friend = (UserInfo) groups.get(groupPosition).getChilds()
                .get(childPosition);
        holder.nameView.setText(friend.getName());
        // Only the value "男" picks the male icon; null or any other value shows the female icon.
        if ((friend.getSex() != null && friend.getSex().equals("男"))){
            holder.sexView.setImageResource(R.drawable.icon_male);
        }else{
            holder.sexView.setImageResource(R.drawable.icon_femal);
        }
        // Type 1 rows skip the registered check. They get no sex icon, a head image from
        // AvatarColors.resIds at the first index that randomIndices(1, 7) returns, a visible dial
        // button and white backgrounds.
        if (friend.getType() == 1) {
            holder.sexView.setVisibility(View.GONE);
            int[] colors = AvatarColors.randomIndices(1, 7);
            int color = AvatarColors.resIds[colors[0]];
            holder.headView.setImageResource(color);
            holder.dialButton.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundResource(R.color.white);
            // The last child of a group gets a plain background, and the others get the top-line
            // drawable as a separator.
            if (childPosition == groups.get(groupPosition).getChilds().size() - 1) {
                holder.subItemLayout.setBackgroundResource(R.color.white);
            } else {
                holder.subItemLayout.setBackgroundResource(R.drawable.shape_bg_top_line_gray);
            }
        } else {
            holder.sexView.setVisibility(View.VISIBLE);
            // A registered contact shows the dial button only when its number is non-empty. Its
            // icon loads as a circle, with the default avatar as placeholder.
            if (friend.isRegedit() || friend.getType() == 1){
                String telNum = friend.getTelNum();
                if (!TextUtils.isEmpty(telNum)) {
                    holder.dialButton.setVisibility(View.VISIBLE);
                } else {
                    holder.dialButton.setVisibility(View.GONE);
                }
                String icon = friend.getIcon();
                ImageLoader.load(activity, icon).placeholder(R.drawable.icon_default_avator).circle(true).into(holder.headView);
                // Passing false only sets the white backgrounds, leaving the avatar and dial state
                // set above.
                noRegeditHandler(groupPosition, childPosition, holder, false);
            }else{
                noRegeditHandler(groupPosition, childPosition, holder, true);
            }
        }
        // Tags are set again on every bind, so a recycled button carries this row's number and
        // name to the shared listener.
        holder.dialButton.setTag(DialClickListener.TAG_TEL_NUM, friend.getTelNum());
        holder.dialButton.setTag(DialClickListener.TAG_NAME, friend.getName());
        holder.dialButton.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * 设置子项背景；未注册用户显示默认头像并隐藏拨号按钮。
     */
    private void noRegeditHandler(int groupPosition, int childPosition,
                                  ChildViewHolder holder, boolean noRegedit) {
        // isLast compares against the group's current child count, so after a removal the new last
        // row gets the plain background on its next bind.
        boolean isLast = childPosition == groups.get(groupPosition).getChilds().size() - 1;
        if (noRegedit) {
            holder.itemLayout.setBackgroundResource(R.color.bg_catalog_tree);
            if (isLast) {
                holder.subItemLayout.setBackgroundResource(R.color.bg_catalog_tree);
            } else {
                holder.subItemLayout.setBackgroundResource(R.drawable.shape_bgdefault_top_line_gray);
            }
            holder.headView.setImageResource(R.drawable.icon_default_avator);
            holder.dialButton.setVisibility(View.GONE);
        } else {
            if (isLast) {
                holder.subItemLayout.setBackgroundResource(R.color.white);
            } else {
                holder.subItemLayout.setBackgroundResource(R.drawable.shape_bg_top_line_gray);
            }
            holder.itemLayout.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 is the search header and never has children. Null groups and null child lists
        // also count as 0, so publishResults never expands them.
        return groups == null || groupPosition < 0 || groupPosition == 0 ? 0
                : (groups.get(groupPosition) == null
                || groups.get(groupPosition).getChilds() == null ? 0
                : groups.get(groupPosition).getChilds().size());
    }

    @Override
    public Filter getFilter() {
        // Created once and kept, so every search goes through the same Filter instance.
        if (filter == null) {
            filter = new SearchFilter();
        }
        return filter;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null past the end, as well as for the header at 0.
        return groups.size() > groupPosition ? groups.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The header is inflated anew on every call and ignores convertView, so the text watcher
        // is always added to a fresh EditText.
        if (groupPosition == 0) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_im_tree_group0, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // Tag 1 marks the header. The check below reinflates any convertView not tagged 0, so
            // a recycled header is never bound as a group row.
            convertView.setTag(1);
            EditText etSearch = ((EditText) convertView
                    .findViewById(R.id.etSearch));
            etSearch.setEnabled(true);
            etSearch.setOnTouchListener(new TextTouchListener(this, groupPosition));
            etSearch.setText(searchText);
            etSearch.addTextChangedListener(new SearchTextWatcher(this));
            // Focus is cleared and then requested only when focusPosition names this header, which
            // keeps the cursor in the search box across rebuilds.
            etSearch.clearFocus();
            if (focusPosition != -1 && focusPosition == groupPosition) {
                etSearch.requestFocus();
            }
        } else {
            if (convertView == null || (Integer) (convertView.getTag()) != 0) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_im_tree_group, null);
                convertView.setTag(0);
            }
            ImageView imgArrow = ((ImageView) convertView
                    .findViewById(R.id.group_indicator));
            if (isExpanded) {
                imgArrow.setImageResource(R.drawable.icon_arrow_down);
            } else {
                imgArrow.setImageResource(R.drawable.icon_arrow_right);
            }
            TextView tvHeader = (TextView) convertView
                    .findViewById(R.id.tvSectionHeader);
            TextView tvOnlineCount = (TextView) convertView
                    .findViewById(R.id.online_count);
            LinearLayout llSubLayout = (LinearLayout) convertView
                    .findViewById(R.id.groupSubItem);
            LinearLayout llGroupLayout = (LinearLayout) convertView
                    .findViewById(R.id.group_item);
            tvOnlineCount.setVisibility(View.VISIBLE);
            // A position past the end of the list leaves the recycled view's previous text and
            // backgrounds.
            if (groupPosition < groups.size()) {
                GroupInfo group = (GroupInfo) this.groups.get(groupPosition);
                if (group != null) {
                    tvHeader.setText(group.getName());
                } else {
                    tvHeader.setText("未分组");
                }

                // The bracketed count comes from getChildrenCount, so after a search it shows the
                // matches in that group rather than its full size.
                tvOnlineCount.setText(String.format("(%d)", getChildrenCount(groupPosition)));
                // The last group, when collapsed, gets the full-line drawable on both layouts to
                // close the list. Any other expanded group with children gets it only on the sub
                // layout.
                if (groupPosition == groups.size() - 1 && !isExpanded) {
                    llGroupLayout.setBackgroundResource(R.drawable.shape_bg_line_gray);
                    llSubLayout.setBackgroundResource(R.drawable.shape_bg_line_gray);
                } else {
                    llGroupLayout.setBackgroundResource(R.drawable.shape_bg_bottom_noline_gray);
                    if (getChildrenCount(groupPosition) > 0 && isExpanded) {
                        llSubLayout.setBackgroundResource(R.drawable.shape_bg_line_gray);
                    } else {
                        llSubLayout.setBackgroundResource(R.drawable.shape_bg_bottom_noline_gray);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildViewHolder {
        TextView nameView;
        ImageView headView;
        ImageView sexView;
        ImageView arrowView;
        ImageButton dialButton;
        FrameLayout itemLayout;
        LinearLayout subItemLayout;
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken on the first search after the adapter is made or cleared.
            // Groups added later through addGroups without clearGroups are missing from it.
            if (filteredGroups == null) {
                synchronized (lock) {
                    filteredGroups = new ArrayList<GroupInfo>(groups);
                    System.out.println("搜索Group数量为----" + filteredGroups.size());
                }
            }
            // An empty prefix returns a copy of the whole snapshot, header null included. An empty
            // snapshot gives null results instead, and publishResults then does nothing.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    if (filteredGroups.size() > 0) {
                        ArrayList<GroupInfo> list = new ArrayList<GroupInfo>(
                                filteredGroups);
                        results.values = list;
                        results.count = list.size();
                    } else {
                        results = null;
                    }

                }
            } else {
                System.out.println("执行搜索功能------------------");
                // Only the name and the prefix are lowercased; both pinyin fields are compared as
                // stored.
                String prefixString = prefix.toString().toLowerCase();

                List<GroupInfo> grouplist = filteredGroups;
                int count = grouplist.size();
                List<GroupInfo> tmplist = new ArrayList<GroupInfo>(count);
                for (int i = 0; i < count; i++) {
                    GroupInfo group = grouplist.get(i);
                    List<UserInfo> child = new ArrayList<UserInfo>(count);
                    // The null header and any group with a null child list are dropped here, so
                    // results start with a real group and addGroups puts the header back.
                    if (group != null && group.getChilds() != null) {
                        for (UserInfo userInfo : group.getChilds()) {
                            String username = userInfo.getName().toLowerCase();
                            String userShortSpell = userInfo.getPinyin();
                            String userSpell = userInfo.getPinyinJp();
                            // The checks stop at the first hit. Example: key "zh" with pinyin
                            // "zhang san" matches at the second check. Key "san" matches there
                            // only at the fourth check, if no name segment contains it, because
                            // "san" begins a later pinyin segment.
                            if (username.startsWith(prefixString)) {
                                child.add(userInfo);
                            } else if (userShortSpell.startsWith(prefixString)) {
                                child.add(userInfo);
                            } else if (hasStartsWithName(username, prefixString)) {
                                child.add(userInfo);
                            } else if (hasStartsWith(userShortSpell, prefixString)) {
                                child.add(userInfo);
                            } else if (hasContainsWith(userSpell, prefixString)) {
                                child.add(userInfo);
                            }
                        }
                        // Each kept group is a clone that is given only the matching children, so
                        // setChilds is never called on a snapshot group. Groups with no matches
                        // stay in the results with an empty list.
                        GroupInfo temp = (GroupInfo) group.clone();
                        temp.setChilds(child);
                        tmplist.add(temp);
                    }
                }
                results.values = tmplist;
                // The count is the number of groups kept, not contacts matched, so it is above
                // zero whenever the snapshot has a real group with a child list.
                results.count = tmplist.size();
            }
            return results;
        }

        /**
         * 名字中以空格分隔的某一段是否包含关键字。
         */
        private boolean hasStartsWithName(String name, String key) {
            String[] items = name.split(" ");  // 先变为字符串数组
            for (String item : items) {
                if (item.indexOf(key) != -1)
                    return true;
            }
            return false;
        }

        /**
         * 拼音中以空格分隔的某一段是否包含关键字。
         */
        private boolean hasStartsWith(String name, String key) {
            String[] items = name.split(" ");  // 先变为字符串数组
            for (String item : items) {
                if (item.indexOf(key) != -1)
                    return true;
            }
            return false;
        }

        /**
         * Same segment test as the two helpers above, applied to getPinyinJp.
         */
        private boolean hasContainsWith(String name, String key) {
            String[] items = name.split(" ");  // 先变为字符串数组
            for (String item : items) {
                if (item.indexOf(key) != -1)
                    return true;
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence prefix,
                                      FilterResults filterResults) {
            // Null results come only from an empty prefix with an empty snapshot, and they leave
            // the list as it is.
            if (filterResults != null) {
                if (filterResults.count > 0) {
                    // Add method has already done notifyDataSetChanged
                    groups.clear();
                    addGroups((ArrayList<GroupInfo>) filterResults.values);
                    // --展开菜单有数据的项
                    for (int i = 0; i < getGroupCount(); i++) {
                        if (getChildrenCount(i) > 0) {
                            treeView.expandGroup(i);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // A count of 0 means an empty result list, so groups ends empty with no header
                    // and the list is invalidated.
                    groups.clear();
                    addGroups((ArrayList<GroupInfo>) filterResults.values);
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
