/*
 * Shows the same purchase summary and appends the red-packet range as one more line after the base
 * text is set.
 */
package cn.jalvefen.dslc.activity.LC;

/**
 * 使用红包购买成功：另显示红包金额范围
 */
public class PaySuccessHBActivity extends PaySuccessActivity {

    @Override
    public void initData() {
        super.initData();
        mTvResult.append("\n使用红包：" + bundle.getString("rpFloor") + "~" + bundle.getString("rpTop") + "元");
    }
}
