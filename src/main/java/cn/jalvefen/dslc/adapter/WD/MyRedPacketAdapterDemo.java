/*
 * Lays out red-packet entries in seven row layouts, picking the layout from the row's position
 * modulo 8 rather than from anything in the entry. getItemViewType and getViewTypeCount tell the
 * list view how to keep recycled rows apart. getView runs one type value through three switches:
 * build and tag a holder for a new row, read the holder back from a recycled row, then bind the
 * entry's text fields and a per-type background image. backgroundAlpha sets an alpha on a dialog
 * window, and the dismiss listener calls it with 1.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.WD.MyReadPacketListBean;

import java.util.ArrayList;

public class MyRedPacketAdapterDemo extends BaseAdapter {
    /**
     * Reported by getViewTypeCount. It must equal the count of distinct values getItemViewType can
     * return, here the seven constants below, because the list view keeps one recycle pool per
     * type and expects every type in the range 0 to VIEW_TYPE minus 1.
     */
    final int VIEW_TYPE = 7;
    /**
     * The seven type codes 0 to 6 serve as case labels in all three switches of getView; they must
     * stay distinct and below VIEW_TYPE.
     */
    final int XSTYHB = 0;
    final int YYBHB = 1;
    final int TYBHB = 2;
    final int ZSHB = 3;
    final int JYBHB = 4;
    final int JTHB = 5;
    final int YQHB = 6;
    private Context context;
    private PopupWindow popupWindow;
    private ArrayList<MyReadPacketListBean.RedPacketEntity> mRedPacketDatas;
    private int dxhb = 0;
    private int xsty = 1;
    private int sjhb = 2;
    private int yqhb = 3;
    private int jthb = 4;

    /**
     * Keeps the caller's list reference, so the row count follows the list's current size.
     */
    public MyRedPacketAdapterDemo(Context context, ArrayList<MyReadPacketListBean.RedPacketEntity> mRedPacketDatas) {
        this.context = context;
        this.mRedPacketDatas = mRedPacketDatas;
    }
    @Override
    public int getCount() {
        return mRedPacketDatas.size();
    }
    @Override
    public MyReadPacketListBean.RedPacketEntity getItem(int position) {
        return mRedPacketDatas.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Depends only on position, so a position maps to the same type on every call; inserting or
     * removing an entry shifts the layout of every entry after it.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // position % 8 gives 0 to 7 but there are only seven types, so both 6 and 7 fall to YQHB.
        // For example position 9 gives 1, YYBHB; positions 14 and 15 give 6 and 7, both YQHB;
        // position 16 starts again at XSTYHB.
        switch (position % 8) {
            case 0:
                type = XSTYHB;
                break;
            case 1:
                type = YYBHB;
                break;
            case 2:
                type = TYBHB;
                break;
            case 3:
                type = ZSHB;
                break;
            case 4:
                type = JYBHB;
                break;
            case 5:
                type = JTHB;
                break;
            case 6:
            default:
                type = YQHB;
                break;
        }
        return type;
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is ever assigned. The others stay null and are
        // never read, since every later switch branches on the same type.
        ViewHolderXSHB holder_xsty = null;
        ViewHolderYYBHB holder_yyb = null;
        ViewHolderTYBHB holder_tyb = null;
        ViewHolderZSHB holder_zs = null;
        ViewHolderJYBHB holder_jyb = null;
        ViewHolderJTHB holder_jt = null;
        ViewHolderYQHB holder_yq = null;
        // Computed once so that inflation, tag casting and binding all agree on one layout for
        // this position.
        int type = getItemViewType(position);
        // A null convertView means a new row: inflate the layout for this type, look up its child
        // views once and tag the holder on the row.
        if (convertView == null) {
            switch (type) {
                case XSTYHB:
                    holder_xsty = new ViewHolderXSHB();
                    convertView = View.inflate(context, R.layout.item_myhb_xs_ljsy, null);
                    holder_xsty.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holder_xsty.hb_cash = (TextView) convertView.findViewById(R.id.hb_cash);
                    holder_xsty.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holder_xsty.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    // Attached once when an XSTYHB row is created and kept when the row is
                    // recycled. It does not read the position, so every XSTYHB row prints the same
                    // line and shows the same toast.
                    convertView.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("---------------------点击新手红包----------------------");
                            Toast.makeText(context, "新手体验金", Toast.LENGTH_SHORT).show();
                        }
                    });
                    convertView.setTag(holder_xsty);
                    break;
                case YYBHB:
                    holder_yyb = new ViewHolderYYBHB();
                    convertView = View.inflate(context, R.layout.item_myhb_yyb, null);
                    holder_yyb.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holder_yyb.hb_cash_start = (TextView) convertView.findViewById(R.id.hb_cash_start);
                    holder_yyb.hb_cash_end = (TextView) convertView.findViewById(R.id.hb_cash_end);
                    holder_yyb.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holder_yyb.hb_desc_tz = (TextView) convertView.findViewById(R.id.hb_desc_tz);
                    holder_yyb.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                    holder_yyb.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holder_yyb);
                    break;
                case TYBHB:
                    holder_tyb = new ViewHolderTYBHB();
                    // TYBHB reuses the item_myhb_yyb layout and the same view ids as YYBHB. As a
                    // separate type it still gets its own recycle pool, and it differs only in the
                    // background set when binding.
                    convertView = View.inflate(context, R.layout.item_myhb_yyb, null);
                    holder_tyb.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holder_tyb.hb_cash_start = (TextView) convertView.findViewById(R.id.hb_cash_start);
                    holder_tyb.hb_cash_end = (TextView) convertView.findViewById(R.id.hb_cash_end);
                    holder_tyb.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holder_tyb.hb_desc_tz = (TextView) convertView.findViewById(R.id.hb_desc_tz);
                    holder_tyb.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                    holder_tyb.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holder_tyb);
                    break;
                case ZSHB:
                    holder_zs = new ViewHolderZSHB();
                    convertView = View.inflate(context, R.layout.item_myhb_zs, null);
                    holder_zs.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holder_zs.hb_cash_start = (TextView) convertView.findViewById(R.id.hb_cash_start);
                    holder_zs.hb_cash_end = (TextView) convertView.findViewById(R.id.hb_cash_end);
                    holder_zs.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holder_zs.hb_desc_tz = (TextView) convertView.findViewById(R.id.hb_desc_tz);
                    holder_zs.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                    holder_zs.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holder_zs);
                    break;
                case JYBHB:
                    holder_jyb = new ViewHolderJYBHB();
                    convertView = View.inflate(context, R.layout.item_myhb_jyb, null);
                    holder_jyb.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holder_jyb.hb_cash_start = (TextView) convertView.findViewById(R.id.hb_cash_start);
                    holder_jyb.hb_cash_end = (TextView) convertView.findViewById(R.id.hb_cash_end);
                    holder_jyb.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holder_jyb.hb_desc_tz = (TextView) convertView.findViewById(R.id.hb_desc_tz);
                    holder_jyb.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                    holder_jyb.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holder_jyb);
                    break;
                case JTHB:
                    holder_jt = new ViewHolderJTHB();
                    // The JTHB holder gets no hb_desc_day lookup, so its binding below skips
                    // daysLimit.
                    convertView = View.inflate(context, R.layout.item_myhb_jt_chb, null);
                    holder_jt.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holder_jt.hb_cash_start = (TextView) convertView.findViewById(R.id.hb_cash_start);
                    holder_jt.hb_cash_end = (TextView) convertView.findViewById(R.id.hb_cash_end);
                    holder_jt.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holder_jt.hb_desc_tz = (TextView) convertView.findViewById(R.id.hb_desc_tz);
                    holder_jt.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holder_jt);
                    break;
                case YQHB:
                    holder_yq = new ViewHolderYQHB();
                    // YQHB, like JTHB, looks up no hb_desc_day view.
                    convertView = View.inflate(context, R.layout.item_myhb_yq, null);
                    holder_yq.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holder_yq.hb_cash_start = (TextView) convertView.findViewById(R.id.hb_cash_start);
                    holder_yq.hb_cash_end = (TextView) convertView.findViewById(R.id.hb_cash_end);
                    holder_yq.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holder_yq.hb_desc_tz = (TextView) convertView.findViewById(R.id.hb_desc_tz);
                    holder_yq.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holder_yq);
                    break;
            }
        } else { //缓存已使用
            // The cast matches because the list view only hands back a convertView built for the
            // same view type. That is why getItemViewType must return the same value for a
            // position on every call.
            switch (type) {
                case XSTYHB:
                    holder_xsty = (ViewHolderXSHB) convertView.getTag();
                    break;
                case YYBHB:
                    holder_yyb = (ViewHolderYYBHB) convertView.getTag();
                    break;
                case TYBHB:
                    holder_tyb = (ViewHolderTYBHB) convertView.getTag();
                    break;
                case ZSHB:
                    holder_zs = (ViewHolderZSHB) convertView.getTag();
                    break;
                case JYBHB:
                    holder_jyb = (ViewHolderJYBHB) convertView.getTag();
                    break;
                case JTHB:
                    holder_jt = (ViewHolderJTHB) convertView.getTag();
                    break;
                case YQHB:
                    holder_yq = (ViewHolderYQHB) convertView.getTag();
                    break;
            }
        }
        // Binding runs for new and recycled rows alike, so every field the holder exposes is reset
        // from the entry at this position.
        switch (type) {
            case XSTYHB:
                // The background image is chosen by type, not by the entry, and is applied again
                // on every bind.
                holder_xsty.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_xstyj);
                holder_xsty.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                // The XSTYHB layout has a single amount view filled from rpAmount, instead of the
                // rpFloor and rpTop pair the other types use.
                holder_xsty.hb_cash.setText(mRedPacketDatas.get(position).rpAmount);
                holder_xsty.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break;
            case YYBHB:
                holder_yyb.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_yybhb);
                holder_yyb.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                // rpFloor and rpTop fill the start and end amount views, rpLimit goes to
                // hb_desc_tz and daysLimit to hb_desc_day.
                holder_yyb.hb_cash_start.setText(mRedPacketDatas.get(position).rpFloor);
                holder_yyb.hb_cash_end.setText(mRedPacketDatas.get(position).rpTop);
                holder_yyb.hb_desc_tz.setText(mRedPacketDatas.get(position).rpLimit);
                holder_yyb.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                holder_yyb.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break;
            case TYBHB:
                holder_tyb.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_tybhb);
                holder_tyb.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                holder_tyb.hb_cash_start.setText(mRedPacketDatas.get(position).rpFloor);
                holder_tyb.hb_cash_end.setText(mRedPacketDatas.get(position).rpTop);
                holder_tyb.hb_desc_tz.setText(mRedPacketDatas.get(position).rpLimit);
                holder_tyb.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                holder_tyb.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break;
            case ZSHB:
                holder_zs.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_zshb);
                holder_zs.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                holder_zs.hb_cash_start.setText(mRedPacketDatas.get(position).rpFloor);
                holder_zs.hb_cash_end.setText(mRedPacketDatas.get(position).rpTop);
                holder_zs.hb_desc_tz.setText(mRedPacketDatas.get(position).rpLimit);
                holder_zs.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                holder_zs.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break;
            case JYBHB:
                holder_jyb.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_jybhb);
                holder_jyb.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                holder_jyb.hb_cash_start.setText(mRedPacketDatas.get(position).rpFloor);
                holder_jyb.hb_cash_end.setText(mRedPacketDatas.get(position).rpTop);
                holder_jyb.hb_desc_tz.setText(mRedPacketDatas.get(position).rpLimit);
                holder_jyb.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                holder_jyb.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break;
            case JTHB:
                holder_jt.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_jthb);
                holder_jt.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                holder_jt.hb_cash_start.setText(mRedPacketDatas.get(position).rpFloor);
                holder_jt.hb_cash_end.setText(mRedPacketDatas.get(position).rpTop);
                holder_jt.hb_desc_tz.setText(mRedPacketDatas.get(position).rpLimit);
                holder_jt.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break;

            case YQHB:
                holder_yq.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_yqhb);
                holder_yq.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                holder_yq.hb_cash_start.setText(mRedPacketDatas.get(position).rpFloor);
                holder_yq.hb_cash_end.setText(mRedPacketDatas.get(position).rpTop);
                holder_yq.hb_desc_tz.setText(mRedPacketDatas.get(position).rpLimit);
                holder_yq.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break;
        }
        return convertView;
    }

    /**
     * Builds a new Dialog, reads its window's layout attributes, sets alpha to bgAlpha and writes
     * them back; window alpha runs from 0, fully transparent, to 1, fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        Dialog dg = new Dialog(context);
        Window window = dg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * Holder for the XSTYHB layout: name, one amount, the rpTime text and the layout whose
     * background is swapped per type.
     */
    public static class ViewHolderXSHB {
        public TextView hb_type_name;
        public TextView hb_cash;
        public TextView hb_yxq;
        public LinearLayout hb_bgimg;
    }

    /**
     * The YYBHB, TYBHB, ZSHB and JYBHB holders share this same field set, matching the views their
     * layouts are searched for.
     */
    public static class ViewHolderYYBHB {
        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_yxq;
        public TextView hb_desc_tz;
        public TextView hb_desc_day;
        public LinearLayout hb_bgimg;
    }

    public static class ViewHolderTYBHB {
        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_yxq;
        public TextView hb_desc_tz;
        public TextView hb_desc_day;
        public LinearLayout hb_bgimg;
    }

    public static class ViewHolderZSHB {
        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_yxq;
        public TextView hb_desc_tz;
        public TextView hb_desc_day;
        public LinearLayout hb_bgimg;
    }

    public static class ViewHolderJYBHB {
        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_yxq;
        public TextView hb_desc_tz;
        public TextView hb_desc_day;
        public LinearLayout hb_bgimg;
    }

    /**
     * The JTHB and YQHB holders leave out hb_desc_day because their layouts are not searched for
     * it.
     */
    public static class ViewHolderJTHB {
        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_yxq;
        public TextView hb_desc_tz;
        public LinearLayout hb_bgimg;
    }

    public static class ViewHolderYQHB {
        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_yxq;
        public TextView hb_desc_tz;
        public LinearLayout hb_bgimg;
    }

    //设置添加屏幕的背景透明度
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Sets the alpha back to 1, fully opaque, through backgroundAlpha when a popup using this
         * listener is dismissed.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
