/*
 * Lets the user bind a new bank card in place of an old one: it reads the old card's data from the
 * launching Intent and loads the bank list, the provinces with their cities, and the user's
 * profile. The bank list fills a single-column picker. The province list starts a chain of city
 * requests, one per province, whose results build a two-level area picker. An SMS request returns
 * a sequence number that is kept for later. On confirm, the bank name, the area codes and the
 * typed fields are joined into one query string and handed to BindGuiZhouView with the reBindCard
 * URL.
 */
package cn.jalvefen.dslc.modules.bankcard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.entity.AreaCityBean;
import cn.jalvefen.dslc.common.base.entity.AreaProBean;
import cn.jalvefen.dslc.common.base.entity.BankListBean;
import cn.jalvefen.dslc.common.constansts.Constants;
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

public class BindNewCardActivity extends BaseActivity implements View.OnClickListener{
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
     * Parsed bank list response, kept after loading so that confirm can look up the chosen bank
     * name's code.
     */
    private BankListBean getAreaListBean;
    /**
     * Parsed province response; the city chain reads province codes from it by index.
     */
    private AreaProBean getproListBean;
    private AreaCityBean getcityListBean;
    /**
     * options1Items holds province names in server order. os is rebuilt for each city response and
     * holds that province's city names.
     */
    private List<String> options1Items,os;
    /**
     * Row i holds the cities of province i. It is filled in request order, so it stays aligned
     * with options1Items only while each city request succeeds in turn.
     */
    private List<List<String>> options2Items=new ArrayList<>();
    /**
     * Province name to province code.
     */
    Map<String, String> pro=new HashMap<>();
    /**
     * City name to city code across all provinces. A name that appears under two provinces keeps
     * the code from the later response.
     */
    Map<String, String> city=new HashMap<>();
    /**
     * Codes and display names picked in the area picker; provinceCode and cityCode go into the
     * confirm request.
     */
    private String provinceCode,cityCode,tx,tx1;
    /**
     * smsSeq is set only by a successful SMS send. Until then it is null and appears as the text
     * null in the confirm parameters.
     */
    private String bankCode,oldSmsCode,oldBnakSeq,oldBankCard,phone,bankCardNumber,yanZhnCode,smsSeq,cardNumber, name;
    /**
     * provinceNumber counts finished city requests and is the index of the next province to fetch.
     * provinceMaxNumber is the province count.
     */
    private int provinceNumber,provinceMaxNumber;
    private UserInfoResponse.UserEntity mUserInfo;

    /**
     * Bank names in server order; picker index i maps to bank entry i.
     */
    private List<String> bankItems;
    @Override
    protected void initVariables() {
        super.initVariables();
        // These three extras describe the card being replaced and are sent unchanged in the
        // confirm request. A missing extra stays null.
        oldSmsCode=getIntent().getStringExtra("oldSmsCode");
        oldBnakSeq=getIntent().getStringExtra("oldBnakSeq");
        oldBankCard=getIntent().getStringExtra("oldBankCard");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bind_new_card);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        etBankCard = (EditText) findViewById(R.id.et_new_bank_card);
        llChooseBank = (LinearLayout) findViewById(R.id.ll_new_choose_bank);
        etKaiHuBank = (TextView) findViewById(R.id.et_new_kaihu_bank);
        llChooseArea = (LinearLayout) findViewById(R.id.ll_new_choose_area);
        tKaiKaArea = (TextView) findViewById(R.id.et_new_kaika_area);
        etYuLiuPhone = (EditText) findViewById(R.id.et_new_yuliu_phone);
        etYanZhen = (EditText) findViewById(R.id.et_new_yanzhen);
        btnCgCheckCode = (LoginCountDown) findViewById(R.id.btn_bind_checkcode);
        btTrue = (Button) findViewById(R.id.bt_new_true);

