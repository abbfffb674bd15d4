/*
 * Lets the user pick one red packet from a list passed in under the "packetlist" extra. initViews
 * attaches a click handler, and loadData sorts the list in place and shows it, or shows the status
 * image when it is empty. A tap returns the packet's welfare id and its money as a whole number
 * with RESULT_OK, then finishes with the "previous" animation. initVariables must fill the list
 * before loadData or any tap reads it.
 */
package cn.jalvefen.dslc.modules.product.buy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.modules.product.buy.adapter.ChooseRedPacketListAdapter;
import cn.jalvefen.dslc.modules.product.buy.entity.GetChooseMyRedPacketListBean;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class ChooseRedPacketActivity extends BaseActivity {
    private static final String TAG = ChooseRedPacketActivity.class.getSimpleName();

    private ImageView tagStatusIv;
    private TitleBar titleBar;
    private ListView mLvRedpackeList;

    private List<GetChooseMyRedPacketListBean.RedPacketBean> mRedPacketDatas;

    @Override
    protected void initVariables() {
        super.initVariables();
        // The cast is unchecked. loadData dereferences the list, so the extra must be present.
        mRedPacketDatas = (List<GetChooseMyRedPacketListBean.RedPacketBean>) getIntent().getSerializableExtra("packetlist");

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_red_packet);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        tagStatusIv = (ImageView) findViewById(R.id.iv_status_tag);
        mLvRedpackeList = (ListView) findViewById(R.id.lv_redpacketlist);

        mLvRedpackeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("redpacketId", mRedPacketDatas.get(position).getWelfareId());
                // intValue drops any fractional part, so a packet worth 10.8 comes back as 10.
                intent.putExtra("redpacketInvestMoney", new BigDecimal(mRedPacketDatas.get(position).getRedPacketMoney()).intValue());

                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("可用红包");

        if (!mRedPacketDatas.isEmpty()) {
            // Sorting in place uses RedPacketBean's ordering. The adapter and the click handler
            // share this list, so row positions match list indexes.
            Collections.sort(mRedPacketDatas);
            if (!mRedPacketDatas.isEmpty()) {
                tagStatusIv.setVisibility(View.GONE);
                ChooseRedPacketListAdapter getRedPacketListAdapter = new ChooseRedPacketListAdapter(this, mRedPacketDatas);
                mLvRedpackeList.setAdapter(getRedPacketListAdapter);
                getRedPacketListAdapter.notifyDataSetChanged();
            }

        } else {
            tagStatusIv.setVisibility(View.VISIBLE);
        }

    }
}
