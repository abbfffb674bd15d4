/*
 * Shows the details of one message. initView inflates the layout, sets up the title bar and reads
 * the launching intent's extras. It then POSTs msgTextId with msgType 1 to msg/getMsgInfo straight
 * away. The reply is cleaned by StringUtils.processJSON and parsed by Gson into GetMsgInfoBean. On
 * result 200 the text, send time and title from its Msg fill the three text views; any other
 * result shows resultMsg in a toast. The title-bar button and the hardware back key both finish
 * the activity with the same reverse animation pair.
 */
package cn.jalvefen.dslc.activity.WD;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.base.BaseActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.WD.GetMsgInfoBean;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    private ImageButton mIBTBack;
    private TextView mMsgText;
    private TextView mMsgTime;
    private TextView mMsgTitle;
    private ImageView ivmsgImage;
    /**
     * Loading overlay. It is hidden only in onSuccess, so after a network failure it stays on
     * screen.
     */
    private FrameLayout fr_loading;
    /**
     * Extras of the launching intent. getMsgInfo reads msgTextId from them.
     */
    private Bundle bundlemsg;

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_center);
        mMsgText = (TextView) findViewById(R.id.tv_msgText);//消息内容
        ivmsgImage = (ImageView) findViewById(R.id.iv_msgImage);//图片
        mMsgTime = (TextView) findViewById(R.id.tv_sendTime);//时间
        mMsgTitle = (TextView) findViewById(R.id.tv_msgTitle);//标题
        fr_loading = (FrameLayout) findViewById(R.id.fr_loading);
        // mIBTBack is assigned only inside initTitleBar, so the listener set in initListener
        // depends on this call having run.
        initTitleBar();
        // This must be assigned before getMsgInfo on the next line, because the request reads
        // msgTextId from it at once.
        bundlemsg = getIntent().getExtras();//获取跳转传来的bundle
        getMsgInfo();
    }

    @Override
    public void initListener() {
        mIBTBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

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

    private void initTitleBar() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("消息详情");
        TextView mTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        mTitleTag.setVisibility(View.INVISIBLE);
        mIBTBack = (ImageButton) findViewById(R.id.ibt_back);
    }

    private void getMsgInfo() {


        RequestParams params = new RequestParams();

        // If msgTextId is absent, Bundle.getString returns null and the string concatenation sends
        // the literal text "null" rather than an empty value.
        params.addBodyParameter("msgTextId", bundlemsg.getString("msgTextId")+ "");//消息编号

        params.addBodyParameter("msgType", "1");

        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST,
                Config.HTTP_URL + "msg/getMsgInfo", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(MessageCenterActivity.this, s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        fr_loading.setVisibility(View.GONE);
                        // The raw body goes through processJSON before Gson parses it. msgBean.Msg
                        // is dereferenced only in the result 200 branch.
                        String processJSON = StringUtils.processJSON(responseInfo.result);
                        System.out.println("getMsgInfo---------" + processJSON);
                        Gson gson = new Gson();
                        GetMsgInfoBean msgBean = gson.fromJson(processJSON, GetMsgInfoBean.class);
                        // Any result other than 200 leaves the views unchanged and shows the
                        // server's resultMsg instead.
                        if (msgBean.result == 200) {
                            System.out.println(msgBean.Msg.msgText + "---" + msgBean.Msg.sendTime + "--" + msgBean.Msg.msgTitle);
                            System.out.println("--------------getMsgInfo获取消息详情成功----------");
                            mMsgText.setText(msgBean.Msg.msgText);//msgText为消息文字text
                            mMsgTime.setText(msgBean.Msg.sendTime);//sendTime为 发送时间
                            mMsgTitle.setText(msgBean.Msg.msgTitle);//msgTitle为消息标题
                            BitmapUtils bitmapUtils = new BitmapUtils(MessageCenterActivity.this);
                        } else {
                            Toast.makeText(MessageCenterActivity.this, msgBean.resultMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Back is handled here first, then the event is still passed to the superclass and its return
     * value is used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
