/*
 * Shows the user's first bound bank card. loadData shows a loading dialog and posts the current
 * page and stored token. The callback closes the dialog, parses a BankCardResponse and, on result
 * 200 with a non-empty list, masks the decoded card number and maps the card's bank code to a
 * Chinese bank name and icon. The change-card link passes the decoded number to
 * ChangeBindCarActivity, so it carries a value only after a successful load.
 */
package cn.jalvefen.dslc.modules.bankcard.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.ui.TitleBar;
import cn.jalvefen.dslc.common.utils.DslcDES;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.common.utils.ShareUtils;
import cn.jalvefen.dslc.modules.bankcard.entity.BankCardBean;
import cn.jalvefen.dslc.modules.bankcard.entity.BankCardResponse;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BankCardActivity";
    private TitleBar mTitleBar;
    private LoadingDialog loadingDialog;

    private TextView tvBankName, tvBankNumber, tvChangBindCard;
    private ImageView ivBankImg;

    private ArrayList<BankCardBean> mBankCards;
    /**
     * Starts at 1, is sent as the "curPage" parameter, and is overwritten with getCurrPage() from
     * each 200 response.
     */
    private int curPage = 1;

    private String phoneNum = "4001234567";
    /**
     * Holds the number after DslcDES.decode; stays null until a non-empty 200 response arrives,
     * and is then passed on as the "bankNo" extra.
     */
    private String cardAccount;  // 卡号

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bank_card);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Created here so loadData, which runs after initViews, can show it before the request
        // starts.
        loadingDialog = new LoadingDialog(this);

        ivBankImg = (ImageView) findViewById(R.id.iv_bank_img);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        TextView tvBankType = (TextView) findViewById(R.id.tv_bank_type);
        tvBankNumber = (TextView) findViewById(R.id.tv_bank_number);
        tvChangBindCard = (TextView) findViewById(R.id.tv_chang_bind_card);

        tvChangBindCard.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("银行卡");
        // Shown only if not already visible, so a repeated loadData does not stack loading
        // dialogs.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Runs asynchronously; the views are filled later by the callback, not before this method
        // returns.
        getUserBankCardList();
    }

    /**
     * 获取银行列表
     */
    private void getUserBankCardList() {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("获取存管银行列表信息", response);
                // Closed before parsing, so the loading dialog goes away whatever result code the
                // server returns.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                BankCardResponse bankCardResponse = getGson().fromJson(response, BankCardResponse.class);
                // Any other result code changes nothing on screen and shows no message.
                if (200 == bankCardResponse.getResult()) {
                    curPage = bankCardResponse.getCurrPage();
                    // An empty card list leaves the card views untouched. The
                    // stored value is decoded with DslcDES before use.
                    if (bankCardResponse.getBankCard().isEmpty()) {
                        return;
                    }
                    // Only the first card in the list is shown; any further cards are ignored.
                    cardAccount = DslcDES.decode(bankCardResponse.getBankCard().get(0).getCardAcc());
                    // Keeps the first three and last four characters, e.g. "1234567890123456"
                    // becomes "123 **** **** **** 3456"; the decoded value needs at least four
                    // characters or substring throws.
                    tvBankNumber.setText(cardAccount.substring(0, 3) + " **** **** **** " + cardAccount.substring(cardAccount.length() - 4));
                    // Switching on a String throws NullPointerException if getBankCode() returns
                    // null, so each card needs a bank code.
                    switch (bankCardResponse.getBankCard().get(0).getBankCode()) {
                        case "ICBC":
                            tvBankName.setText("工商银行");
                            ivBankImg.setImageResource(R.drawable.ic_icbc);
                            break;
                        case "ABC":
                            tvBankName.setText("农业银行");
                            ivBankImg.setImageResource(R.drawable.ic_abc);
                            break;
                        case "CMB":
                            tvBankName.setText("招商银行");
                            ivBankImg.setImageResource(R.drawable.ic_cmb);
                            break;
                        case "CCB":
                            tvBankName.setText("建设银行");
                            ivBankImg.setImageResource(R.drawable.ic_ccb);
                            break;
                        case "BCCB":
                            tvBankName.setText("北京银行");
                            ivBankImg.setImageResource(R.drawable.ic_bccb);
                            break;
                        case "BJRCB":
                            tvBankName.setText("北京农业商业银行");
                            ivBankImg.setImageResource(R.drawable.ic_bjrcb);
                            break;
                        case "BOC":
                            tvBankName.setText("中国银行");
                            ivBankImg.setImageResource(R.drawable.ic_boc);
                            break;
                        case "BOCOM":
                            tvBankName.setText("交通银行");
                            ivBankImg.setImageResource(R.drawable.ic_bocom);
                            break;
                        case "CMBC":
                            tvBankName.setText("民生银行");
                            ivBankImg.setImageResource(R.drawable.ic_cmbc);
                            break;
                        case "BOS":
                            tvBankName.setText("上海银行");
                            ivBankImg.setImageResource(R.drawable.ic_bos);
                            break;
                        case "CBHB":
                            tvBankName.setText("渤海银行");
                            ivBankImg.setImageResource(R.drawable.ic_cbhb);
                            break;
                        case "CEB":
                            tvBankName.setText("光大银行");
                            ivBankImg.setImageResource(R.drawable.ic_ceb);
                            break;
                        case "CIB":
                            tvBankName.setText("兴业银行");
                            ivBankImg.setImageResource(R.drawable.ic_cib);
                            break;
                        case "CITIC":
                            tvBankName.setText("中信银行");
                            ivBankImg.setImageResource(R.drawable.ic_citic);
                            break;
                        case "CZB":
                            tvBankName.setText("浙商银行");
                            ivBankImg.setImageResource(R.drawable.ic_czb);
                            break;
                        case "GDB":
                            tvBankName.setText("广发银行");
                            ivBankImg.setImageResource(R.drawable.ic_gdb);
                            break;
                        case "HKBEA":
                            tvBankName.setText("东亚银行");
                            ivBankImg.setImageResource(R.drawable.ic_hkbea);
                            break;
                        case "HXB":
                            tvBankName.setText("华夏银行");
                            ivBankImg.setImageResource(R.drawable.ic_hxb);
                            break;
                        case "HZCB":
                            tvBankName.setText("杭州银行");
                            ivBankImg.setImageResource(R.drawable.ic_hzcb);
                            break;
                        case "NJCB":
                            tvBankName.setText("南京银行");
                            ivBankImg.setImageResource(R.drawable.ic_njcb);
                            break;
                        case "PINGAN":
                            tvBankName.setText("平安银行");
                            ivBankImg.setImageResource(R.drawable.ic_pingan);
                            break;
                        case "PSBC":
                            tvBankName.setText("储蓄银行");
                            ivBankImg.setImageResource(R.drawable.ic_psbc);
                            break;
                        case "SDB":
                            tvBankName.setText("深发银行");
                            ivBankImg.setImageResource(R.drawable.ic_sdb);
                            break;
                        case "SPDB":
                            tvBankName.setText("浦发银行");
                            ivBankImg.setImageResource(R.drawable.ic_spdb);
                            break;
                        case "SRCB":
                            tvBankName.setText("上海农业商业银行");
                            ivBankImg.setImageResource(R.drawable.ic_srcb);
                            break;
                        // Any code not listed falls back to the same name and icon as BOC.
                        default:
                            tvBankName.setText("中国银行");
                            ivBankImg.setImageResource(R.drawable.ic_boc);
                            break;
                    }

                }
            }

            // On failure only the loading dialog is closed; the card views keep whatever they
            // showed before.
            @Override
            public void onFailure(Request request, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };

        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        // The page number is sent as text, e.g. "1" on the first request.
        OkHttpUtils.Param curPageValue = new OkHttpUtils.Param("curPage", curPage + "");
        OkHttpUtils.Param tokenValue = new OkHttpUtils.Param("token", ShareUtils.getString("token"));
        paramList.add(curPageValue);
        paramList.add(tokenValue);

        // Parameters go in the order curPage then token to Constants.getUserBankCardList.
        OkHttpUtils.post(Constants.getUserBankCardList, callback, paramList);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chang_bind_card:
                // 更换银行卡
                Intent intent = new Intent(this, ChangeBindCarActivity.class);
                // Null if no card has been loaded yet, for example while the request is pending or
                // after a failure.
                intent.putExtra("bankNo", cardAccount);
                startActivity(intent);
                break;
        }

    }
}
