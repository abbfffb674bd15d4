/*
 * Changes only how the page closes: close finishes the activity and then sets the exit animation,
 * which Android applies only when it is called right after finish.
 */
package cn.jalvefen.dslc.modules.huiyuanlevel.activity;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.activity.StaticHtmlActivity;

/**
 * 会员等级说明页（"title"、"url" 传入）；从下方弹出，关闭时向下退出
 */
public class MembersWebView extends StaticHtmlActivity {

    @Override
    protected void close() {
        finish();
        overridePendingTransition(R.anim.activity_previous_up, R.anim.activity_previous_down);
    }
}
