/*
 * Lets the user enter a delivery address and post it to the server, then moves to a confirmation
 * screen. loadData fills the field from the locally cached "address" value, and it relies on
 * initViews having run first because it uses titleBar. A text watcher enables the save button only
 * while the field has text and keeps the text to 60 characters. A click posts the address with the
 * cached token. On a 200 result the address is written back to the cache, which the confirmation
 * screen then displays.
 */
package cn.jalvefen.dslc.modules.address;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.BaseEntity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.widget.gesturelock.utils.StringUtil;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址设置/修改
 */

public class AddressSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddressSettingActivity";
    private TitleBar titleBar;
    /**
     * Although typed as a Button, this is the save control: the text watcher toggles whether it
     * can be clicked and which background it shows.
     */
    private Button mLlSaveAddress;
    private EditText mEtAddress;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_address_setting);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        mLlSaveAddress = (Button) findViewById(R.id.ll_save_address);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mLlSaveAddress.setOnClickListener(this);
        // The watcher is attached before loadData calls setText, so a prefilled address also runs
        // the watcher and enables the save button.
        mEtAddress.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleBar.setTitle("地址设置");
        String address = ShareUtils.getString("address");
        // With no cached value only a hint is shown, so the field stays empty and the save button
        // is not enabled by the watcher.
        if (StringUtil.isEmpty(address)) {
            mEtAddress.setHint("请输入您的准确地址...");
        } else {
            mEtAddress.setText(address);
            // Puts the cursor after the prefilled text; a cached value of length 12 gives
            // selection 12.
            mEtAddress.setSelection(address.length());
        }
    }

    /**
     * 保存收货地址
     */
    private void saveAddress(final String address) {
        String url = Constants.saveAddress;
        OkHttpUtils.ResultCallback<String> loadMonkeyDetail = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseEntity getUserInfoBean = getGson().fromJson(response, BaseEntity.class);
                // Only result 200 acts; any other result shows nothing, the screen stays as is and
                // the cache keeps its old value.
                if (200 == getUserInfoBean.getResult()) {
                    Toast.makeText(AddressSettingActivity.this, getUserInfoBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                    ActivityUtils.startActivityLeftOutRightInWithFinish(AddressSettingActivity.this, AddressSettingSuccessActivity.class);
                    // The cached value is what the confirmation screen shows and what this screen
                    // prefills next time.
                    ShareUtils.saveString("address", address);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The token comes from the same local cache and is sent alongside the address as form
        // parameters.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        OkHttpUtils.Param addressValue = new OkHttpUtils.Param("address", address);
        paramsList.add(tokenValue);
        paramsList.add(addressValue);
        OkHttpUtils.post(url, loadMonkeyDetail, paramsList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_save_address:
                String address = mEtAddress.getText().toString();
                // An empty field never triggers a request, even if the click gets through.
                if (!TextUtils.isEmpty(address)) {
                    saveAddress(address);
                }
                break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // Keeps the whole text after the change so afterTextChanged can check its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtAddress.getSelectionStart();
            editEnd = mEtAddress.getSelectionEnd();
            // Non-empty text makes the button clickable and gives it the active background.
            if (temp.length() > 0) {
                mLlSaveAddress.setClickable(true);
                mLlSaveAddress.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                // 超过60个字符时删除刚输入的字符
                if (temp.length() > 60) {
                    // Removes the character just before the cursor: typing a 61st character at the
                    // end gives editStart 61, so delete(60, 61) drops it and the cursor is set to
                    // 60.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    mEtAddress.setText(s);
                    mEtAddress.setSelection(Math.min(tempSelection, mEtAddress.getText().length()));
                }
            } else {
                // Empty text disables the button and switches it to the inactive background.
                mLlSaveAddress.setClickable(false);
                mLlSaveAddress.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
            }
        }
    };
}
