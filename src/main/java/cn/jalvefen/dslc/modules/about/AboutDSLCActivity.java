/*
 * Builds the About screen. initViews sets the layout, creates the hotline dialog, binds views and
 * registers listeners. loadData then fills the title and the version name, and it uses views bound
 * in initViews, so it needs that method to have run first. Taps on the help, feedback, about and
 * hotline views go through onClick by view id. The two copy rows have their own
 * NoDoubleClickListener handlers that put a fixed string on the clipboard. The dialog reports the
 * chosen number back through its listener, which opens the dialer.
 */
package cn.jalvefen.dslc.modules.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.dialog.DialhotlineDialog;
import cn.jalvefen.dslc.common.ui.TitleBarTransparent;
import cn.jalvefen.dslc.common.utils.ActivityUtils;
import cn.jalvefen.dslc.common.utils.LogUtils;
import cn.jalvefen.dslc.common.utils.NoDoubleClickListener;
import cn.jalvefen.dslc.common.utils.PackageManagerUtils;
import cn.jalvefen.dslc.common.utils.ToastUtils;

/**
 * 关于页面
 */

public class AboutDSLCActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "AboutDSLCActivity";

    private TitleBarTransparent mTitleBar = null;
    private  LinearLayout mLlServiceHotline,mLlCopySina,mLlCopyWx;
    private TextView mTvVersionName,mTvOptionFeedBack,mTvAbout,mTvHelpCenter;
    private DialhotlineDialog dialhotlineDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about_dslc);
        // The dialog must exist before initListener runs, since that method sets its dial
        // listener.
        dialhotlineDialog=new DialhotlineDialog(this);
        mTitleBar=(TitleBarTransparent)findViewById(R.id.title_bar);
        mLlServiceHotline=(LinearLayout)findViewById(R.id.ll_service_hotline);
        mLlCopySina=(LinearLayout)findViewById(R.id.ll_copysina);
        mLlCopyWx=(LinearLayout)findViewById(R.id.ll_copywx);
        mTvVersionName=(TextView)findViewById(R.id.tv_versionName);
        mTvOptionFeedBack=(TextView)findViewById(R.id.tv_optionfeedback);
        mTvAbout=(TextView)findViewById(R.id.tv_about);
        mTvHelpCenter=(TextView)findViewById(R.id.tv_help_center);
        initListener();
    }

    private void initListener(){
        mTvOptionFeedBack.setOnClickListener(this);
        mTvAbout.setOnClickListener(this);
        mLlServiceHotline.setOnClickListener(this);
        mTvHelpCenter.setOnClickListener(this);
        // These rows are not routed through onClick; NoDoubleClickListener handles repeated taps
        // and only then calls onNoDoubleClick.
        mLlCopySina.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                final String mSina="http://weibo.com/example-account";
                // The first argument is only the clipboard label; the second is the text actually
                // copied.
                copySinaOrWx("wb", mSina);
                ToastUtils.showShortCenterToast(AboutDSLCActivity.this,"已复制微博名称");
            }
        });

        mLlCopyWx.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                final String mWeChat="example-account";
                copySinaOrWx("wx", mWeChat);
                ToastUtils.showShortCenterToast(AboutDSLCActivity.this,"已复制公众号名称");
            }
        });
        dialhotlineDialog.setDialListener(new DialhotlineDialog.dialHotLineListener() {
            @Override
            public void dialHotLine(String number) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is involved.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));

                AboutDSLCActivity.this.startActivity(intentPhone);
            }
        });
    }

    /**
     *  复制微博或公众号名称
     */
    private void copySinaOrWx(String copyname,String copydesc){
        // Above API 11 the ClipData path is used, and it keeps the label. The older text
        // ClipboardManager takes only the text, so copyname is dropped there.
        if(android.os.Build.VERSION.SDK_INT>11){
            //新版本使用android.content.ClipboardManager
            ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(copyname, copydesc));
        }else{
            //旧版本使用android.text.ClipboardManager
            android.text.ClipboardManager cm = (android.text.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            cm.setText(copydesc);
        }
    }
    @Override
    protected void loadData() {
        super.loadData();
        mTitleBar.setTitle("关于示例公司");
        LogUtils.d(TAG+"--version", PackageManagerUtils.getVersionName(this));
        // The same version string that was logged is shown on screen.
        mTvVersionName.setText(PackageManagerUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // Ids with no case, including the copy rows, fall through and do nothing here.
        switch (v.getId()){
            case R.id.tv_help_center:
                ActivityUtils.startActivityLeftOutRightIn(this,HelpCenterActivity.class);
                break;
            case R.id.tv_optionfeedback:
                ActivityUtils.startActivityLeftOutRightIn(this,OptionFeedBackActivity.class);
                break;
            case R.id.tv_about:
                Intent about_intent = new Intent(this, StaticHtmlActivity.class);
                about_intent.putExtra("title", "关于示例公司");
                // The page name is appended directly to Config.HTML_5_URL_ONLINE, so any path
                // separator must come from that constant.
                about_intent.putExtra("url", Config.HTML_5_URL_ONLINE + "aboutn.html");
                startActivity(about_intent);
                // Called right after startActivity, this sets the enter and exit animations for
                // that transition.
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_service_hotline:
                dialhotlineDialog.show();
                break;

        }

    }
}
