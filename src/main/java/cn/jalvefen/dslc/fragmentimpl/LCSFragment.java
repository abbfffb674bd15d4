/*
 * Runs a registration form with a phone number, an SMS code, a password entered twice, an image
 * chosen from the gallery and a terms checkbox. Every click first reads all four text fields and
 * then dispatches on the view id. The code button checks the phone, starts a 60-second TimeCount
 * and POSTs getSmsCode. The image row opens the gallery, and onActivityResult stores the chosen
 * path in ImgData and file. The register button runs a chain of checks, each showing a toast on
 * failure, and then calls register(). A 200 result stores the phone and user id in shared
 * preferences, opens SMRZActivity and finishes the host activity.
 */
package cn.jalvefen.dslc.fragmentimpl;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.activity.WD.SMRZActivity;
import cn.jalvefen.dslc.config.Config;
import cn.jalvefen.dslc.domain.RLCF.GetSmsCode;
import cn.jalvefen.dslc.domain.RLCF.UserRegister;
import cn.jalvefen.dslc.utils.GetPathUri4kitk;
import cn.jalvefen.dslc.common.utils.MyHttpUtils;
import cn.jalvefen.dslc.utils.SharedPreferencesUtils;
import cn.jalvefen.dslc.common.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * @describe: 理财师注册界面
 */
public class LCSFragment extends Fragment implements View.OnClickListener {

    private Button mGetYzm;
    private TextView mFxtsBook;
    private EditText mEtCheckcode,mPhone;
    private TextView mPhotoPath;
    private LinearLayout mllGetMpPath;
    /**
     * This is replaced by a new countdown on each valid code request.
     */
    private TimeCount time;
    private CheckBox mChkZc;
    private Button mBtRegister;
    private String mCheckcodeValue;
    private EditText mEtPwd, mEtRePwd;
    private String mPwdValue, mRePwdValue;
    private String mPhoneValue;
    /**
     * The chosen image as a File, sent as the ImgData body part by register(). It is set only in
     * onActivityResult.
     */
    private File file;
    /**
     * Request code that onActivityResult matches to recognise the gallery result.
     */
    private final int REQUEST_LOCAL = 1;
    /**
     * Path resolved from the chosen image URI. Register requires it to be non-empty.
     */
    private String ImgData;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container supplies layout params, and false leaves attaching the view to the
        // fragment manager.
        View contextView = inflater.inflate(R.layout.fragment_lcs_register, container, false);

        mFxtsBook = (TextView) contextView.findViewById(R.id.tv_fxtsBook);
        mBtRegister = (Button) contextView.findViewById(R.id.bt_register);
        mChkZc = (CheckBox) contextView.findViewById(R.id.cbk_zc);
        mGetYzm = (Button) contextView.findViewById(R.id.ll_getlcsYZM);
        mPhone = (EditText) contextView.findViewById(R.id.et_phone);
        mEtCheckcode = (EditText) contextView.findViewById(R.id.et_checkcode);
        mllGetMpPath = (LinearLayout) contextView.findViewById(R.id.ll_getlcsMP);
        mPhotoPath = (TextView) contextView.findViewById(R.id.tv_photoPath);
        mEtPwd = (EditText) contextView.findViewById(R.id.et_pwd);
        mEtRePwd = (EditText) contextView.findViewById(R.id.et_repwd);

