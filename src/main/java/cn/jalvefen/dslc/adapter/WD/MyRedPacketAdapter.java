/*
 * Feeds a ListView with the entries of a caller-supplied list of
 * MyReadPacketListBean.RedPacketEntity, choosing one of five row layouts per entry.
 * getItemViewType maps each entry's rpType string to a code 0 to 4, with any unmatched non-null
 * value landing on 4, and getViewTypeCount reports 5 so the ListView keeps a separate recycling
 * pool for each code. getView runs three steps in order: it inflates a layout and builds the
 * matching holder when no view is offered, or reads the holder back from the offered view's tag,
 * and then binds text, background and button visibility from the entry according to its rpStatus
 * value "0" to "3". The five static holder classes cache the child views of each layout so that
 * binding needs no repeated lookups.
 */
package cn.jalvefen.dslc.adapter.WD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.domain.WD.MyReadPacketListBean;
import cn.jalvefen.dslc.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的红包列表适配器，按红包类型使用不同的条目布局
 */
public class MyRedPacketAdapter extends BaseAdapter {

    /**
     * Used only as the argument to View.inflate when a new row has to be built.
     */
    private Context context;
    /**
     * Holds the caller's list by reference, as the constructor assigns it without copying, so
     * every count, lookup and bind reads that same list; after the caller changes it, the ListView
     * only picks up the change once notifyDataSetChanged is called on this adapter.
     */
    private ArrayList<MyReadPacketListBean.RedPacketEntity> mRedPacketDatas;//红包列表数据

    /**
     * View-type codes returned by getItemViewType. getView switches on the literals 0 to 4 rather
     * than on these fields, so each field must keep exactly the value it has here or rows would be
     * bound by the wrong branch; every value must also stay below the count returned by
     * getViewTypeCount.
     */
    private int dxhb = 0;
    private int xsty = 1;
    private int sjhb = 2;
    private int yqhb = 3;
    private int jthb = 4;


    /**
     * Takes the list that backs the rows; it must be non-null, because getCount calls size on it
     * as soon as the ListView asks for the row count.
     */
    public MyRedPacketAdapter(Context context,ArrayList<MyReadPacketListBean.RedPacketEntity> mRedPacketDatas){
        this.context = context;
        this.mRedPacketDatas = mRedPacketDatas;

    }

    @Override
    public int getCount() {
        // Row count equals the list size; an empty list gives zero rows, and getView is then never
        // called.
        return mRedPacketDatas.size();
    }

    @Override
    public MyReadPacketListBean.RedPacketEntity getItem(int position) {
        // The ListView only passes positions from 0 to getCount() minus 1, so get stays within the
        // list bounds as long as the list is not shrunk without notifying the adapter.
        return mRedPacketDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across data changes; BaseAdapter's
        // hasStableIds keeps its default of false, which matches this.
        return position;
    }

    /**
     * 返回不同view的类型数值
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {

        // Checks rpType against "0", "1", "2" and "3" in that order and falls through to the last
        // code otherwise; for example rpType "1" fails the first test, passes the second and
        // yields 1, while "9" or an empty string fails all four and yields 4. rpType must be
        // non-null, since equals is called on it directly. The list is looked up again for each
        // test, so up to four get calls happen per row.
        return  mRedPacketDatas.get(position).rpType.equals("0")?dxhb:mRedPacketDatas.get(position).rpType.equals("1")?xsty:mRedPacketDatas.get(position).rpType.equals("2")?sjhb:mRedPacketDatas.get(position).rpType.equals("3")?yqhb:jthb;
    }

    /**
     * 返回view 的数量
     * @return
     */
    @Override
    public int getViewTypeCount() {
        // The ListView keeps one recycling pool per view type and requires every value from
        // getItemViewType to be below this number; the five codes run from 0 to 4, so five is the
        // exact count needed.
        return 5;
    }

