/*
 * Collects a bank card, opening bank, province and city, reserved phone and SMS code to open or
 * activate a bank custody account, then hands the assembled parameters to a web page activity. On
 * load it fires three independent requests: the bank list, the province list followed by one city
 * request per province in sequence, and the user info whose chinaPnrAcc value decides between the
 * registration path and the activation path. The bank and area pickers open only once their lists
 * have arrived, and text watchers enable the submit button when every field is filled. A
 * successful SMS request stores a sequence value that the submit step later sends along with the
 * code.
 */
package cn.jalvefen.dslc.common.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.entity.AreaCityBean;
import cn.jalvefen.dslc.common.base.entity.AreaProBean;
import cn.jalvefen.dslc.common.base.entity.BankListBean;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.utils.AndroidBug5497Workaround;
import cn.jalvefen.dslc.common.utils.AppKeyBoardMgr;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;
import cn.jalvefen.dslc.modules.mine.money.entity.CunGuanSmsBean;
import cn.jalvefen.dslc.modules.register.ui.LoginCountDown;
import cn.jalvefen.dslc.modules.settings.entity.UserInfoResponse;

import com.bigkoo.pickerview.OptionsPickerView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：绑定银行存管
 */

public class HuiFuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HuiFuActivity";
    private WebView mWvContent;
    private String mTitle;
    private String mUrl;
    private TextView mTvTitle;
    private TextView mTvTitleTag;
    private EditText etBankCard;
    private LinearLayout llChooseBank;
    private TextView etKaiHuBank;
    private LinearLayout llChooseArea;
    private TextView tKaiKaArea;
    private EditText etYuLiuPhone;
    private EditText etYanZhen;
    private LoginCountDown btnCgCheckCode;
    private Button btTrue;

    /**
     * Bank names in the order of the bank list response; null until the bank request succeeds,
     * which keeps the bank picker closed.
     */
    private List<String> bankItems;
    /**
     * Province names; index i here matches index i of options2Items, which holds that province's
     * city names.
     */
    private List<String> options1Items;
    /**
     * Starts empty and grows by one list per completed city request, so its size counts how many
     * provinces have their cities loaded.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    private String cityAreaCode;
    private String areaCode;
    /**
     * City and province codes are looked up in the city and pro maps from the names picked in the
     * area picker, and are sent as areaId and provId.
     */
    private String cityCode;
    private String provinceCode;
    /**
     * Parsed bank list response; its entries pair each bank name with the bank code sent on
     * submit.
     */
    private BankListBean getAreaListBean;
    private AreaCityBean getcityListBean;
    List<AreaProBean> op1Item = new ArrayList<>();
    /**
     * Province name to area code, filled from the province response.
     */
    Map<String, String> pro = new HashMap<>();
    /**
     * City name to area code for the cities of every province in one map, so a city name that
     * appears again replaces the code stored before it.
     */
    Map<String, String> city = new HashMap<>();
    private String tx;
    private String tx1;
    private String yanZhnCode;
    private String cardNumber;
    private String bankCardNumber;
    private String name;
    private String namebank;
    private String chinaPnrAcc;//存管的值
    private List<String> os;
    /**
     * Reserved phone captured when the SMS code is requested and reused on submit.
     */
    private String phone;
    /**
     * Sequence value from a successful SMS request; null until then and sent together with the
     * code on submit.
     */
    private String smsSeq;
    /**
     * Number of provinces, and below it the index of the next province whose cities are fetched;
     * together they drive the chained city requests.
     */
    private int provinceMaxNumber;
    private int provinceNumber;
    /**
     * Set on submit from the bank whose name matches the chosen bank text.
     */
    private String bankCode;
    /**
     * Province response kept so the city chain can read the next province's code by index.
     */
    private AreaProBean getproListBean;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Reads the name and ID number plus an optional bank card number and bank name passed by
        // the caller; without an intent all four stay null.
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            cardNumber = intent.getStringExtra("cardNumber");
            bankCardNumber = intent.getStringExtra("banknumber");
            namebank = intent.getStringExtra("namebank");

            Log.e("拿到身份认证数据", "identity data received");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_huifu);
        //解决输入法顶住内容
        AndroidBug5497Workaround.assistActivity(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        etBankCard = (EditText) findViewById(R.id.et_bank_card);
        llChooseBank = (LinearLayout) findViewById(R.id.ll_choose_bank);
        etKaiHuBank = (TextView) findViewById(R.id.et_kaihu_bank);
        llChooseArea = (LinearLayout) findViewById(R.id.ll_choose_area);
        tKaiKaArea = (TextView) findViewById(R.id.et_kaika_area);
        etYuLiuPhone = (EditText) findViewById(R.id.et_yuliu_phone);
        etYanZhen = (EditText) findViewById(R.id.et_yanzhen);
        btnCgCheckCode = (LoginCountDown) findViewById(R.id.btn_cg_checkcode);
        btTrue = (Button) findViewById(R.id.bt_true);
        // In both branches the card field and bank chooser stay usable; a passed card number or
        // bank name only pre-fills the two views.
        if (TextUtils.isEmpty(bankCardNumber) && TextUtils.isEmpty(namebank)) {
            etBankCard.setEnabled(true);
            llChooseBank.setClickable(true);
        } else {
            etBankCard.setEnabled(true);
            llChooseBank.setClickable(true);
            etBankCard.setText(bankCardNumber);
            etKaiHuBank.setText(namebank);
        }

        // Listeners are attached only after every view has been found, so this call must stay
        // after the findViewById block.
        initListen();
    }

    private void initListen() {
        mTvTitle.setText("开通银行存管");
        mTvTitleTag.setVisibility(View.INVISIBLE);
        llChooseBank.setOnClickListener(this);
        llChooseArea.setOnClickListener(this);
        btnCgCheckCode.setOnClickListener(this);
        btTrue.setOnClickListener(this);
        // Enables submit only when this field's new text and the bank, area, phone and code values
        // are all non-empty; the check runs only on edits to the three watched fields, not when a
        // picker sets the bank or area text.
        etBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etKaiHuBank.getText())
                        && !TextUtils.isEmpty(tKaiKaArea.getText()) && !TextUtils.isEmpty(etYuLiuPhone.getText())
                        && !TextUtils.isEmpty(etYanZhen.getText())) {
                    btTrue.setEnabled(true);
                    // The enabled and disabled states also swap the button background between two
                    // drawables.
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    btTrue.setEnabled(false);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the card watcher, with the phone text as the value being edited.
        etYuLiuPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etKaiHuBank.getText())
                        && !TextUtils.isEmpty(tKaiKaArea.getText()) && !TextUtils.isEmpty(etBankCard.getText())
                        && !TextUtils.isEmpty(etYanZhen.getText())) {
                    btTrue.setEnabled(true);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    btTrue.setEnabled(false);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule again, driven by the SMS code field.
        etYanZhen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etKaiHuBank.getText())
                        && !TextUtils.isEmpty(tKaiKaArea.getText()) && !TextUtils.isEmpty(etBankCard.getText())
                        && !TextUtils.isEmpty(etYuLiuPhone.getText())) {
                    btTrue.setEnabled(true);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                } else {
                    btTrue.setEnabled(false);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
        // The three requests below run independently and may finish in any order; each callback
        // fills only its own fields.
        super.loadData();
        initOptionData();
        getBankListData();
        //获取用户信息：chinaPnrAcc存管的值
        getUsersInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUsersInfo() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                UserInfoResponse getUserInfoBean = getGson().fromJson(response, UserInfoResponse.class);
                // Only a result of 200 stores chinaPnrAcc; a failed request or another result
                // leaves it null, which later selects the registration path in both sendSmsCode
                // and the submit handler.
                if (200 == getUserInfoBean.getResult()) {
                    UserInfoResponse.UserEntity mUserInfo = getUserInfoBean.getUser();
                    chinaPnrAcc = mUserInfo.getChinaPnrAcc();
                    // Logs the value and its length, using 0 when it is null.
                    Log.e("存管用户的值", mUserInfo.getChinaPnrAcc() + ":" + (mUserInfo.getChinaPnrAcc() == null ? 0 : mUserInfo.getChinaPnrAcc().length()));
                } else {
                    ToastUtils.showShortToast(HuiFuActivity.this, getUserInfoBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // The stored login token is the only parameter.
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.getUserInfo, callback, paramsList);
    }

    /**
     * 获取省在获取市
     */
    private void initOptionData() {//获取省的信息
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getproListBean = getGson().fromJson(response, AreaProBean.class);
                // On success records province names and codes, sets provinceMaxNumber and starts
                // the city chain with the first province.
                if (200 == getproListBean.getResult()) {
                    options1Items = new ArrayList<>();//存省的名字
                    for (int i = 0; i < getproListBean.getArea().size(); i++) {
                        options1Items.add(getproListBean.getArea().get(i).getAreaName());
                        pro.put(getproListBean.getArea().get(i).getAreaName(), getproListBean.getArea().get(i).getAreaCode());
                    }
                    provinceMaxNumber = getproListBean.getArea().size();
                    // Starts the chain at index 0; getCityListData then advances provinceNumber
                    // itself.
                    getCityListData(getproListBean.getArea().get(0).getAreaCode());
                } else {
                    ToastUtils.showShortToast(HuiFuActivity.this, getproListBean.getResultMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        // With pCode "0" the area endpoint's answer is parsed as the province list;
        // getCityListData calls the same endpoint with a province code to get its cities.
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("pCode", "0");
        paramsList.add(phoneValue);
        OkHttpUtils.post(Constants.getAreaList, callback, paramsList);
    }

    /**
     * 获取市
     */
    private void getCityListData(String areaCode) {
        // Each request is started from the previous one's success, so options2Items is appended
        // strictly in province order.
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getcityListBean = getGson().fromJson(response, AreaCityBean.class);
                // A non-200 result or a failed request ends the chain here, so options2Items stays
                // shorter than options1Items and the area picker never opens.
                if (getcityListBean.getResult() == 200) {
                    os = new ArrayList<>();/*把city放入集合*/
                    for (int i = 0; i < getcityListBean.getArea().size(); i++) {
                        os.add(getcityListBean.getArea().get(i).getAreaName());
                        city.put(getcityListBean.getArea().get(i).getAreaName(), getcityListBean.getArea().get(i).getAreaCode());
                    }
                    options2Items.add(os);//多个省的市

                    // With provinceMaxNumber 3: the first success raises provinceNumber to 1 and
                    // fetches province 1, the next to 2 and fetches province 2, the third to 3 and
                    // stops, leaving 3 city lists to match 3 province names.
                    provinceNumber++;
                    if (provinceNumber < provinceMaxNumber) {//循环查询所有省下面的市

                        getCityListData(getproListBean.getArea().get(provinceNumber).getAreaCode());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("pCode", areaCode);
        paramsList.add(phoneValue);
        OkHttpUtils.post(Constants.getAreaList, callback, paramsList);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_bank:
                // Closes the soft keyboard of the card field before the picker shows.
                AppKeyBoardMgr.closeKeybord(etBankCard, HuiFuActivity.this);
                // Nothing happens until the bank list has loaded.
                if (bankItems != null) {
                    OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = bankItems.get(options1);
                            // Only the bank name is shown; the bank code is looked up from this
                            // text at submit time.
                            etKaiHuBank.setText(tx);
                        }
                    }).setContentTextSize(20)
                            .setDividerColor(Color.GRAY)
                            .setSelectOptions(0, 1)
                            .setBgColor(Color.WHITE)
                            .setTitleBgColor(Color.WHITE)
                            .setTitleColor(Color.LTGRAY)
                            .setCancelColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setTextColorCenter(Color.LTGRAY)
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .setBackgroundId(0x66000000) //设置外部遮罩颜色
                            .build();

                    pvOption.setPicker(bankItems);//一级选择器
                    pvOption.show();
                }
                break;
            case R.id.ll_choose_area:
                // options1Items is null until the province request succeeds. options2Items is
                // never null, and the picker opens only once it holds every province.
                if (options1Items != null && options2Items != null && options2Items.size() == options1Items.size()) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(HuiFuActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            tx = options1Items.get(options1);
                            // Codes come from the name maps, not from positions, so provinceCode
                            // and cityCode are whatever pro and city hold for these names.
                            provinceCode = pro.get(tx);//拿到选择的省
                            tx1 = options2Items.get(options1).get(option2);
                            cityCode = city.get(tx1);
                            // Shows the province and city names joined with no separator.
                            tKaiKaArea.setText(tx + tx1);
                        }
                    }).setTitleText("城市选择")
                            .setContentTextSize(20)
                            .setDividerColor(Color.GRAY)
                            .setSelectOptions(0)
                            .setBgColor(Color.WHITE)
                            .setTitleBgColor(Color.WHITE)
                            .setTitleColor(Color.LTGRAY)
                            .setCancelColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setTextColorCenter(Color.LTGRAY)
                            .setBackgroundId(0x66000000) //设置外部遮罩颜色
                            .build();

                    pvOptions.setPicker(options1Items, options2Items);//二级选择器
                    pvOptions.show();
                }
                break;

            case R.id.btn_cg_checkcode:
                // Phone and card are read here and kept in fields; the submit step sends these
                // captured values, not the current text of the views.
                phone = etYuLiuPhone.getText().toString().trim();
                bankCardNumber = etBankCard.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(bankCardNumber)) {
                    sendSmsCode();
                } else {
                    ToastUtils.showShortToast(this, "请填写完整资料");
                }
                break;
            case R.id.bt_true:
                yanZhnCode = etYanZhen.getText().toString().trim();

                // Scans every bank without breaking, so bankCode ends as the code of the last
                // entry whose name equals the shown text; with no match it keeps its previous
                // value, null at first.
                for (int i = 0; getAreaListBean != null && getAreaListBean.getBank() != null && i < getAreaListBean.getBank().size(); i++) {
                    if (etKaiHuBank.getText().equals(getAreaListBean.getBank().get(i).getBankName())) {
                        bankCode = getAreaListBean.getBank().get(i).getBankCode();//将银行编号绑定到对应的银行
                        Log.e("银行bankcode", bankCode);
                    }
                }
                // An empty or null custody value opens the registration web page with name and ID
                // number included; otherwise the activation page gets card, bank, area, phone and
                // SMS fields without them.
                if ("".equals(chinaPnrAcc) || chinaPnrAcc == null) {//注册开通页面
                    Intent intent = new Intent(this, WebGuiZhouView.class);
                    intent.putExtra("url", Constants.userRegister_android);
                    // Parameters are concatenated into one query-style string and passed to the
                    // web activity as the params extra, next to the url extra.
                    String params = "token=" + ShareUtils.getString("token") + "&usrName=" + name + "&cardNo=" + cardNumber + "&phone=" + phone + "&bankCode=" + bankCode + "&bankCardNo=" + bankCardNumber + "&provId=" + provinceCode + "&areaId=" + cityCode + "&smsCode=" + yanZhnCode + "&smsSeq=" + smsSeq + "&clientType=android";
                    intent.putExtra("params", params);
                    startActivity(intent);
                } else {
                    //激活界面
                    Intent intent = new Intent(this, WebJiHuoView.class);
                    intent.putExtra("url", Constants.setTradePwd_android_ios);
                    // Here cardNo carries the bank card number, whereas the registration string
                    // uses cardNo for the ID number and bankCardNo for the card.
                    String params = "token=" + ShareUtils.getString("token") + "&cardNo=" + bankCardNumber + "&bankCode=" + bankCode + "&provId=" + provinceCode + "&areaId=" + cityCode + "&phone=" + phone + "&smsCode=" + yanZhnCode + "&smsSeq=" + smsSeq + "&clientType=android";
                    intent.putExtra("params", params);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode() {
        // Both branches send the same four parameters and differ only in smsType, chosen by the
        // same chinaPnrAcc test as the submit handler, so the SMS type matches the page that
        // submit will open.
        if (chinaPnrAcc != null && !"".equals(chinaPnrAcc)) {
            OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    CunGuanSmsBean getSmsCodeBean = getGson().fromJson(response, CunGuanSmsBean.class);

                    if (200 == getSmsCodeBean.getResult()) {
                        ToastUtils.showShortToast(HuiFuActivity.this, getSmsCodeBean.getResultMsg());
                        // Keeps the sequence for submit and starts the countdown only when the
                        // server accepts the request; any other result only shows the server
                        // message.
                        smsSeq = getSmsCodeBean.getSmsSeq();
                        btnCgCheckCode.start();
                    } else {
                        ToastUtils.showShortToast(HuiFuActivity.this, getSmsCodeBean.getResultMsg());
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {

                }
            };

            List<OkHttpUtils.Param> paramsList = new ArrayList<>();

            OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
            OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
            OkHttpUtils.Param typeValue = new OkHttpUtils.Param("smsType", "activation");//激活
            OkHttpUtils.Param bankCardValue = new OkHttpUtils.Param("bankCardNo", bankCardNumber);

            paramsList.add(tokenValue);
            paramsList.add(phoneValue);
            paramsList.add(typeValue);
            paramsList.add(bankCardValue);
            OkHttpUtils.post(Constants.sendSmsCode, callback, paramsList);
        } else {
            OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    CunGuanSmsBean getSmsCodeBean = getGson().fromJson(response, CunGuanSmsBean.class);

                    if (200 == getSmsCodeBean.getResult()) {
                        ToastUtils.showShortToast(HuiFuActivity.this, getSmsCodeBean.getResultMsg());
                        smsSeq = getSmsCodeBean.getSmsSeq();
                        // Same handling as the activation branch above.
                        btnCgCheckCode.start();
                    } else {
                        ToastUtils.showShortToast(HuiFuActivity.this, getSmsCodeBean.getResultMsg());
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {

                }
            };

            List<OkHttpUtils.Param> paramsList = new ArrayList<>();

            OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
            OkHttpUtils.Param phoneValue = new OkHttpUtils.Param("phone", phone);
            OkHttpUtils.Param typeValue = new OkHttpUtils.Param("smsType", "user_register");//注册开通
            OkHttpUtils.Param bankCardValue = new OkHttpUtils.Param("bankCardNo", bankCardNumber);

            paramsList.add(tokenValue);
            paramsList.add(phoneValue);
            paramsList.add(typeValue);
            paramsList.add(bankCardValue);
            OkHttpUtils.post(Constants.sendSmsCode, callback, paramsList);
        }
    }

    /**
     * 获取银行列表
     */
    private void getBankListData() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The parsed response is kept even on a non-200 result; only a 200 rebuilds
                // bankItems from scratch, which makes the bank picker available.
                getAreaListBean = getGson().fromJson(response, BankListBean.class);

                if (200 == getAreaListBean.getResult()) {
                    bankItems = new ArrayList<>();
                    for (int i = 0; i < getAreaListBean.getBank().size(); i++) {
                        bankItems.add(getAreaListBean.getBank().get(i).getBankName());
                    }

                } else {
                    ToastUtils.showShortToast(HuiFuActivity.this, getAreaListBean.getResultMsg());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        };


        // The bank list request carries no parameters.
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        OkHttpUtils.post(Constants.getbankList, callback, paramsList);

    }

}
