/*
 * Shows the full text of one notice or one personal message picked on the list screen. loadData
 * reads a NoticeInfoBean from the hosting activity's intent extra "data". Its contentType decides
 * the request: "notice" posts only the id to the notice endpoint, and any other value posts the
 * stored token plus the id as msgTextId to the message endpoint. The same test decides which
 * response class the JSON is parsed into. A loading dialog built in initView is shown before the
 * post and dismissed in both callbacks.
 */
package cn.jalvefen.dslc.modules.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.message.entity.MessageDetailResponse;
import cn.jalvefen.dslc.modules.message.entity.NoticeDetailResponse;
import cn.jalvefen.dslc.modules.message.entity.NoticeInfoBean;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 公告详情
 */
public class MessageDetailFragment extends BaseFragment {
    private TextView tvmsgcontent,tvmsgtime,tvmsgtitle;
    private TitleBar titlebar;
    private LoadingDialog loadingDialog;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail, null);
        tvmsgcontent = (TextView) view.findViewById(R.id.tv_msg_content);
        tvmsgtime = (TextView) view.findViewById(R.id.tv_msg_time);
        tvmsgtitle = (TextView) view.findViewById(R.id.tv_msg_title);
        titlebar = (TitleBar) view.findViewById(R.id.title_bar);
        titlebar.setTitle("公告详情");
        // loadData shows this dialog, so it has to exist before loadData runs.
        loadingDialog = new LoadingDialog(mActivity);
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadingDialog.show();
        // MessageFragment's row click stores the bean under this same key; for a message row the
        // bean's id already holds the message's msgTextId and contentType is "msg".
        final NoticeInfoBean data = mActivity.getIntent().getParcelableExtra("data");
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // Only personal messages need the user's token; notices are fetched by id alone.
        if (!data.contentType.equals("notice")){
            params.add(new OkHttpUtils.Param("token", ShareUtils.getString("token")));
            params.add(new OkHttpUtils.Param("msgTextId",String.valueOf(data.id)));
        }else{
            params.add(new OkHttpUtils.Param("id",String.valueOf(data.id)));
        }
        // For example, contentType "msg" with id 42 posts token and msgTextId=42 to MESSAGE_INFO,
        // while "notice" with id 42 posts id=42 to getNoticeOne.
        OkHttpUtils.post(data.contentType.equals("notice")? Constants.getNoticeOne: Constants.MESSAGE_INFO, new OkHttpUtils.ResultCallback<String>(){
            @Override
            public void onSuccess(String response){
                LogUtils.i("data","response"+response);
                if (loadingDialog != null) {
                 loadingDialog.dismiss();
                 }
                Gson gson = new Gson();
                // This branch has to match the request branch above, because the two endpoints
                // return differently shaped JSON.
                if (data.contentType.equals("notice")){
                    NoticeDetailResponse noticeDetailResponse = gson.fromJson(response,NoticeDetailResponse.class);
                    // A notice response nests its fields under "notice". If either level is
                    // missing, the views keep their layout defaults.
                    if (noticeDetailResponse != null && noticeDetailResponse.notice != null) {
                        tvmsgcontent.setText(noticeDetailResponse.notice.content);
                        tvmsgtitle.setText(noticeDetailResponse.notice.title);
                        tvmsgtime.setText(noticeDetailResponse.notice.createTime);
                    }
                }else{
                 MessageDetailResponse messageDetailResponse = gson.fromJson(response, MessageDetailResponse.class);
                 // A message response carries msgText, msgTitle and sendTime at the top level, not
                 // nested.
                 if (messageDetailResponse != null) {
                     tvmsgcontent.setText(messageDetailResponse.msgText);
                     tvmsgtitle.setText(messageDetailResponse.msgTitle);
                     tvmsgtime.setText(messageDetailResponse.sendTime);
                 }
                }
            }

            @Override
            public void onFailure(Request request, Exception exception){
                // On failure only the dialog is closed, so the screen stays on its empty layout
                // with no error shown.
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
            }
        }, params);

    }

}
