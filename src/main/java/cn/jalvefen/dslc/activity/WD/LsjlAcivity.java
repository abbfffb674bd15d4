/*
 * Shows the user's large-amount top-up history. initView sets up the title bar and binds the
 * ListView, and initData posts the stored login token with page 1 to user/getBigPutOnList. A 200
 * result with a non-empty BigPutOn list is shown through HistoryAdapter. An empty list, another
 * result code or a network failure each produce a toast. Back, from the title button or the device
 * key, finishes with the reverse animation.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.adapter.WD.HistoryAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.BigPutOnListBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class LsjlAcivity extends BaseActivity {
    private ListView mListView;
    private ArrayList<BigPutOnListBean.BigPutOnEntity> mDatas; // 大额充值记录数据集合
    private HistoryAdapter mAdapter; // 大额充值记录列表适配器
    private ImageButton mIBTBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_lsjl);
        initTitleBar();
        mListView = (ListView) findViewById(R.id.mlsjl_listview);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The request is sent on every initData call, and the list is filled only when the
        // response arrives.
        getBigPutOnList();
    }

    private void getBigPutOnList() {
        // An empty string is sent as the token when none has been stored.
        String token = SharedPreferencesUtils.getString("token","",getApplicationContext());
        RequestParams params = new RequestParams();
        // Only the first page is requested.
        params.addBodyParameter("curPage","1");
        params.addBodyParameter("token",token);
        MyHttpUtils.getUtils().send(
                HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "user/getBigPutOnList",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("--------大额充值记录========"+temp);
                        Gson gson = new Gson();
                        BigPutOnListBean bigPutOnListBean = gson.fromJson(temp,BigPutOnListBean.class);
                        // 200 marks success; any other code shows the server's resultMsg.
                        if (bigPutOnListBean.result == 200){
                            mDatas = bigPutOnListBean.BigPutOn;
                            if (!mDatas.isEmpty()){
                                // A new adapter, bound to the application context, is built for
                                // each successful load.
                                mAdapter = new HistoryAdapter(getApplicationContext(),mDatas);
                                // mListView must already have been bound by initView when the
                                // response arrives.
                                mListView.setAdapter(mAdapter);
                            }else{
                                Toast.makeText(LsjlAcivity.this, "交易记录为空", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(LsjlAcivity.this, bigPutOnListBean.resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The details in e and s are not shown; the user sees a fixed message.
                        System.out.print("Net error");
                        Toast.makeText(getApplicationContext(), "Net error", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back:
                finish();
                overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                break;
        }
    }
    private void initTitleBar(){
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("历史记录");

        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);

        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);
    }
    /**
     * 手机后退方法*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Finishes with the reverse slide before the key event reaches the superclass.
                finish();
                overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
