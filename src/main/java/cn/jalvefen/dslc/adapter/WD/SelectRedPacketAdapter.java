/*
 * Lists a user's red packets for selection, drawing each entry with one of two row layouts chosen
 * by parsing its rpType string. getView gets the row type and inflates and tags a holder for that
 * layout only when no recycled view is passed in. It then sets the layout's background image and
 * fills its fields. The XSTYHB row gets name, rpAmount and rpTime. The SJHB row gets the name, an
 * rpFloor to rpTop range, rpLimit, daysLimit and rpTime.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.LC.GetUserRedListBean;

import java.util.ArrayList;

public class SelectRedPacketAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GetUserRedListBean.RedPacketEntity> mRedPacketDatas;
    /**
     * VIEW_TYPE must match the count of values getItemViewType can return, XSTYHB (0) and SJHB
     * (1), so each layout is recycled in a separate pool.
     */
    final int VIEW_TYPE = 2 ;
    final int XSTYHB = 0 ;
    final int SJHB = 1 ;

    public SelectRedPacketAdapter(Context context ,ArrayList<GetUserRedListBean.RedPacketEntity> datas){

        this.context = context ;
        this.mRedPacketDatas = datas ;
    }
    @Override
    public int getCount() {
        return mRedPacketDatas.size();
    }

    @Override
    public GetUserRedListBean.RedPacketEntity getItem(int position) {
        return mRedPacketDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // rpType is parsed again on each call, and a null or non-numeric value throws
        // NumberFormatException. "1" maps to XSTYHB and "2" to SJHB. Any other number, e.g. "3",
        // keeps the default 0 and is drawn with the XSTYHB layout.
        int type = Integer.parseInt(mRedPacketDatas.get(position).rpType);
        if (type == 1 ){
            viewType = XSTYHB ;
        }else if (type == 2 ){
            viewType = SJHB ;
        }
        return viewType ;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE ;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        ViewHolderXSHB holderXSHB = null ;
        ViewHolderSJHB holderSJ= null ;
        int type = getItemViewType(position);
        if (convertView == null) {
            // Only the holder for this type is created, and the bind switch below reads only the
            // holder of the same type.
            switch (type) {
                case XSTYHB :
                    holderXSHB = new ViewHolderXSHB() ;
                    convertView = View.inflate(context, R.layout.item_selecthb_xs, null);
                    holderXSHB.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holderXSHB.hb_cash = (TextView) convertView.findViewById(R.id.hb_cash);
                    holderXSHB.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holderXSHB.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holderXSHB);
                    break;
                case SJHB :
                    holderSJ = new ViewHolderSJHB() ;
                    convertView = View.inflate(context, R.layout.item_selectehb_sj, null);
                    holderSJ.hb_type_name = (TextView) convertView.findViewById(R.id.hb_type_name);
                    holderSJ.hb_cash_start = (TextView) convertView.findViewById(R.id.hb_cash_start);
                    holderSJ.hb_cash_end = (TextView) convertView.findViewById(R.id.hb_cash_end);
                    holderSJ.hb_yxq = (TextView) convertView.findViewById(R.id.hb_yxq);
                    holderSJ.hb_desc_tz = (TextView) convertView.findViewById(R.id.hb_desc_tz);
                    holderSJ.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                    holderSJ.hb_bgimg = (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                    convertView.setTag(holderSJ);
                    break;
            }
        } else {
            // A recycled view comes from the pool of its own type, so its tag casts to that type's
            // holder.
            switch (type) {
                case  XSTYHB :
                    holderXSHB = (ViewHolderXSHB) convertView.getTag();
                    break ;
                case  SJHB :
                    holderSJ = (ViewHolderSJHB) convertView.getTag();
                    break ;
            }
        }

        switch (type) {

            case XSTYHB:
                // Background and text are set on every bind, so a recycled row never keeps the
                // previous entry's values.
                holderXSHB.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_xstyj);
                holderXSHB.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                holderXSHB.hb_cash.setText(mRedPacketDatas.get(position).rpAmount);
                holderXSHB.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                break ;
            case SJHB:
                holderSJ.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_yybhb);
                holderSJ.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                // SJHB rows show a range instead of one amount: rpFloor goes in the start field
                // and rpTop in the end field.
                holderSJ.hb_cash_start.setText(mRedPacketDatas.get(position).rpFloor);
                holderSJ.hb_cash_end.setText(mRedPacketDatas.get(position).rpTop);
                holderSJ.hb_desc_tz.setText(mRedPacketDatas.get(position).rpLimit);
                holderSJ.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                holderSJ.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
               break ;
        }

        return convertView;
    }

    /**
     * The XSTYHB holder, filled from item_selecthb_xs and stored as the row tag.
     */
    public static class ViewHolderXSHB {
        public TextView hb_type_name;
        public TextView hb_cash ;
        public TextView hb_yxq ;
        public LinearLayout hb_bgimg ;

    }

    /**
     * The SJHB holder, filled from item_selectehb_sj. It has the extra range and limit fields the
     * other layout lacks.
     */
    public static class ViewHolderSJHB {
        public TextView hb_type_name;
        public TextView hb_cash_start ;
        public TextView hb_cash_end ;
        public TextView hb_desc_tz;
        public TextView hb_desc_day ;
        public TextView hb_yxq ;
        public LinearLayout hb_bgimg ;

    }
}
