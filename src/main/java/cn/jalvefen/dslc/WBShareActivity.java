/*
 * Activity that inherits Umeng's Weibo share callback handling and adds no behavior of its own.
 */
package cn.jalvefen.dslc;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
