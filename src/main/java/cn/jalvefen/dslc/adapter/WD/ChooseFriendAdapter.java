/*
 * Feeds a ListView with ChooseFriend.Persons entries, one row per entry showing name, number, an
 * invite button and an optional letter header. The header holds the uppercased first character of
 * the entry's PY. It is shown only at position 0 or when that letter differs from the row above,
 * so headers group correctly only when the list is already ordered by PY. updateListView swaps in
 * a new list and refreshes the rows, and onClick passes any click it receives on to mCallback.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.activity.WD.ChooseFriend;

import java.util.ArrayList;

public class ChooseFriendAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater m_inflater; //填充器
    /**
     * Shared across getView calls and overwritten on each one, so it only ever refers to the row
     * currently being bound.
     */
    private ViewHolder holder; //自定一个Viewholder类
    private Context context;//上下文，用于获取LayoutInflater
    private ArrayList<ChooseFriend.Persons> Persons;//联系人数据
    /**
     * 点击回调
     */
    private ChooseFriendAdapter.Callback mCallback;

    public ChooseFriendAdapter(Context context, ArrayList<ChooseFriend.Persons> persons) {//自定义构造函数，用于获取context
        m_inflater = LayoutInflater.from(context);//获取填充器
        Persons = persons;
        this.context = context;
    }
    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged then makes the
     * list view call getCount and getView again for the new contents.
     */
    public void updateListView(ArrayList<ChooseFriend.Persons> persons){//自定义更新UI界面的函数
        this.Persons = persons;
        notifyDataSetChanged();
    }

    public int getCount() {
        return Persons.size();
    }

    public Object getItem(int position) {
        return Persons.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            //填充器填充布局
            convertView = m_inflater.inflate(R.layout.item_choose_friend,null);
            //改变convertView引用的对象
            holder.contacts_name = (TextView) convertView.findViewById(R.id.contacts_name);
            //获取
            holder.contacts_number = (TextView) convertView.findViewById(R.id.contacts_number);
            holder.bt_invite = (Button) convertView.findViewById(R.id.bt_invite);
            holder.pb_item_LetterTag =
                    (TextView) convertView.findViewById(R.id.pb_item_LetterTag);
            //收索分类字母
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据和资源
        holder.contacts_name.setText(Persons.get(position).Name);
        holder.contacts_number.setText(Persons.get(position).Number);
        // Rows are recycled, so the position is stored again on every bind; a click handler can
        // read it back from the button tag to know which entry was tapped.
        holder.bt_invite.setTag(Integer.valueOf(position));
        //设置分类字母
        String py=Persons.get(position).PY.substring(0, 1).toUpperCase();
        if (position==0){
            holder.pb_item_LetterTag.setVisibility(View.VISIBLE);
            holder.pb_item_LetterTag.setText(py);
            //传递分类字母
        }else {
            // Compares with the row above: after "zhao", "zhang" also yields Z and hides its
            // header, while after "wang" it yields a different letter and shows Z.
            String prevLetter = Persons.get(position-1).PY.substring(0, 1).toUpperCase();
            //判断与前一个是否相似
            if (py.equals(prevLetter)){
                //次字母已显示，不再显示
                holder.pb_item_LetterTag.setVisibility(View.GONE);
            } else {
                // Both branches set visibility explicitly because a recycled row may still carry
                // GONE or VISIBLE from the entry it showed before.
                holder.pb_item_LetterTag.setVisibility(View.VISIBLE);
                holder.pb_item_LetterTag.setText(py);
            }
        }
        return convertView;
    }

    @Override
    //把回调放到重写OnClick方法
    public void onClick(View v) {
        // Forwards the clicked view unchanged to mCallback; the adapter does no handling of its
        // own.
        mCallback.click(v);
    }

    /**
     * Contract for whoever receives the forwarded clicks; click gets the exact View that was
     * passed to onClick.
     */
    public interface Callback {
        public void click(View v);
    }

    static class ViewHolder {
        TextView contacts_name;//联系人姓名
        TextView contacts_number;//联系人号码
        Button bt_invite;
        TextView pb_item_LetterTag;//分类字母
    }
}
