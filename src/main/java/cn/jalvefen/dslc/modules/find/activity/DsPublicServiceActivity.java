/*
 * Shows a pull-to-refresh list of games for the charity page, fetched by a token-authenticated
 * POST and opened in an external viewer when tapped. The list, its adapter and the view share one
 * ArrayList: getData fills it from the response and notifies the adapter, so the view reads it
 * directly. loadData sets the title text and calls getData once; each later pull-to-refresh calls
 * getData again. Tapping a row leads to the login flow when the user is not logged in; otherwise
 * it launches the row's link.
 */
package cn.jalvefen.dslc.modules.find.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.LoginUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.widget.PullToRefreshListView;
import cn.jalvefen.dslc.modules.find.adapter.GetGameListAdapter;
import cn.jalvefen.dslc.modules.find.entity.GetGameListBean;
import cn.jalvefen.dslc.modules.login.entity.UserInfo;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 文件描述：大圣公益平台
 */
public class DsPublicServiceActivity extends BaseActivity {
    private static final String TAG = "DsPublicServiceActivity";
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private PullToRefreshListView mPlServices;
    /**
     * Backing list shared with gameListAdapter; it is changed only in place (clear and addAll) so
     * the adapter keeps the same reference.
     */
    private ArrayList<GetGameListBean.Games> mGameData;
    private GetGameListAdapter gameListAdapter;

    /**
     * Finds the views and wires the adapter and listeners; loadData uses mTvTitle and mTvTitleTag,
     * so this has to run before it.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_ds_public_service);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mPlServices = (PullToRefreshListView) findViewById(R.id.pl_services);
        // The list starts empty and is filled only when getData gets a response with result 200.
        mGameData = new ArrayList<>();
        gameListAdapter = new GetGameListAdapter(getApplicationContext(), mGameData);
        mPlServices.setAdapter(gameListAdapter);

        // A pull refreshes by requesting the whole list again through getData.
        mPlServices.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onrefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                // There is no paging here, so a load-more ends the loading state at once without a
                // request.
                mPlServices.onRefreshAndLoadComplete();
            }
        });

        mPlServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh UserInfo is built on each click, so the login state is read at tap time
                // rather than cached.
                UserInfo userInfo = new UserInfo();
                if (!userInfo.isLogin()) {
                    LoginUtils.toLogin(DsPublicServiceActivity.this);
                } else {
                    // The row position indexes straight into mGameData, the same list the adapter
                    // shows.
                    String link = mGameData.get(position).getLink();
                    Uri uri = Uri.parse(link);
                    // ACTION_VIEW hands the link URI to whichever app handles it, such as a
                    // browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvTitle.setText("大圣公益行");
        // INVISIBLE rather than GONE hides the tag but keeps its space in the title layout.
        mTvTitleTag.setVisibility(View.INVISIBLE);
        getData();
    }

    /**
     * Posts the saved token to the game-list endpoint and, on success, replaces the shown rows
     * with the games in the response.
     */
    public void getData() {
        OkHttpUtils.ResultCallback<String> getgameList = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Parses the raw JSON with the base-class Gson into a GetGameListBean.
                GetGameListBean getGameList = getGson().fromJson(response, GetGameListBean.class);
                LogUtils.d(TAG + "-----getData", response);
                // Only result 200 updates the list; any other code leaves the current rows as they
                // were.
                if (getGameList.getResult() == 200) {
                    // Clearing before addAll replaces rather than appends, so repeated refreshes
                    // do not duplicate rows.
                    mGameData.clear();
                    mGameData.addAll(getGameList.getGames());
                    gameListAdapter.notifyDataSetChanged();
                    // Ends the pull-to-refresh indicator once the new data is in place.
                    mPlServices.onRefreshAndLoadComplete();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        ArrayList<OkHttpUtils.Param> params = new ArrayList<>();
        // The token comes from the value stored under "token" by ShareUtils and is the only
        // request parameter.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        params.add(tokenValue);
        OkHttpUtils.post(Constants.getGameList, getgameList, params);
    }
}
