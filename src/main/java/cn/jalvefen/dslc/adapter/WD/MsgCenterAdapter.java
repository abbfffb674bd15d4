/*
 * Two-line message list: the first line shows the title and the second shows the send time.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.jalvefen.dslc.domain.WD.WDMsgCenterBean;

import java.util.ArrayList;

/**
 * 消息列表：标题，发送时间
 */
public class MsgCenterAdapter extends ArrayAdapter<WDMsgCenterBean.MsgEntity> {

    public MsgCenterAdapter(Context context, ArrayList<WDMsgCenterBean.MsgEntity> datas) {
        // Passing text1 as the field id lets ArrayAdapter bind only that view of the two-line
        // layout; getView then sets both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row from super.getView has both lines overwritten for the current item.
        View view = super.getView(position, convertView, parent);
        WDMsgCenterBean.MsgEntity item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.msgTitle);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.sendTime);
        return view;
    }
}
