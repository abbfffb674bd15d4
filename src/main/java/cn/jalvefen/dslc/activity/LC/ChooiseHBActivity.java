/*
 * Shows a list of red packets passed in by the caller and returns the one the user taps. initView
 * reads the serialized list under "redPacket" and the string under "calString" from the launching
 * intent's extras, and binds the list to SelectRedPacketAdapter. onItemClick reads the same list
 * by position, sends the chosen packet's id, rpTop and rpFloor back with result code 1, adds the
 * unchanged calString, and finishes. Leaving by the back button or back key finishes without
 * setting a result in this class.
 */
package cn.jalvefen.dslc.activity.LC;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.SelectRedPacketAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.domain.LC.GetUserRedListBean;

import java.util.ArrayList;

public class ChooiseHBActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageButton mIBTBack;
    private TextView mTitleTag;
    private ArrayList<GetUserRedListBean.RedPacketEntity> mRedPacketDatas;
    private ListView mListView;
    /**
     * Result code set by onItemClick. A caller must check for 1, not for Activity.RESULT_OK, which
     * is -1.
     */
    public static final int RESULT_CODE = 1;
    public String calString;
    @Override
    public void initView() {
        setContentView(R.layout.activity_chooise_hb);

        mListView = (ListView) findViewById(R.id.mListView);

        initTitleBar();

        Bundle bundle = this.getIntent().getExtras();
        // Unchecked cast: the caller must put an ArrayList of RedPacketEntity under "redPacket".
        // getExtras returns null when the intent carries no extras, so extras are required.
        mRedPacketDatas = (ArrayList<GetUserRedListBean.RedPacketEntity>) bundle.getSerializable("redPacket");
        mListView.setAdapter(new SelectRedPacketAdapter(getApplication(), mRedPacketDatas));
        // Not shown on screen; it is kept only so onItemClick can hand it back to the caller with
        // the selection.
        calString = bundle.getString("calString");
    }

    @Override
    public void initListener() {

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back://返回上一层界面
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVTitle.setText("选择红包");
        mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.GONE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }

    /**
     * 事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回上一层界面
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 红包列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // position is used as an index into mRedPacketDatas, the same list given to the adapter,
        // so the rows and the entries must line up one to one.
        intent.putExtra("redPacketId", mRedPacketDatas.get(position).id);
        System.out.println("选择的红包id-------------"+mRedPacketDatas.get(position).id);
        intent.putExtra("rpTop", mRedPacketDatas.get(position).rpTop);
        intent.putExtra("rpFloor", mRedPacketDatas.get(position).rpFloor);
        intent.putExtra("calString", calString);
        // The result carries redPacketId, rpTop, rpFloor and calString. finish then returns
        // control to the caller, which receives this intent as its activity result.
        setResult(RESULT_CODE, intent);
        finish();
    }
}
