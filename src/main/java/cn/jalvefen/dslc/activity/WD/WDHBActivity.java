/*
 * Loads the user's red packets from the server and shows them in a list. A tap on an unopened
 * packet either opens it in a bottom popup, or, for packets of type "1", goes to the detail screen
 * of a product of type "3". initView sets up the views and starts the list request. Its response
 * fills redPacketList, the income label and the adapter, and onItemClick later reads that list by
 * row position. Opening a packet hands the amount to mHandler, which writes it into the popup's
 * label; closing the popup restores the window alpha and reloads the list.
 */
package cn.jalvefen.dslc.activity.WD;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.LC.DetailXSLCActivity;
import cn.jalvefen.dslc.adapter.WD.MyRedPacketAdapter;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.LC.HotBean;
import cn.jalvefen.dslc.domain.LC.ProductDetailBean;
import cn.jalvefen.dslc.domain.WD.MyReadPacketListBean;
import cn.jalvefen.dslc.domain.WD.OpenRedPacketBean;
import cn.jalvefen.dslc.common.utils.DslcDES;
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

public class WDHBActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PopupWindow popupWindow;
    private MyRedPacketAdapter myRedPacketAdapter;
    private ListView mListView;
    /**
     * Replaced only when the list request returns 200 with a non-empty list; the same list backs
     * the adapter, so onItemClick's position indexes the row that was tapped.
     */
    private ArrayList<MyReadPacketListBean.RedPacketEntity> redPacketList;
    private String productXstyId;
    /**
     * Text shown in mTvHbsyCash: the response's redPacketIncome after passing it through
     * DslcDES.decode.
     */
    public String money;
    private TextView mTvHbsyCash;
    //红包功能
    private String redPacketId;
    private String rpStatus;
    private String rpAmount;
    /**
     * Written inside the openRedPacket callback and read by mHandler when message 1 is handled.
     */
    private double rpAmountValue;
    /**
     * Rebound to the label of each newly inflated popup before openRedPacket runs, so the amount
     * lands in the popup currently shown.
     */
    private TextView mHBcash;//红包金额
    /**
     * Set by getDataFromNet and read by getXSTYJDetail, which is only called after it is set.
     */
    private String productId;

    @Override
    public void initView() {
        // The layout must be set before any findViewById call below, or they return null.
        setContentView(R.layout.activity_wdhb);
        mTvHbsyCash = (TextView) findViewById(R.id.tv_hbsycash);
        mListView = (ListView) findViewById(R.id.mListView);
        // Assigned before getMyRedPacketList starts, because that request's callbacks hide this
        // frame.
        fr_loading = (FrameLayout) findViewById(R.id.fr_loading);

        initTitleBar();   //初始化titlebar
        getMyRedPacketList();    //获取我的红包列表
    }

    @Override
    public void initListener() {
        // Row taps go to onItemClick; the title bar clicks go to processClick through
        // initTitleBar.
        mListView.setOnItemClickListener(this);

    }

    @Override
    public void initData() {


    }

    @Override
    public void processClick(View v) {
        // Only the back arrow and the title tag are given this activity as click listener, so
        // other ids fall to default.
        switch (v.getId()) {
            case R.id.ibt_back:
                // Closes with the reverse transition, the same pair onKeyDown uses for the back
                // key.
                this.finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);

                break;
            case R.id.tv_title_tag: //titlebar 右部标题点击事件
                Intent intent = new Intent(getApplication(),
                        StaticHtmlActivity.class);
                // StaticHtmlActivity receives the page address as "url" and the heading as
                // "title".
                intent.putExtra("url", Config.HTML_URL + "mi_redbag2.html");
                intent.putExtra("title", "红包说明");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化titleBar 和点击事件
     */
    private void initTitleBar() {
        // titleBar中间标题
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("我的红包");

        //tiltBar 右侧红包说明
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setText("红包说明");
        mTitleTag.setOnClickListener(this);

        // titileBar 左部箭头
        ImageButton mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
        mIBTBack.setOnClickListener(this);

    }

    //与popwindow交互
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.4f dims it while the popup shows, 1.0f
        // restores it in poponDismissListener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread creating the
     * activity. Only message 1 is handled: it shows rpAmountValue through String.valueOf, so an
     * amount of 5 is displayed as "5.0".
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                //设置数据
                mHBcash.setText(String.valueOf(rpAmountValue));
            }
        };
    };

    /**
     * 获取我的红包列表
     */
    private void getMyRedPacketList() {
        // The token saved under "token" (empty if missing) is sent as a POST body parameter.
        String token = SharedPreferencesUtils.getString("token", "", WDHBActivity.this);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        MyHttpUtils.getUtils()
                .send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "user/getMyRedPacketList", params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                fr_loading.setVisibility(View.GONE);
                                Toast.makeText(WDHBActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                //解析JSON
                                String temp = StringUtils.processJSON(responseInfo.result);

                                System.out.println("获取我的红包列表" + temp);
                                Gson gson = new Gson();
                                // The response is cleaned by StringUtils.processJSON and then
                                // parsed with Gson into the list bean.
                                MyReadPacketListBean mMyRedPacketBean = gson.fromJson(temp, MyReadPacketListBean.class);
                                // The loading frame is hidden on result 200 and on failure. On any
                                // other result it stays visible.
                                if (mMyRedPacketBean.result == 200) {
                                    // 数据加载完了 隐藏加载框
                                    fr_loading.setVisibility(View.GONE);

                                    ArrayList<MyReadPacketListBean.RedPacketEntity> redPacket = mMyRedPacketBean.RedPacket;

                                    // On an empty list only resultMsg is toasted; redPacketList,
                                    // the adapter and the income label keep whatever a previous
                                    // load set.
                                    if (!redPacket.isEmpty()) {
                                        redPacketList = redPacket;
                                        money = DslcDES.decode(mMyRedPacketBean.redPacketIncome);
                                        mTvHbsyCash.setText(money);

                                        // Each successful load builds a new adapter over the new
                                        // list and replaces the previous one on the ListView.
                                        myRedPacketAdapter = new MyRedPacketAdapter(getApplication(),
                                                redPacketList);
                                        myRedPacketAdapter.notifyDataSetChanged();
                                        mListView.setAdapter(myRedPacketAdapter);
                                        overridePendingTransition(R.anim.activity_next_in,
                                                R.anim.activity_next_out);
                                    } else {
                                        Toast.makeText(WDHBActivity.this, mMyRedPacketBean.resultMsg, Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
    }

    /**
     * 我的红包 - 开启抢红包方法
     *
     * @param redPacketId
     */
    private void openRedPacket(String redPacketId) {
        // Unlike the list request, the token and packet id go as query string parameters.
        String token = SharedPreferencesUtils.getString("token", "", getApplication());
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("redPacketId", redPacketId);
        params.addQueryStringParameter("token", token);

        MyHttpUtils
                .getUtils()
                .send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "redpacket/openRedPacket", params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {

                                //解析JSON
                                String temp = StringUtils.processJSON(responseInfo.result);

                                Gson gson = new Gson();
                                OpenRedPacketBean openRedPacketBean = gson.fromJson(temp, OpenRedPacketBean.class);

                                // Result 200 shows the amount; results 300 and any other both
                                // toast resultMsg.
                                if (openRedPacketBean.result == 200) {

                                    OpenRedPacketBean.RedPacketEntity redPacket = openRedPacketBean.RedPacket;

                                    // The amount goes to the field first, then message 1 asks
                                    // mHandler to write it into mHBcash.
                                    rpAmountValue = redPacket.rpAmount;
                                    mHandler.sendEmptyMessage(1);


                                } else if (openRedPacketBean.result == 300) {
                                    Toast.makeText(WDHBActivity.this, openRedPacketBean.resultMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(WDHBActivity.this, openRedPacketBean.resultMsg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                            }
                        });
    }

    private FrameLayout fr_loading;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Branches by status and type: rpStatus "0" with rpType "1" starts the product lookup;
        // rpStatus "0" with any other type opens the popup; any other status does nothing. For
        // example, type "2" with status "0" opens the popup, while type "1" with status "1" is
        // ignored.
        if (redPacketList.get(position).rpType.equals("1") && redPacketList.get(position).rpStatus.equals("0")) {
            redPacketId = redPacketList.get(position).id;
            //获取体验券的产品id
            getDataFromNet();
        } else if (redPacketList.get(position).rpStatus.equals("0")) {
            // A fresh popup view is inflated on every tap, with no parent.
            View contentView = LayoutInflater.from(
                    getApplicationContext()).inflate(R.layout.pop_openb_hb, null); // 获取需要填充布局
            mHBcash = (TextView) contentView.findViewById(R.id.tv_hb_cash);
            //开启红包
            openRedPacket(redPacketList.get(position).id);

            // The content view must take focus for its key listener to receive the back key.
            contentView.setFocusable(true); // 这个很重要
            contentView.setFocusableInTouchMode(true);


            // PopupWindow参数：1.布局；2.宽度跟屏幕一样；3.高度自适应；4.可获取焦点
            popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT, true);

            // 指定可触摸
            popupWindow.setTouchable(true);
            // 将popupWindow添加到窗体中.显示在窗口底部居中
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // 设置透明度
            backgroundAlpha(0.4f);
            // 围绕在contentView上，还是利用PopuoWindow的背景图片，如果不设置背景，则点击空区域无法pop消失
            popupWindow.setBackgroundDrawable(new PaintDrawable());
            popupWindow.setFocusable(true);
            // Back key closes the popup and reloads the list. dismiss also runs
            // poponDismissListener, which restores the alpha and calls getMyRedPacketList as well.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // 点击退出键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        getMyRedPacketList();
                        return true;
                    }
                    return false;
                }
            });

            //按下popupwindow 弹框销毁
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any press inside the popup content closes it, just as the back key does.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        getMyRedPacketList();
                        return true;
                    }
                    return false;
                }
            });
            // The listener is set after showAtLocation; it runs on every dismissal, including taps
            // outside the popup.
            popupWindow.setOnDismissListener(new poponDismissListener());
            // Refreshes the adapter already on the list; the row data only changes once
            // getMyRedPacketList reloads it.
            myRedPacketAdapter.notifyDataSetChanged();
        }
    }

    // popupwindow的阴影管理
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // 当弹出层消失后，将显示区域的灰度效果去除
            backgroundAlpha(1.0f);
            // Reloading updates the opened packet's status and the income total from the server.
            getMyRedPacketList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with the reverse animation, then the key is still passed to
        // the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                this.overridePendingTransition(R.anim.activity_previous_in,
                        R.anim.activity_previous_out);

                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 体验券 - 获取详细页
     */
    private void getXSTYJDetail() {
        // productId must already be set by getDataFromNet; this is only called from its success
        // callback.
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", productId);
        MyHttpUtils
                .getUtils()
                .send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductDetail", params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                //解析JSON
                                String temp = StringUtils.processJSON(responseInfo.result);

                                Gson gson = new Gson();
                                ProductDetailBean productDetailBean = gson.fromJson(temp, ProductDetailBean.class);

                                // Only result 200 opens the detail screen; any other result or a
                                // failure leaves the user on the list.
                                if (productDetailBean.result == 200) {
                                    Bundle bundle = new Bundle();

                                    // The Bundle copies the product fields under fixed keys; most
                                    // keys match the field names, but amountMin goes under
                                    // "productAmountMin".
                                    bundle.putString("productId", productDetailBean.Product.productId);
                                    bundle.putString("productDetail", productDetailBean.Product.productDetail);
                                    bundle.putString("residueMoney", productDetailBean.residueMoney);
                                    bundle.putString("buyCount", productDetailBean.buyCount);
                                    bundle.putString("productName", productDetailBean.Product.productName);
                                    bundle.putString("productType", productDetailBean.Product.productType);
                                    bundle.putString("productCode", productDetailBean.Product.productCode);
                                    bundle.putString("productAnnualYield", productDetailBean.Product.productAnnualYield);
                                    bundle.putString("productPeriod", productDetailBean.Product.productPeriod);
                                    bundle.putString("productInterestTypeName", productDetailBean.Product.productInterestTypeName);
                                    bundle.putString("productToaccountTypeName", productDetailBean.Product.productToaccountTypeName);
                                    bundle.putString("productToaccountType", productDetailBean.Product.productToaccountType);
                                    bundle.putString("productYieldDistribTypeName", productDetailBean.Product.productYieldDistribTypeName);
                                    bundle.putString("productAmountMin", productDetailBean.Product.amountMin);
                                    bundle.putString("amountIncrease", productDetailBean.Product.amountIncrease);
                                    bundle.putString("beginTime", productDetailBean.Product.beginTime);
                                    bundle.putString("endTime", productDetailBean.Product.endTime);
                                    bundle.putString("cashTime", productDetailBean.Product.cashTime);

                                    //开始界面跳转
                                    Intent intentXstyDetail = new Intent(WDHBActivity.this, DetailXSLCActivity.class);
                                    intentXstyDetail.putExtras(bundle);
                                    startActivity(intentXstyDetail);
                                    overridePendingTransition(R.anim.activity_next_in,
                                            R.anim.activity_next_out);
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                            }
                        });
    }

    //从网络中获取数据(获取体验券的产品id)
    private void getDataFromNet() {

        // Always asks for the first page, so only products returned on that page are considered.
        int curPage = 1;
        RequestParams params = new RequestParams();
        // Product type "3" is the product list this screen takes its id from.
        params.addBodyParameter("productType", "3");// 产品类型
        params.addBodyParameter("curPage", curPage + "");// 当前页
        MyHttpUtils
                .getUtils()
                .send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "product/getProductList", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    // 从服务器拿到的数据
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 解析json数据
                        String temp = StringUtils.processJSON(responseInfo.result);
                        System.out.println("getProductList--------------" + temp);
                        Gson gson = new Gson();
                        HotBean xszxBean = gson.fromJson(temp, HotBean.class);
                        if (xszxBean.result == 200) {
                            // The first product of the page is used; an empty list ends the chain
                            // without navigation.
                            if (xszxBean.Product.size() != 0) {
                                productId = xszxBean.Product.get(0).productId;
                                // Called only after productId is stored, which getXSTYJDetail
                                // needs for its request.
                                getXSTYJDetail();
                            }
                        }


                    }
                });
    }

}