    /**
     * Works in three passes over the same type code: build or recover the holder, then bind the
     * entry's data through that holder, then return the row view. The type code selects the layout
     * and holder class, while rpStatus only changes what is bound, so a given layout serves all
     * four statuses of one type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is assigned during a call; the other four
        // stay null and are never touched, because the binding pass switches on the same type
        // code.
        DXHBCHBViewHolder dxhbchbViewHolder = null;
        XSZXLJSYViewHolder xszxljsyViewHolder = null;
        SJCHBViewHolder  sjchbViewHolder = null;
        YQHBCHBViewHolder yqhbchbViewHolder = null;
        JTHBCHBViewHolder jthbchbViewHolder = null;
        // Computed once and reused by all three passes so that building, recovering and binding
        // all agree on which layout and holder this row uses.
        int type = getItemViewType(position);

        // A null convertView means the ListView has no recycled row of this type to offer, so a
        // layout must be inflated and its child views looked up once.
        if (convertView == null){
            // Each outer case inflates its own layout; rpStatus must be non-null here, since a
            // switch on a null String throws NullPointerException, and it is expected to be one of
            // "0" to "3", because for any other value none of the inner branches runs.
            switch (type){

                // Type 0 uses item_myhb_dx_chb; the four status branches below inflate the same
                // layout and look up the same ids, so the holder's shape depends only on the type
                // code.
                case 0:
                    switch (getItem(position).rpStatus){
                        // Not yet used: the layout is inflated and its eight child views are
                        // cached in a fresh holder.
                        case "0":
                            //0：未使用
                            convertView = View.inflate(context, R.layout.item_myhb_dx_chb,null);
                            dxhbchbViewHolder = new DXHBCHBViewHolder();
                            // The view id is tv_cashQJBS while the holder field is hb_cashQJBZ, so
                            // both spellings have to be searched when tracing this view through
                            // layout and code.
                            dxhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            dxhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            dxhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            dxhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            dxhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            dxhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            dxhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            dxhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            // Storing the holder as the tag lets the recycled path recover all
                            // eight child views with one getTag call instead of repeating the
                            // findViewById lookups.
                            convertView.setTag(dxhbchbViewHolder);

                            break;
                        // Within the period of use: same layout and same lookups as the
                        // not-yet-used branch; only the later binding pass treats this status
                        // differently.
                        case "1":
                            //1：使用期内
                            convertView = View.inflate(context, R.layout.item_myhb_dx_chb,null);
                            dxhbchbViewHolder = new DXHBCHBViewHolder();
                            dxhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            dxhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            dxhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            dxhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            dxhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            dxhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            dxhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            dxhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            convertView.setTag(dxhbchbViewHolder);

                            break;
                        // Already used: builds the same holder as the other type 0 branches.
                        case "2":
                            //2：已使用
                            convertView = View.inflate(context, R.layout.item_myhb_dx_chb,null);
                            dxhbchbViewHolder = new DXHBCHBViewHolder();
                            dxhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            dxhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            dxhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            dxhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            dxhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            dxhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            dxhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            dxhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            convertView.setTag(dxhbchbViewHolder);

                            break;
                        // Expired: the lookups run in a different order from the other branches,
                        // which has no effect because each one is independent.
                        case "3":
                            //3：已过期
                            convertView = View.inflate(context, R.layout.item_myhb_dx_chb,null);
                            dxhbchbViewHolder = new DXHBCHBViewHolder();
                            dxhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            dxhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            dxhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            dxhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            dxhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            dxhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            dxhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            dxhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            convertView.setTag(dxhbchbViewHolder);

                            break;
                    }
                    // Ends the type 0 case so the inner status switch does not fall into the type
                    // 1 layout.
                    break;
                // Type 1 uses item_myhb_xs_ljsy, whose holder has a single hb_cash amount and an
                // hb_desc text instead of the start and end amount fields of the other layouts.
                case 1:
                    switch (getItem(position).rpStatus){
                        // Not yet used: caches six child views, including the btn_use_xshb button
                        // container whose visibility the binding pass sets.
                        case "0":
                            //0：未使用
                            convertView = View.inflate(context, R.layout.item_myhb_xs_ljsy,null);
                            xszxljsyViewHolder = new XSZXLJSYViewHolder();
                            xszxljsyViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            xszxljsyViewHolder.hb_cash= (TextView) convertView.findViewById(R.id.hb_cash);
                            xszxljsyViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            xszxljsyViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            xszxljsyViewHolder.hb_desc= (TextView) convertView.findViewById(R.id.hb_desc);
                            xszxljsyViewHolder.btn_use_xshb= (LinearLayout) convertView.findViewById(R.id.btn_use_xshb);
                            convertView.setTag(xszxljsyViewHolder);

                            break;
                        // Within the period of use: identical inflation and lookups to the
                        // not-yet-used branch.
                        case "1":
                            //1：使用期内
                            convertView = View.inflate(context, R.layout.item_myhb_xs_ljsy,null);
                            xszxljsyViewHolder = new XSZXLJSYViewHolder();
                            xszxljsyViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            xszxljsyViewHolder.hb_cash= (TextView) convertView.findViewById(R.id.hb_cash);
                            xszxljsyViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            xszxljsyViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            xszxljsyViewHolder.hb_desc= (TextView) convertView.findViewById(R.id.hb_desc);
                            xszxljsyViewHolder.btn_use_xshb= (LinearLayout) convertView.findViewById(R.id.btn_use_xshb);
                            convertView.setTag(xszxljsyViewHolder);

                            break;
                        // Already used: identical inflation and lookups for type 1.
                        case "2":
                            //2：已使用
                            convertView = View.inflate(context, R.layout.item_myhb_xs_ljsy,null);
                            xszxljsyViewHolder = new XSZXLJSYViewHolder();
                            xszxljsyViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            xszxljsyViewHolder.hb_cash= (TextView) convertView.findViewById(R.id.hb_cash);
                            xszxljsyViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            xszxljsyViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            xszxljsyViewHolder.hb_desc= (TextView) convertView.findViewById(R.id.hb_desc);
                            xszxljsyViewHolder.btn_use_xshb= (LinearLayout) convertView.findViewById(R.id.btn_use_xshb);
                            convertView.setTag(xszxljsyViewHolder);

                            break;
                        // Expired: identical inflation and lookups for type 1.
                        case "3":
                            //3：已过期
                            convertView = View.inflate(context, R.layout.item_myhb_xs_ljsy,null);
                            xszxljsyViewHolder = new XSZXLJSYViewHolder();
                            xszxljsyViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            xszxljsyViewHolder.hb_cash= (TextView) convertView.findViewById(R.id.hb_cash);
                            xszxljsyViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            xszxljsyViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            xszxljsyViewHolder.hb_desc= (TextView) convertView.findViewById(R.id.hb_desc);
                            xszxljsyViewHolder.btn_use_xshb= (LinearLayout) convertView.findViewById(R.id.btn_use_xshb);
                            convertView.setTag(xszxljsyViewHolder);

                            break;
                    }
                    break;
                // Type 2 uses item_myhb_jyb; its holder adds hb_desc_day and has no hb_cashQJBZ
                // field, so it cannot share the type 0 holder.
                case 2:
                    switch (getItem(position).rpStatus){
                        // Not yet used: caches eight child views, including both ends of an amount
                        // range and the btn_jyb_chb button container.
                        case "0":
                            //0：未使用
                            convertView = View.inflate(context, R.layout.item_myhb_jyb,null);
                            sjchbViewHolder = new SJCHBViewHolder();
                            sjchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            sjchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            sjchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            sjchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            sjchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            sjchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            // hb_desc_day exists only in this holder and is filled from daysLimit
                            // during binding.
                            sjchbViewHolder.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                            sjchbViewHolder.btn_jyb_chb= (LinearLayout) convertView.findViewById(R.id.btn_jyb_chb);
                            convertView.setTag(sjchbViewHolder);

                            break;
                        // Within the period of use: same lookups as the not-yet-used branch of
                        // type 2.
                        case "1":
                            //1：使用期内
                            convertView = View.inflate(context, R.layout.item_myhb_jyb,null);
                            sjchbViewHolder = new SJCHBViewHolder();
                            sjchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            sjchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            sjchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            sjchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            sjchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            sjchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            sjchbViewHolder.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                            sjchbViewHolder.btn_jyb_chb= (LinearLayout) convertView.findViewById(R.id.btn_jyb_chb);
                            convertView.setTag(sjchbViewHolder);

                            break;
                        // Already used: same lookups as the other type 2 branches.
                        case "2":
                            //2：已使用
                            convertView = View.inflate(context, R.layout.item_myhb_jyb,null);
                            sjchbViewHolder = new SJCHBViewHolder();
                            sjchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            sjchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            sjchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            sjchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            sjchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            sjchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            sjchbViewHolder.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                            sjchbViewHolder.btn_jyb_chb= (LinearLayout) convertView.findViewById(R.id.btn_jyb_chb);
                            convertView.setTag(sjchbViewHolder);

                            break;
                        // Expired: same lookups as the other type 2 branches.
                        case "3":
                            //3：已过期
                            convertView = View.inflate(context, R.layout.item_myhb_jyb,null);
                            sjchbViewHolder = new SJCHBViewHolder();
                            sjchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            sjchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            sjchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            sjchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            sjchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            sjchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            sjchbViewHolder.hb_desc_day = (TextView) convertView.findViewById(R.id.hb_desc_day);
                            sjchbViewHolder.btn_jyb_chb= (LinearLayout) convertView.findViewById(R.id.btn_jyb_chb);
                            convertView.setTag(sjchbViewHolder);

                            break;
                    }
                    break;
                // Type 3 caches the same set of child views as type 0, but from the
                // item_myhb_yq_chb layout and into its own holder class; a separate type code
                // keeps the two layouts from being recycled into each other.
                case 3:
                    switch (getItem(position).rpStatus){
                        // Not yet used: inflates item_myhb_yq_chb and caches its eight child
                        // views.
                        case "0":
                            //0：未使用
                            convertView = View.inflate(context, R.layout.item_myhb_yq_chb,null);
                            yqhbchbViewHolder = new YQHBCHBViewHolder();
                            yqhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            yqhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            yqhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            yqhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            yqhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            yqhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            yqhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            yqhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            convertView.setTag(yqhbchbViewHolder);

                            break;
                        // Within the period of use: identical to the not-yet-used branch of type
                        // 3.
                        case "1":
                            //1：使用期内
                            convertView = View.inflate(context, R.layout.item_myhb_yq_chb,null);
                            yqhbchbViewHolder = new YQHBCHBViewHolder();
                            yqhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            yqhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            yqhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            yqhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            yqhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            yqhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            yqhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            yqhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            convertView.setTag(yqhbchbViewHolder);

                            break;
                        // Already used: identical inflation and lookups for type 3.
                        case "2":
                            //2：已使用
                            convertView = View.inflate(context, R.layout.item_myhb_yq_chb,null);
                            yqhbchbViewHolder = new YQHBCHBViewHolder();
                            yqhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            yqhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            yqhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            yqhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            yqhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            yqhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            yqhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            yqhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            convertView.setTag(yqhbchbViewHolder);


                            break;
                        // Expired: identical inflation and lookups for type 3.
                        case "3":
                            //3：已过期
                            convertView = View.inflate(context, R.layout.item_myhb_yq_chb,null);
                            yqhbchbViewHolder = new YQHBCHBViewHolder();
                            yqhbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            yqhbchbViewHolder.hb_cashQJBZ= (TextView) convertView.findViewById(R.id.tv_cashQJBS);
                            yqhbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            yqhbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            yqhbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            yqhbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            yqhbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            yqhbchbViewHolder.btn_yq_chb= (LinearLayout) convertView.findViewById(R.id.btn_yq_chb);
                            convertView.setTag(yqhbchbViewHolder);


                            break;
                    }
                    break;
                // Type 4 uses item_myhb_jt_chb; it is also the fallback code for any rpType that
                // is not "0" to "3", so such entries are shown with this layout.
                case 4:
                    switch (getItem(position).rpStatus){
                        // Not yet used: caches seven child views; this holder has neither
                        // hb_cashQJBZ nor hb_desc_day.
                        case "0":
                            //0：未使用
                            convertView = View.inflate(context, R.layout.item_myhb_jt_chb,null);
                            jthbchbViewHolder = new JTHBCHBViewHolder();
                            jthbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            jthbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            jthbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            jthbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            jthbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            jthbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            jthbchbViewHolder.btn_jt_chb= (LinearLayout) convertView.findViewById(R.id.btn_jt_chb);
                            convertView.setTag(jthbchbViewHolder);

                            break;
                        // Within the period of use: identical to the not-yet-used branch of type
                        // 4.
                        case "1":
                            //1：使用期内
                            convertView = View.inflate(context, R.layout.item_myhb_jt_chb,null);
                            jthbchbViewHolder = new JTHBCHBViewHolder();
                            jthbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            jthbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            jthbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            jthbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            jthbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            jthbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            jthbchbViewHolder.btn_jt_chb= (LinearLayout) convertView.findViewById(R.id.btn_jt_chb);
                            convertView.setTag(jthbchbViewHolder);

                            break;
                        // Already used: identical inflation and lookups for type 4.
                        case "2":
                            //2：已使用
                            convertView = View.inflate(context, R.layout.item_myhb_jt_chb,null);
                            jthbchbViewHolder = new JTHBCHBViewHolder();
                            jthbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            jthbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            jthbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            jthbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            jthbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            jthbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            jthbchbViewHolder.btn_jt_chb= (LinearLayout) convertView.findViewById(R.id.btn_jt_chb);
                            convertView.setTag(jthbchbViewHolder);

                            break;
                        // Expired: identical inflation and lookups for type 4.
                        case "3":
                            //3：已过期
                            convertView = View.inflate(context, R.layout.item_myhb_jt_chb,null);
                            jthbchbViewHolder = new JTHBCHBViewHolder();
                            jthbchbViewHolder.hb_bgimg= (LinearLayout) convertView.findViewById(R.id.hb_bgimg);
                            jthbchbViewHolder.hb_cash_end= (TextView) convertView.findViewById(R.id.hb_cash_end);
                            jthbchbViewHolder.hb_cash_start= (TextView) convertView.findViewById(R.id.hb_cash_start);
                            jthbchbViewHolder.hb_type_name= (TextView) convertView.findViewById(R.id.hb_type_name);
                            jthbchbViewHolder.hb_yxq= (TextView) convertView.findViewById(R.id.hb_yxq);
                            jthbchbViewHolder.hb_desc_tz= (TextView) convertView.findViewById(R.id.hb_desc_tz);
                            jthbchbViewHolder.btn_jt_chb= (LinearLayout) convertView.findViewById(R.id.btn_jt_chb);
                            convertView.setTag(jthbchbViewHolder);

                            break;
                    }
                    break;
            }

        }else {
            // Because getItemViewType and getViewTypeCount separate the pools, the ListView only
            // offers a convertView that was built for this same type code, so the tag holds the
            // holder class that each cast below expects.
            switch (type){

                // All four status branches make the same cast; a recycled row may have shown a
                // different status before, which works because every status of a type shares one
                // layout.
                case 0:
                    switch (getItem(position).rpStatus){
                        // Not yet used: recovers the type 0 holder from the tag.
                        case "0":
                            //0：未使用
                            dxhbchbViewHolder = (DXHBCHBViewHolder) convertView.getTag();

                            break;
                        // Within the period of use: same cast as the other statuses.
                        case "1":
                            //1：使用期内
                            dxhbchbViewHolder = (DXHBCHBViewHolder) convertView.getTag();

                            break;
                        // Already used: same cast as the other statuses.
                        case "2":
                            //2：已使用
                            dxhbchbViewHolder = (DXHBCHBViewHolder) convertView.getTag();

                            break;
                        // Expired: same cast as the other statuses.
                        case "3":
                            //3：已过期
                            dxhbchbViewHolder = (DXHBCHBViewHolder) convertView.getTag();

                            break;
                    }
                    break;
                // Type 1 rows recover the holder that was stored when their item_myhb_xs_ljsy view
                // was inflated.
                case 1:
                    switch (getItem(position).rpStatus){
                        // Not yet used: recovers the type 1 holder.
                        case "0":
                            //0：未使用
                            xszxljsyViewHolder = (XSZXLJSYViewHolder) convertView.getTag();
                            break;
                        // Within the period of use: same cast.
                        case "1":
                            //1：使用期内
                            xszxljsyViewHolder = (XSZXLJSYViewHolder) convertView.getTag();

                            break;
                        // Already used: same cast.
                        case "2":
                            //2：已使用
                            xszxljsyViewHolder = (XSZXLJSYViewHolder) convertView.getTag();

                            break;
                        // Expired: same cast.
                        case "3":
                            //3：已过期
                            xszxljsyViewHolder = (XSZXLJSYViewHolder) convertView.getTag();

                            break;
                    }
                    break;
                // Type 2 rows recover the holder built over item_myhb_jyb.
                case 2:
                    switch (getItem(position).rpStatus){
                        // Not yet used: recovers the type 2 holder.
                        case "0":
                            //0：未使用
                            sjchbViewHolder = (SJCHBViewHolder) convertView.getTag();


                            break;
                        // Within the period of use: same cast.
                        case "1":
                            //1：使用期内
                            sjchbViewHolder = (SJCHBViewHolder) convertView.getTag();


                            break;
                        // Already used: same cast.
                        case "2":
                            //2：已使用
                            sjchbViewHolder = (SJCHBViewHolder) convertView.getTag();


                            break;
                        // Expired: same cast.
                        case "3":
                            //3：已过期
                            sjchbViewHolder = (SJCHBViewHolder) convertView.getTag();


                            break;
                    }
                    break;
                // Type 3 rows recover the holder built over item_myhb_yq_chb.
                case 3:
                    switch (getItem(position).rpStatus){
                        // Not yet used: recovers the type 3 holder.
                        case "0":
                            //0：未使用
                            yqhbchbViewHolder = (YQHBCHBViewHolder) convertView.getTag();

                            break;
                        // Within the period of use: same cast.
                        case "1":
                            //1：使用期内
                            yqhbchbViewHolder = (YQHBCHBViewHolder) convertView.getTag();


                            break;
                        // Already used: same cast.
                        case "2":
                            //2：已使用
                            yqhbchbViewHolder = (YQHBCHBViewHolder) convertView.getTag();


                            break;
                        // Expired: same cast.
                        case "3":
                            //3：已过期
                            yqhbchbViewHolder = (YQHBCHBViewHolder) convertView.getTag();


                            break;
                    }
                    break;
                // Type 4 rows, including those whose rpType matched none of the first four codes,
                // recover the holder built over item_myhb_jt_chb.
                case 4:
                    switch (getItem(position).rpStatus){
                        // Not yet used: recovers the type 4 holder.
                        case "0":
                            //0：未使用
                            jthbchbViewHolder = (JTHBCHBViewHolder) convertView.getTag();


                            break;
                        // Within the period of use: same cast.
                        case "1":
                            //1：使用期内
                            jthbchbViewHolder = (JTHBCHBViewHolder) convertView.getTag();


                            break;
                        // Already used: same cast.
                        case "2":
                            //2：已使用
                            jthbchbViewHolder = (JTHBCHBViewHolder) convertView.getTag();


                            break;
                        // Expired: same cast.
                        case "3":
                            //3：已过期
                            jthbchbViewHolder = (JTHBCHBViewHolder) convertView.getTag();


                            break;
                    }
                    break;
            }

        }

//        0->对消红包 1->现实体验劵 2->升级绑卡红包 3->邀请好友红包 4->交通红包
        switch (type){

            // The binding pass runs for both new and recycled rows, so each branch sets every
            // property that differs between statuses; a recycled view still carries the previous
            // row's text, background and visibility until they are overwritten here.
            case 0:
                switch (getItem(position).rpStatus){
                    // Not yet used is the only status of type 0 that shows the btn_yq_chb
                    // container; the background matches the within-period status.
                    case "0":
                        //0：未使用
                        dxhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_tybhb);
                        dxhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        // rpAmount and rpLimit go through StringUtils.quchudouhao before display,
                        // while rpName and rpTime are shown unchanged.
                        dxhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        dxhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        dxhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        // Every type 0 status hides hb_cash_end and hb_cashQJBZ, so this layout
                        // shows only the single amount in hb_cash_start.
                        dxhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        dxhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        // Made visible only here; the other statuses set it to GONE explicitly,
                        // since a row first bound as "0" and later reused for another status would
                        // otherwise keep the button.
                        dxhbchbViewHolder.btn_yq_chb.setVisibility(View.VISIBLE);
                        break;
                    // Within the period of use: same texts and background as not yet used, but the
                    // button is hidden.
                    case "1":
                        //1：使用期内
                        dxhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_tybhb);
                        dxhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        dxhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        dxhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        dxhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        dxhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        dxhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        dxhbchbViewHolder.btn_yq_chb.setVisibility(View.GONE);

                        break;
                    // Already used: switches to the img_wd_hb_hasused background and hides the
                    // button.
                    case "2":
                        //2：已使用
                        dxhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_hasused);

                        dxhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        dxhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        dxhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        dxhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        dxhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        dxhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        dxhbchbViewHolder.btn_yq_chb.setVisibility(View.GONE);
                        break;
                    // Expired: switches to the img_wd_hb_timeout background and hides the button.
                    case "3":
                        //3：已过期
                        dxhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_timeout);
                        dxhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        dxhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        dxhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        dxhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        dxhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        dxhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        dxhbchbViewHolder.btn_yq_chb.setVisibility(View.GONE);

                        break;
                }
                break;
            // Type 1 binds rpAmount to hb_cash without StringUtils.quchudouhao, unlike the amounts
            // of the other four types, and shows rpTypeName in hb_desc.
            case 1:
                switch (getItem(position).rpStatus){
                    // Not yet used: img_wd_hb_xstyj background, shared with the within-period
                    // status, and the only status that shows btn_use_xshb.
                    case "0":
                        //0：未使用
                        xszxljsyViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_xstyj);
                        xszxljsyViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        xszxljsyViewHolder.hb_cash.setText(mRedPacketDatas.get(position).rpAmount);
                        xszxljsyViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        xszxljsyViewHolder.hb_desc.setText(mRedPacketDatas.get(position).rpTypeName);
                        // Set visible here and GONE in the other three statuses, so a recycled
                        // type 1 row never keeps the button from its previous entry.
                        xszxljsyViewHolder.btn_use_xshb.setVisibility(View.VISIBLE);

                        break;
                    // Within the period of use: same background and texts as not yet used, button
                    // hidden.
                    case "1":
                        //1：使用期内
                        xszxljsyViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_xstyj);
                        xszxljsyViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        xszxljsyViewHolder.hb_cash.setText(mRedPacketDatas.get(position).rpAmount);
                        xszxljsyViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        xszxljsyViewHolder.hb_desc.setText(mRedPacketDatas.get(position).rpTypeName);
                        xszxljsyViewHolder.btn_use_xshb.setVisibility(View.GONE);

                        break;
                    // Already used: img_wd_hb_hasused background, button hidden.
                    case "2":
                        //2：已使用
                        xszxljsyViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_hasused);
                        xszxljsyViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        xszxljsyViewHolder.hb_cash.setText(mRedPacketDatas.get(position).rpAmount);
                        xszxljsyViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        xszxljsyViewHolder.hb_desc.setText(mRedPacketDatas.get(position).rpTypeName);
                        xszxljsyViewHolder.btn_use_xshb.setVisibility(View.GONE);

                        break;
                    // Expired: img_wd_hb_timeout background, button hidden.
                    case "3":
                        //3：已过期
                        xszxljsyViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_timeout);
                        xszxljsyViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        xszxljsyViewHolder.hb_cash.setText(mRedPacketDatas.get(position).rpAmount);
                        xszxljsyViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        xszxljsyViewHolder.hb_desc.setText(mRedPacketDatas.get(position).rpTypeName);
                        xszxljsyViewHolder.btn_use_xshb.setVisibility(View.GONE);

                        break;
                }
                break;
            // Type 2 shows a range: rpFloor in hb_cash_start and rpTop in hb_cash_end, both
            // through StringUtils.quchudouhao, while daysLimit goes into hb_desc_day unchanged.
            case 2:
                switch (getItem(position).rpStatus){
                    // Not yet used: img_wd_hb_tybhb background and the only status that shows
                    // btn_jyb_chb.
                    case "0":
                        //0：未使用
                        sjchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_tybhb);
                        sjchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        // hb_cash_end is never hidden in type 2, and type 0 views that hide it are
                        // never offered to a type 2 row, so here it keeps whatever visibility the
                        // item_myhb_jyb layout gives it.
                        sjchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        sjchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        sjchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        sjchbViewHolder.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                        sjchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        // Visible only for this status; the other statuses reset it to GONE so
                        // recycled rows show the right state.
                        sjchbViewHolder.btn_jyb_chb.setVisibility(View.VISIBLE);


                        break;
                    // Within the period of use: same background and fields as not yet used, button
                    // hidden.
                    case "1":
                        //1：使用期内
                        sjchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_tybhb);
                        sjchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        sjchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        sjchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        sjchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        sjchbViewHolder.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                        sjchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        sjchbViewHolder.btn_jyb_chb.setVisibility(View.GONE);


                        break;
                    // Already used: img_wd_hb_hasused background, button hidden.
                    case "2":
                        //2：已使用
                        sjchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_hasused);
                        sjchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        sjchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        sjchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        sjchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        sjchbViewHolder.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                        sjchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        sjchbViewHolder.btn_jyb_chb.setVisibility(View.GONE);


                        break;
                    // Expired: img_wd_hb_timeout background, button hidden.
                    case "3":
                        //3：已过期
                        sjchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_timeout);
                        sjchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        sjchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        sjchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        sjchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        sjchbViewHolder.hb_desc_day.setText(mRedPacketDatas.get(position).daysLimit);
                        sjchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        sjchbViewHolder.btn_jyb_chb.setVisibility(View.GONE);


                        break;
                }
                break;
            // Type 3 binds the same fields in the same way as type 0 but through its own holder,
            // so both amount extras are hidden and only btn_yq_chb varies by status.
            case 3:
                switch (getItem(position).rpStatus){
                    // Not yet used: img_wd_hb_tybhb background, button shown.
                    case "0":
                        //0：未使用
                        yqhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_tybhb);
                        yqhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        yqhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        yqhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        yqhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        // hb_cash_end and hb_cashQJBZ are hidden in all four type 3 statuses,
                        // leaving only the amount in hb_cash_start.
                        yqhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        yqhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        // Shown only here and hidden in the other statuses, which undoes this
                        // setting when the view is reused for a different entry.
                        yqhbchbViewHolder.btn_yq_chb.setVisibility(View.VISIBLE);

                        break;
                    // Within the period of use: same background and texts as not yet used, button
                    // hidden.
                    case "1":
                        //1：使用期内
                        yqhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_tybhb);
                        yqhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        yqhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        yqhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        yqhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        yqhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        yqhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        yqhbchbViewHolder.btn_yq_chb.setVisibility(View.GONE);


                        break;
                    // Already used: img_wd_hb_hasused background, button hidden.
                    case "2":
                        //2：已使用
                        yqhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_hasused);
                        yqhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        yqhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        yqhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        yqhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        yqhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        yqhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        yqhbchbViewHolder.btn_yq_chb.setVisibility(View.GONE);


                        break;
                    // Expired: img_wd_hb_timeout background, button hidden.
                    case "3":
                        //3：已过期
                        yqhbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_timeout);
                        yqhbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        yqhbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpAmount));
                        yqhbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        yqhbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        yqhbchbViewHolder.hb_cash_end.setVisibility(View.GONE);
                        yqhbchbViewHolder.hb_cashQJBZ.setVisibility(View.GONE);
                        yqhbchbViewHolder.btn_yq_chb.setVisibility(View.GONE);


                        break;
                }
                break;
            // Type 4 binds a floor-to-top range like type 2 but without a day limit; its own
            // img_wd_hb_jthb background covers statuses "0" and "1".
            case 4:
                switch (getItem(position).rpStatus){
                    // Not yet used: img_wd_hb_jthb background and the only status that shows
                    // btn_jt_chb.
                    case "0":
                        //0：未使用
                        jthbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_jthb);
                        jthbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        // rpFloor and rpTop pass through StringUtils.quchudouhao; hb_cash_end is
                        // not hidden in any type 4 status.
                        jthbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        jthbchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        jthbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        jthbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        // Shown here and reset to GONE in the other three statuses so that
                        // recycled type 4 rows start from the right state.
                        jthbchbViewHolder.btn_jt_chb.setVisibility(View.VISIBLE);


                        break;
                    // Within the period of use: same background and texts as not yet used, button
                    // hidden.
                    case "1":
                        //1：使用期内
                        jthbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_jthb);
                        jthbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        jthbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        jthbchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        jthbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        jthbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                      jthbchbViewHolder.btn_jt_chb.setVisibility(View.GONE);


                        break;
                    // Already used: img_wd_hb_hasused background, button hidden.
                    case "2":
                        //2：已使用
                        jthbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_hasused);
                        jthbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        jthbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        jthbchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        jthbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        jthbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        jthbchbViewHolder.btn_jt_chb.setVisibility(View.GONE);


                        break;
                    // Expired: img_wd_hb_timeout background, button hidden.
                    case "3":
                        //3：已过期
                        jthbchbViewHolder.hb_bgimg.setBackgroundResource(R.mipmap.img_wd_hb_timeout);
                        jthbchbViewHolder.hb_type_name.setText(mRedPacketDatas.get(position).rpName);
                        jthbchbViewHolder.hb_cash_start.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpFloor));
                        jthbchbViewHolder.hb_cash_end.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpTop));
                        jthbchbViewHolder.hb_desc_tz.setText(StringUtils.quchudouhao(mRedPacketDatas.get(position).rpLimit));
                        jthbchbViewHolder.hb_yxq.setText(mRedPacketDatas.get(position).rpTime);
                        jthbchbViewHolder.btn_jt_chb.setVisibility(View.GONE);


                        break;
                }
                break;
        }



        // Returns the row to show, either freshly inflated or the recycled one, now carrying this
        // entry's data.
        return convertView;
    }

    /**
     * Holder for type 0 rows; being static, it keeps no reference to the adapter and only caches
     * child views of one inflated row, held for as long as that row's tag holds it.
     */
    static class DXHBCHBViewHolder{