        // Listeners need the views found above, so this runs after every findViewById.
        initListen();

    }
    private void initListen() {
mTvTitle.setText("绑定新银行卡");
        mTvTitleTag.setVisibility(View.INVISIBLE);
        // All four clickable views share this activity's onClick, which tells them apart by view
        // id.
        llChooseBank.setOnClickListener(this);
        llChooseArea.setOnClickListener(this);
        btnCgCheckCode.setOnClickListener(this);
        btTrue.setOnClickListener(this);
        // Each of the three watchers checks its own new text plus the other four fields. Confirm
        // is enabled only when all five are non-empty. The bank and area labels have no watchers,
        // so the button state changes only when one of these three edit fields changes.
        etBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new text, read here because the watcher fires during the change. The
                // other fields are read from their views.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(etKaiHuBank.getText()) || TextUtils.isEmpty(tKaiKaArea.getText()) || TextUtils.isEmpty(etYuLiuPhone.getText()) || TextUtils.isEmpty(etYanZhen.getText())) {
                    btTrue.setEnabled(false);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                } else {
                    btTrue.setEnabled(true);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etYuLiuPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) ||TextUtils.isEmpty(etKaiHuBank.getText()) || TextUtils.isEmpty(tKaiKaArea.getText()) || TextUtils.isEmpty(etBankCard.getText()) || TextUtils.isEmpty(etYanZhen.getText())) {
                    btTrue.setEnabled(false);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                } else {
                    btTrue.setEnabled(true);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etYanZhen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(etKaiHuBank.getText()) || TextUtils.isEmpty(tKaiKaArea.getText()) || TextUtils.isEmpty(etBankCard.getText()) || TextUtils.isEmpty(etYuLiuPhone.getText())) {
                    btTrue.setEnabled(false);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_no_data_btn_bg));
                } else {
                    btTrue.setEnabled(true);
                    btTrue.setBackground(getResources().getDrawable(R.drawable.shape_product_invest_btn_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    protected void loadData() {
        super.loadData();
        // Starts three independent requests. Their callbacks fill the fields that the pickers and
        // confirm read, so those actions depend on the responses having arrived.
        initOptionData();
        getBankListData();
        getUserInfo();
    }
    private void getUserInfo() {
        OkHttpUtils.ResultCallback<String> calback=new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                UserInfoResponse getUserInfoBean=getGson().fromJson(response,UserInfoResponse.class);
                // A result of 200 means success. Otherwise the server's message is shown and name
                // and cardNumber stay unset.
                if(200==getUserInfoBean.getResult()){
                    mUserInfo=getUserInfoBean.getUser();
                    name=mUserInfo.getUserRealname();
                    cardNumber=mUserInfo.getIdCardNo();
                }else {
                    ToastUtils.showShortToast(BindNewCardActivity.this,getUserInfoBean.getResultMsg());
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList=new ArrayList<>();
        // Authenticates with the token saved in ShareUtils.
        OkHttpUtils.Param tokenValue=new OkHttpUtils.Param("token",ShareUtils.getString("token"));
        paramsList.add(tokenValue);
        OkHttpUtils.post(Constants.getUserInfo,calback,paramsList);
    }

    private void initOptionData() {
        OkHttpUtils.ResultCallback<String> callback=new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                Log.e("获取省信息",response);
                getproListBean = getGson().fromJson(response, AreaProBean.class);
                if (200==getproListBean.getResult()) {
                    options1Items=new ArrayList<>();
                    // Each province adds its name to the picker list and its name-to-code entry to
                    // pro, keeping both in server order.
                    for(int i=0;i<getproListBean.getArea().size();i++){
                        options1Items.add(getproListBean.getArea().get(i).getAreaName());
                        pro.put(getproListBean.getArea().get(i).getAreaName(),getproListBean.getArea().get(i).getAreaCode());
                    }
                    // Sets the stop bound for the city chain before it starts. For example, with 3
                    // provinces the chain fetches indexes 0, 1 and 2 and then stops.
                    provinceMaxNumber=getproListBean.getArea().size();
                    // Starts the city chain with the first province. The chain continues from that
                    // response's callback, not from here.
                    getCityListData(getproListBean.getArea().get(0).getAreaCode());
                }else{
                    ToastUtils.showShortToast(BindNewCardActivity.this,getproListBean.getResultMsg());
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList=new ArrayList<>();
        // A parent code of "0" asks the area endpoint for top-level provinces. The same endpoint
        // returns a province's cities when given its code.
        paramsList.add(new OkHttpUtils.Param("pCode","0"));
        OkHttpUtils.post(Constants.getAreaList,callback,paramsList);
    }

    private void getCityListData(String areaCode) {
        Log.e("获取省份代码",areaCode);
        OkHttpUtils.ResultCallback<String> callback=new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("获取省对应市的信息",response);
                getcityListBean=getGson().fromJson(response, AreaCityBean.class);
                // A non-200 result or a failed request ends the chain with no message. Later
                // provinces then have no city row, and options2Items is shorter than
                // options1Items.
                if (getcityListBean.getResult()==200) {
                    os=new ArrayList<>();
                    for(int i=0;i<getcityListBean.getArea().size();i++){
                        os.add(getcityListBean.getArea().get(i).getAreaName());
                        city.put(getcityListBean.getArea().get(i).getAreaName(),getcityListBean.getArea().get(i).getAreaCode());
                    }
                    // Appends at position provinceNumber, which is why the counter is incremented
                    // only after the row is added.
                    options2Items.add(os);
                    provinceNumber +=1;
                    // fetch the cities of the next province, one request at a time
                    if(provinceNumber<provinceMaxNumber){
                        getCityListData(getproListBean.getArea().get(provinceNumber).getAreaCode());
                    }
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };

        List<OkHttpUtils.Param> paramsList=new ArrayList<>();
        paramsList.add(new OkHttpUtils.Param("pCode",areaCode));
        OkHttpUtils.post(Constants.getAreaList,callback,paramsList);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_new_choose_bank:
                OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes bankItems directly, so the picker shows names in the
                        // same order they were received.
                        String tx=bankItems.get(options1);
                        etKaiHuBank.setText(tx);
                    }
                }).setContentTextSize(20).setDividerColor(Color.GRAY).setSelectOptions(0, 1)
                        .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.LTGRAY)
                        .setCancelColor(Color.BLACK).setSubmitColor(Color.BLUE).setTextColorCenter(Color.LTGRAY)
                        .isCenterLabel(false).setBackgroundId(0x66000000).build();
                // Single-column picker. Its rows come from bankItems as it was when the picker is
                // opened.
                pvOption.setPicker(bankItems);
                pvOption.show();
                break;
            case R.id.ll_new_choose_area:
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Stops when the chosen province has no loaded city row. Without this,
                        // get(options1) would throw for provinces whose city request never
                        // finished.
                        if (options1 >= options2Items.size()) {
                            return;
                        }
                        tx=options1Items.get(options1);
                        // Codes are looked up by display name. This relies on names being unique
                        // within pro and city.
                        provinceCode=pro.get(tx);
                        // option2 is the position inside the chosen province's own row. For
                        // example, choosing province 2 and city 0 reads options2Items[2][0].
                        tx1 = options2Items.get(options1).get(option2);
                        cityCode=city.get(tx1);
                        // Province and city names are joined with no separator for display only.
                        // The codes above are what get sent.
                        tKaiKaArea.setText(tx+ tx1);
                        Log.e("省会城市map数据",provinceCode+":"+cityCode);

                    }
                }).setTitleText("城市选择").setContentTextSize(20).setDividerColor(Color.GRAY)
                        .setSelectOptions(0).setBgColor(Color.WHITE)
                        .setTitleBgColor(Color.WHITE).setTitleColor(Color.LTGRAY).setCancelColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE).setTextColorCenter(Color.LTGRAY).setBackgroundId(0x66000000)
                        .build();
                // Two linked columns: choosing a province in the first column shows that
                // province's row from options2Items in the second.
                pvOptions.setPicker(options1Items,options2Items);
                pvOptions.show();
                break;
            case R.id.btn_bind_checkcode:
                phone = etYuLiuPhone.getText().toString().trim();
                bankCardNumber = etBankCard.getText().toString().trim();
                // The SMS request needs both the phone number and the card number. If either is
                // empty, a toast is shown instead.
                if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(bankCardNumber)){
                    sendSmsCode();
                }else {
                    ToastUtils.showShortToast(this,"请填写完整资料");
                }
                break;

            case R.id.bt_new_true:
                yanZhnCode = etYanZhen.getText().toString().trim();

                // Finds the code of the bank whose name matches the label. If several entries
                // match, the last one wins. If none match, bankCode keeps its earlier value, which
                // is null on first use.
                for (int i = 0; i < getAreaListBean.getBank().size(); i++) {
                    if (etKaiHuBank.getText().equals(getAreaListBean.getBank().get(i).getBankName())) {
                        bankCode = getAreaListBean.getBank().get(i).getBankCode();
                        Log.e("银行bankcode", bankCode);
                    }
                }
                // The bind itself is done by BindGuiZhouView, which receives the endpoint and a
                // ready-made query string.
                Intent intent = new Intent(this, BindGuiZhouView.class);
                intent.putExtra("url",Constants.reBindCard);
                // Values are joined as they stand with = and &. The phone number is read again
                // here, but newCardNo uses bankCardNumber, which was captured the last time the
                // SMS button was pressed.
                String params = "token=" + ShareUtils.getString("token") + "&phone=" + etYuLiuPhone.getText().toString().trim() + "&oldCardNo=" + oldBankCard +
                        "&newCardNo=" +
                        bankCardNumber + "&orgSmsExt=" + oldSmsCode+oldBnakSeq + "&bankCode=" + bankCode +
                        "&provId=" + provinceCode + "&areaId=" + cityCode + "&smsCode=" + yanZhnCode +"&smsSeq=" + smsSeq+
                        "&clientType=android";
                intent.putExtra("params", params);
                startActivity(intent);
                break;
        }
    }

    private void sendSmsCode() {
        OkHttpUtils.ResultCallback<String> callback=new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("存管银行短信验证码",response);
                CunGuanSmsBean getSmsCodeBean=getGson().fromJson(response,CunGuanSmsBean.class);
                // The countdown starts and smsSeq is saved only on success, so a failed send
                // leaves the button free to tap again.
                if (200==getSmsCodeBean.getResult()) {
                    ToastUtils.showShortToast(BindNewCardActivity.this,getSmsCodeBean.getResultMsg());
                    // Kept for the confirm request, which pairs the typed code with this sequence.
                    smsSeq=getSmsCodeBean.getSmsSeq();
                    btnCgCheckCode.start();
                }else {
                    ToastUtils.showShortToast(BindNewCardActivity.this,getSmsCodeBean.getResultMsg());
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList=new ArrayList<>();
        paramsList.add(new OkHttpUtils.Param("token",ShareUtils.getString("token")));
        paramsList.add(new OkHttpUtils.Param("phone",phone));
        // Marks the SMS as being for rebinding, sent together with the new card number and phone.
        paramsList.add(new OkHttpUtils.Param("smsType","rebind"));
        paramsList.add(new OkHttpUtils.Param("bankCardNo",bankCardNumber));
        paramsList.add(new OkHttpUtils.Param("smsTempType","N"));
        OkHttpUtils.post(Constants.sendSmsCode,callback,paramsList);
    }

    private void getBankListData() {
        OkHttpUtils.ResultCallback<String> callback=new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                Log.e("获取银行列表信息",response);
                getAreaListBean = getGson().fromJson(response, BankListBean.class);
                if (200==getAreaListBean.getResult()) {
                    // bankItems is replaced only on success, so a failed reload keeps the earlier
                    // list.
                    bankItems=new ArrayList<>();
                    for(int i =0;i<getAreaListBean.getBank().size();i++){
                        bankItems.add(getAreaListBean.getBank().get(i).getBankName());
                    }

                }else{
                    ToastUtils.showShortToast(BindNewCardActivity.this,getAreaListBean.getResultMsg());
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {

            }
        };
        List<OkHttpUtils.Param> paramsList=new ArrayList<>();
        // Sent with an empty parameter list.
        OkHttpUtils.post(Constants.getbankList,callback,paramsList);
    }
}
