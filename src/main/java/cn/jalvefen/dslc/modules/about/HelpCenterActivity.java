/*
 * Shows the help center screen. initViews sets the layout and binds two rows that this activity
 * handles as click listener, and loadData sets the title. Each row opens StaticHtmlActivity on a
 * page built from Config.HTML_5_URL_ONLINE.
 */
package cn.jalvefen.dslc.modules.about;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.BaseActivity;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;
import cn.jalvefen.dslc.common.constansts.Config;
import cn.jalvefen.dslc.common.ui.TitleBar;

/**
 * 帮助中心
 */

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "HelpCenterActivity";
    private TitleBar titleBar = null;
    private  LinearLayout mLLNewUserGuilde,mLLCommonQuestion;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_help_center);
        titleBar=(TitleBar)findViewById(R.id.title_bar);
        mLLNewUserGuilde=(LinearLayout)findViewById(R.id.ll_newuser_guide);
        mLLCommonQuestion=(LinearLayout)findViewById(R.id.ll_common_question);
        initListener();
    }

    private void initListener(){
        mLLNewUserGuilde.setOnClickListener(this);
        mLLCommonQuestion.setOnClickListener(this);
    }
    @Override
    protected void loadData() {
        super.loadData();
        // This relies on titleBar having been bound in initViews.
        titleBar.setTitle("帮助中心");
    }

    @Override
    public void onClick(View v) {
        // Both cases pass the same "title" and "url" extra keys that StaticHtmlActivity is given
        // from the About screen, and differ only in the text and page name. Any other id does
        // nothing.
        switch (v.getId()){
            case R.id.ll_newuser_guide:
                Intent newuser_guide=new Intent(this,StaticHtmlActivity.class);
                newuser_guide.putExtra("title","新手指南");
                newuser_guide.putExtra("url", Config.HTML_5_URL_ONLINE+"guide.html");
                startActivity(newuser_guide);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
            case R.id.ll_common_question:
                Intent common_question=new Intent(this,StaticHtmlActivity.class);
                common_question.putExtra("title", "常见问题");
                common_question.putExtra("url", Config.HTML_5_URL_ONLINE + "problem.html");
                startActivity(common_question);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                break;
        }

    }
}