        // All five views share this listener, and onClick tells them apart by id.
        mllGetMpPath.setOnClickListener(this);
        mFxtsBook.setOnClickListener(this);
        mGetYzm.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
        mChkZc.setOnClickListener(this);
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // The fields are read on every click, before the switch. This lets register() and
        // getCheckCode() use the values from the click that triggered them.
        mCheckcodeValue = mEtCheckcode.getText().toString();
        mPwdValue = mEtPwd.getText().toString();
        mRePwdValue = mEtRePwd.getText().toString();
        mPhoneValue = mPhone.getText().toString();
        switch (v.getId()) {
            case R.id.ll_getlcsYZM:
                if (!TextUtils.isEmpty(mPhoneValue)) {


                    if (StringUtils.isMobileNO(mPhoneValue)){
                        // 60000 ms in 1000 ms steps. onTick shows the seconds left by integer
                        // division, so 45500 ms left reads "45s".
                        time = new TimeCount(60000, 1000);
                        time.start();
                        // The timer starts before the request is sent, so the button stays locked
                        // for the full countdown even if the request fails.
                        getCheckCode();

                    }else{


                        Toast.makeText(getActivity(),"手机号格式错误",Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(getActivity(), "请输入手机号码" + mPhoneValue, Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.ll_getlcsMP://跳转至图库、文件夹

                // ACTION_PICK on the external image store. The chosen item comes back in
                // onActivityResult under REQUEST_LOCAL.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, REQUEST_LOCAL);

                break;
            case R.id.cbk_zc:
                // Checking the box turns the button red and clickable, while unchecking only turns
                // it grey. The register branch checks isChecked again, so an unchecked box still
                // stops registration with a toast.
                if (mChkZc.isChecked()) {
                    mBtRegister.setBackgroundColor(Color.rgb(223, 74, 67));
                    mBtRegister.setClickable(true);
                } else {
                    mBtRegister.setBackgroundColor(Color.rgb(123,123,123));
                }

                break;

            case R.id.tv_fxtsBook:
                Intent lcs = new Intent(getActivity(), StaticHtmlActivity.class);
                // StaticHtmlActivity receives the page URL and a title as extras.
                lcs.putExtra("url", Config.HTML_URL + "protoco_financialServes.html");
                lcs.putExtra("title", "大圣理财平台理财师服务协议");
                startActivity(lcs);
                getActivity().overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.bt_register:
                // The checks run in a fixed order: phone present, phone format, code present, both
                // passwords present, passwords equal, StringUtils.isPwd, image chosen, terms
                // accepted. Only the first check that fails shows its toast.
                if (TextUtils.isEmpty(mPhoneValue)) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                if (StringUtils.isMobileNO(mPhoneValue)){
                    if (TextUtils.isEmpty(mCheckcodeValue)) {
                        Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(mPwdValue) || TextUtils.isEmpty(mRePwdValue)) {
                            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (mPwdValue.equals(mRePwdValue)) {
                                if (StringUtils.isPwd(mPwdValue)) {
                                  if (!TextUtils.isEmpty(ImgData)){
                                      if (mChkZc.isChecked()) {
                                          register();
                                      } else {
                                          Toast.makeText(getActivity(), "请同意平台服务条款", Toast.LENGTH_SHORT).show();
                                      }

                                  }else{
                                      Toast.makeText(getActivity(), "请上传名片", Toast.LENGTH_SHORT).show();
                                  }


                                } else {
                                    Toast.makeText(getActivity(), "6~20位字符，至少包含字母和数字两种", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }else{
                    Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                }

                }
                break;
        }
    }

    private void register() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", mPhoneValue);
        params.addBodyParameter("smsCode", mCheckcodeValue);
        params.addBodyParameter("password", mPwdValue);
        // The File object is passed here, not the ImgData path string.
        params.addBodyParameter("ImgData",file);
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "register", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Returns early if the fragment has been detached, because the toasts and
                // preferences below need the activity.
                if (getActivity() == null) {
                    return;
                }
                String temp = StringUtils.processJSON(responseInfo.result);
                Gson gson = new Gson();
                UserRegister userRegister = gson.fromJson(temp, UserRegister.class);
                if (userRegister.result==200){
                    SharedPreferencesUtils.putString("userPhone",mPhoneValue,getActivity());
                    // userId is stored as a string under user_login_id.
                    SharedPreferencesUtils.putString("user_login_id", userRegister.userId + "",getActivity());
                    Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), SMRZActivity.class));
                    // Finishing the host means going back from SMRZActivity skips this form.
                    getActivity().finish();
                }else{
                    // Any result other than 200 shows the server's resultMsg.
                    Toast.makeText(getActivity(),userRegister.resultMsg,Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A null data, as on a cancelled pick, leaves the previous
        // image unchanged.
        switch (requestCode) {
            case REQUEST_LOCAL:
                if (data != null) {
                    Uri uri = data.getData();
                    // GetPathUri4kitk turns the content URI into a path string, which then backs
                    // both ImgData and file.
                    ImgData = GetPathUri4kitk.getPath(getActivity(), uri);
                    file = new File(ImgData);
                    // The label shows StringUtils.subStringMP of the path rather than the full
                    // path.
                    mPhotoPath.setText(StringUtils.subStringMP(ImgData));
                }

                break;

        }
    }

    private void getCheckCode() {
        RequestParams params = new RequestParams();
        // The phone and msgType "1" are sent as query-string parameters of a POST.
        params.addQueryStringParameter("phone", mPhoneValue);
        params.addQueryStringParameter("msgType", "1");
        MyHttpUtils.getUtils().send(HttpRequest.HttpMethod.POST, Config.HTTP_URL + "getSmsCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                String temp = StringUtils.processJSON(responseInfo.result);
                System.out.println("LCS----getSmsCode-----" + temp);
                Gson gson = new Gson();
                GetSmsCode getSmsCode = gson.fromJson(temp, GetSmsCode.class);
                // Only codes 200 and 300 show a toast. Any other code is silent.
                if (getSmsCode.result == 200) {
                    Toast.makeText(getActivity(), "获取验证码成功", Toast.LENGTH_SHORT).show();
                } else if (getSmsCode.result == 300) {
                    Toast.makeText(getActivity(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /*
            * 验证码倒计时
            */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//倒计时完成调用的方法
            // When the countdown ends, the button gets back its label, outline, red text and
            // clickability.
            mGetYzm.setText("获取验证码");
            mGetYzm.setBackgroundResource(R.drawable.shape_rb_round_line);
            mGetYzm.setTextColor(Color.rgb(223, 74, 67));
            mGetYzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//倒计时过程中调用的方法
            // Each tick disables the button again and greys it, and the label shows the remaining
            // seconds.
            mGetYzm.setClickable(false);
            mGetYzm.setTextColor(Color.WHITE);
            mGetYzm.setBackgroundColor(Color.GRAY);
            mGetYzm.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }


}
