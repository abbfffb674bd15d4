/*
 * Lists financial planners fetched from index/getIndexFinPlannerList and opens LCSDetailActivity
 * for the one tapped. initView binds the ListView first and then calls initTitleBar, which also
 * sends the request, so the list view exists before the callback sets its adapter. On a 200 result
 * with a non-empty User list, mDatas is kept and shown through LcsAdapter; an empty list, another
 * code or a network failure shows a toast instead. onItemClick copies the tapped planner's fields
 * from mDatas into a bundle for the detail screen.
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
import cn.jalvefen.dslc.adapter.WD.LcsAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.IndexFinPlannerListBean;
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

/**
 * 类名：理财师列表
 */

public class LCSListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ImageButton mIBTBack;
    private ListView mLvLcsList; // 理财师列表
    /**
     * Null until the first successful response. Rows can only be clicked once an adapter is set,
     * and that happens only when this list is non-empty.
     */
    private ArrayList<IndexFinPlannerListBean.UserEntity> mDatas; // 理财师列表数据

    @Override
    public void initView() {
        setContentView(R.layout.activity_lcslist);

        mLvLcsList = (ListView) findViewById(R.id.lv_lcslist);

        // 初始化标题栏
        initTitleBar();
    }

    /**
     * Besides filling in the title bar, this starts the planner-list request, so the request goes
     * out as soon as initView runs.
     */
    private void initTitleBar(){
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("理财师列表");

        TextView mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTvTitleTag.setVisibility(View.INVISIBLE);

        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);

        // 请求理财师列表
        getIndexFinPlannerList();
    }

    @Override
    public void initListener() {
        mLvLcsList.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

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

    private void getIndexFinPlannerList() { // 获取理财师列表
        // Fixed to the first page; this code requests no later pages.
        int curPage = 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("curPage",curPage+"");
        MyHttpUtils.getUtils().send(
                HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "index/getIndexFinPlannerList",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("理财师列表---------" + temp);
                        Gson gson = new Gson();
                        IndexFinPlannerListBean lcsListBean = gson.fromJson(temp, IndexFinPlannerListBean.class);
                        if (lcsListBean.result == 200) {
                            mDatas = lcsListBean.User;
                            // isEmpty requires the parsed User field to be present in the
                            // response; a missing field leaves mDatas null.
                            if (!mDatas.isEmpty()){
                                mLvLcsList.setAdapter(new LcsAdapter(LCSListActivity.this.getApplication(),mDatas));
                            }else {
                                Toast.makeText(LCSListActivity.this, "理财师列表为空", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(LCSListActivity.this, lcsListBean.resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // s is the failure message supplied by the HTTP callback and is shown
                        // as-is.
                        Toast.makeText(LCSListActivity.this.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The planner id is also stored as an int preference under lcsId.
        SharedPreferencesUtils.putInt("lcsId",mDatas.get(position).id,getApplicationContext());
        Intent intent = new Intent(LCSListActivity.this.getApplication(),LCSDetailActivity.class);
        Bundle bundle = new Bundle();
        // The int id is turned into a string, for example 42 becomes "42", because
        // LCSDetailActivity reads every extra with getString.
        bundle.putString("lcsId",mDatas.get(position).id+"");
        bundle.putString("userRealname",mDatas.get(position).userRealname);
        bundle.putString("avatarImg",mDatas.get(position).avatarImg);
        bundle.putString("inviteCode",mDatas.get(position).inviteCode);
        bundle.putString("city",mDatas.get(position).city);
        bundle.putString("serCount",mDatas.get(position).serCount);
        bundle.putString("totalAmount",mDatas.get(position).totalAmount);
        bundle.putString("totalProfit",mDatas.get(position).totalProfit);
        bundle.putString("resume",mDatas.get(position).resume);
        // finUserId carries the same id and is what LCSDetailActivity.applyFinanciers posts as its
        // request parameter.
        bundle.putString("finUserId",mDatas.get(position).id + "");
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in,R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
