/*
 * A menu detail pager whose initView inflates jx_pager with the pager's activity and finds four
 * TextViews for annual yield, period, remaining money and minimum amount. This class assigns no
 * text to them, and initView returns the inflated view.
 */
package cn.jalvefen.dslc.menudetailimpl.JX;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseMenuDetailPager;

public class JXMenuDetailPager extends BaseMenuDetailPager {


    private View view;

    private TextView tv_productAnnualYield;
    private TextView tv_productPeriod;
    private TextView tv_residueMoney;
    private TextView tv_productAmountMin;

    /**
     * Hands the activity to BaseMenuDetailPager, and initView later reads it as gActivity to
     * inflate the layout.
     */
    public JXMenuDetailPager(Activity gActivity) {
        super(gActivity);
    }

    @Override
    public View initView() {
        View view = View.inflate(gActivity, R.layout.jx_pager, null);

        tv_productAnnualYield = (TextView) view.findViewById(R.id.tv_productAnnualYield);
        tv_productPeriod = (TextView)view.findViewById(R.id.tv_productPeriod);
        tv_residueMoney =(TextView)view.findViewById(R.id.tv_residueMoney);
        tv_productAmountMin =(TextView) view.findViewById(R.id.tv_productAmountMin);

        return view;
    }



}
