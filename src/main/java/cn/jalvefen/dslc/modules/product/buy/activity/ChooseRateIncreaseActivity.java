/*
 * Lets the user pick one rate-increase coupon from a list handed over by the previous screen.
 * initVariables reads the list from the "rateincrease" extra. loadData sorts that list in place
 * and shows it, or shows the status image when it is empty. A tap returns the chosen coupon's
 * welfare id and incrMoney with RESULT_OK and closes the screen. loadData and the click handler
 * both read the list set in initVariables, so that step must run first.
 */
package cn.jalvefen.dslc.modules.product.buy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.modules.product.buy.adapter.ChooseRateIncreaseListAdapter;
import cn.jalvefen.dslc.modules.product.buy.entity.GetChooseMyIncreaseListBean;

import java.util.Collections;
import java.util.List;

public class ChooseRateIncreaseActivity extends BaseActivity {
    private static final String TAG = ChooseRateIncreaseActivity.class.getSimpleName();
    private TextView mTvTitle, mTvTitleTag;
    private ImageView tagStatusIv;
    private ListView mLvRateIncreaseList;
    private List<GetChooseMyIncreaseListBean.IncreaseBean> mIncreaseDatas;

    @Override
    protected void initVariables() {
        super.initVariables();

        // Callers must supply this extra, because loadData calls isEmpty on the list without a
        // null check.
        mIncreaseDatas = (List<GetChooseMyIncreaseListBean.IncreaseBean>) getIntent().getSerializableExtra("rateincrease");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_rate_increase);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        tagStatusIv = (ImageView) findViewById(R.id.iv_status_tag);
        mLvRateIncreaseList = (ListView) findViewById(R.id.lv_rateincreaselist);

        mLvRateIncreaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the same sorted list the adapter shows, so the returned
                // coupon is the row that was tapped.
                intent.putExtra("rateincreasetId", mIncreaseDatas.get(position).getWelfareId());
                intent.putExtra("rateincreaseInvestMoney", mIncreaseDatas.get(position).getIncrMoney());
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);

            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("可用加息券");
        // INVISIBLE keeps the tag's space in the title bar while hiding it.
        mTvTitleTag.setVisibility(View.INVISIBLE);

        if (!mIncreaseDatas.isEmpty()) {
            tagStatusIv.setVisibility(View.GONE);
            // The sort relies on IncreaseBean's own ordering and reorders the list in place. That
            // in-place order is what keeps the adapter rows and the click positions aligned.
            Collections.sort(mIncreaseDatas);
            if (!mIncreaseDatas.isEmpty()) {
                ChooseRateIncreaseListAdapter getRateIncreaseListAdapter = new ChooseRateIncreaseListAdapter(this, mIncreaseDatas);
                mLvRateIncreaseList.setAdapter(getRateIncreaseListAdapter);
                getRateIncreaseListAdapter.notifyDataSetChanged();
            }

        } else {
            // Shown only when no coupons were passed, as the empty-list indicator.
            tagStatusIv.setVisibility(View.VISIBLE);
        }

    }
}
