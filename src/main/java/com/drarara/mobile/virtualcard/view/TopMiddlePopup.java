package com.drarara.mobile.virtualcard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 标题栏下方弹出的菜单
 */
public class TopMiddlePopup extends PopupWindow {

    /**
     * @param width   屏幕宽度，菜单占其一半
     * @param height  屏幕高度
     * @param type    菜单样式(调用方传入，未区分)
     */
    public TopMiddlePopup(Context context, int width, int height, AdapterView.OnItemClickListener onItemClickListener,
                          ArrayList<String> items, int type) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
        setWidth(width / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 在 parent 下方居中弹出 */
    public void show(View parent) {
        showAsDropDown(parent, (parent.getWidth() - getWidth()) / 2, 0);
    }
}
