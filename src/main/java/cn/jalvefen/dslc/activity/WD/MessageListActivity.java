/*
 * Shows the message centre list. On data load and on every resume it posts a request for type 1
 * messages, parses the reply with Gson and fills the ListView through a new MsgCenterAdapter. The
 * fetched entries are kept in mDatas. The item click handler reads mDatas by position and passes
 * the chosen message's msgTextId to MessageCenterActivity. A non-200 result shows the server's
 * resultMsg as a toast, and an empty list shows a notice toast.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.MsgCenterAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.WDMsgCenterBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 消息中心列表
 */
public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageButton mIBTBack;
    private TextView mTitle;
    private TextView mTitleTag;
    private ListView mMsgList;
    private WDMsgCenterBean msgList;
    /**
     * Holds the entries from the latest successful reply. List positions index into this list, so
     * it is replaced together with the adapter.
     */
    private ArrayList<WDMsgCenterBean.MsgEntity> mDatas;
    private MsgCenterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_list);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mMsgList = (ListView) findViewById(R.id.mMsgList);


    }

    @Override
    public void initListener() {
        // Uses views found in initView, so initView must run first or these calls fail on null.
        mIBTBack.setOnClickListener(this);
        mMsgList.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mTitle.setText("消息中心");
        mTitleTag.setVisibility(View.INVISIBLE);

        getMsgList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list again each time the screen returns to the foreground, for example when
        // coming back from a message's detail screen. Each reply builds a fresh adapter.
        getMsgList();
    }

    @Override
    public void processClick(View v) {

        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getMsgList() {

        RequestParams params = new RequestParams();

        params.addBodyParameter("sendUserId", "");

        params.addBodyParameter("msgType", "1");

        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "msg/getMsgList", params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String processJSON = StringUtils.processJSON(responseInfo.result);
                        System.out.println("getMsgList-------------------" + processJSON);
                        Gson gson = new Gson();
                        msgList = gson.fromJson(processJSON, WDMsgCenterBean.class);// 根据Json串得到WDMsgCenterBean实体类
                        // Only result code 200 counts as success. Any other code shows the
                        // server's resultMsg text.
                        if (msgList.result == 200) {

                            mDatas = msgList.Msg;
                            if (!mDatas.isEmpty()) {
                                // A new adapter is built for each reply instead of updating the
                                // old one, so the list shows exactly the entries now in mDatas.
                                mAdapter = new MsgCenterAdapter(getApplicationContext(), mDatas);
                                mAdapter.notifyDataSetChanged();
                                mMsgList.setAdapter(mAdapter);
                            } else {
                                Toast.makeText(MessageListActivity.this, "没有历史消息", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(MessageListActivity.this, msgList.resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // The id is turned into text by string concatenation, and MessageCenterActivity receives
        // it under the key msgTextId. Position maps straight into mDatas because the adapter was
        // built from that same list.
        bundle.putString("msgTextId", mDatas.get(position).msgTextId + "");//消息编号
        Intent intent = new Intent(getApplicationContext(), MessageCenterActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out); //打开过渡动画效果
    }
}