        public TextView hb_type_name;
        /**
         * Filled from the tv_cashQJBS view and only ever hidden during binding, never given text.
         */
        public TextView hb_cashQJBZ;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_desc_tz;
        public TextView hb_yxq;
        /**
         * Container whose visibility marks the not-yet-used status in type 0 rows.
         */
        public LinearLayout btn_yq_chb;
        /**
         * The row container whose background image encodes the packet status.
         */
        public LinearLayout hb_bgimg;
    }
    /**
     * Holder for type 1 rows; it has one amount field instead of a start and end pair.
     */
    static class XSZXLJSYViewHolder{

        public TextView hb_type_name;
        public TextView hb_cash;
        public TextView hb_desc;
        public TextView hb_yxq;
        /**
         * Container shown only for not-yet-used type 1 entries.
         */
        public LinearLayout btn_use_xshb;
        public LinearLayout hb_bgimg;
    }
    /**
     * Holder for type 2 rows; hb_desc_day is the field that sets it apart from the type 4 holder.
     */
    static class SJCHBViewHolder{

        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_desc_tz;
        public TextView hb_desc_day;
        public TextView hb_yxq;
        /**
         * Container shown only for not-yet-used type 2 entries.
         */
        public LinearLayout btn_jyb_chb;
        public LinearLayout hb_bgimg;
    }
    /**
     * Holder for type 3 rows; it has the same fields as the type 0 holder but is cast from views
     * inflated from a different layout.
     */
    static class YQHBCHBViewHolder{

        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_cashQJBZ;
        public TextView hb_desc_tz;
        public TextView hb_yxq;
        /**
         * Container shown only for not-yet-used type 3 entries.
         */
        public LinearLayout btn_yq_chb;
        public LinearLayout hb_bgimg;
    }
    /**
     * Holder for type 4 rows, which are also used for any rpType outside "0" to "3".
     */
    static class JTHBCHBViewHolder{

        public TextView hb_type_name;
        public TextView hb_cash_start;
        public TextView hb_cash_end;
        public TextView hb_desc_tz;
        public TextView hb_yxq;
        /**
         * Container shown only for not-yet-used type 4 entries.
         */
        public LinearLayout btn_jt_chb;
        public LinearLayout hb_bgimg;
    }

}
