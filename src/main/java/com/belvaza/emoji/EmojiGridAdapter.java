/*
 * Shows one page of ChatEmoji entries in a grid, with one inflated row view per cell. A recycled
 * view and its holder are reused when the view carries the expected id.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ant.liao.GifView;
import com.drarara.jinmifeng.ncp.R;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    private Context context;
    private List<ChatEmoji> emojis;
    private LayoutInflater inflater;

    public EmojiGridAdapter(Context context, List<ChatEmoji> emojis) {
        this.context = context;
        this.emojis = emojis;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are unique only within one page.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view is reused only if its id matches the row root id. Otherwise a fresh row
        // is inflated and its GifView is kept in a holder stored as the view's tag.
        if (convertView != null && convertView.getId() == R.id.grid_itemRL) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.emoji_face_row, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (GifView) convertView.findViewById(R.id.imgFace);
            convertView.setTag(viewHolder);
        }

        ChatEmoji emoji = emojis.get(position);
        // The f112 drawable goes through the GifView's a method. Any other entry becomes the
        // view's background, and a null entry sets nothing.
        if (emoji != null && emoji.getId() == R.drawable.f112) {
            viewHolder.icon.a(emoji.getId());
        } else if (emoji != null) {
            viewHolder.icon.setBackgroundResource(emoji.getId());
        }

        return convertView;
    }

    private class ViewHolder {
        GifView icon;
    }

}
