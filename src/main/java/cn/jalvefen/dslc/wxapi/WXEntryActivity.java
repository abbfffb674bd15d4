/*
 * Subclasses the Umeng WeChat callback activity without adding any behaviour.
 */
package cn.jalvefen.dslc.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
