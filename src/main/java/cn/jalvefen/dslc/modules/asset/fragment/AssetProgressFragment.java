/*
 * Lists an asset's project progress entries in a ListView. loadData posts the asset id to the same
 * asset-detail endpoint as the introduce page and, on a 200 result, appends the reply's progress
 * list to mProgressData, the list the adapter was built over, then notifies the adapter. Each row
 * shows an entry's detail and date; rows whose text seems longer than three lines get a toggle
 * that animates the text between three lines and full height, keeping the state in the entry's
 * isExpand flag. Only the last row shows a bottom section.
 */
package cn.jalvefen.dslc.modules.asset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.base.BaseFragment;
import cn.jalvefen.dslc.common.constansts.Constants;
import cn.jalvefen.dslc.common.dialog.LoadingDialog;
import cn.jalvefen.dslc.common.utils.DisplayUtil;
import cn.jalvefen.dslc.common.utils.OkHttpUtils;
import cn.jalvefen.dslc.modules.asset.activity.AssetDetailActivity;
import cn.jalvefen.dslc.modules.asset.entity.GetAssetResponse;
import cn.jalvefen.dslc.modules.asset.entity.ProgressBean;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class AssetProgressFragment extends BaseFragment {

    private ListView mPlAssetProgress;
    private int assetId;
    private AssetDetailProgressAdapter assetDetailProgress;
    /**
     * The same list object is passed to the adapter, so adding to it and calling
     * notifyDataSetChanged is what makes rows appear; assigning a new list here would leave the
     * adapter on the old one.
     */
    private List<ProgressBean> mProgressData;
    private LoadingDialog loadingDialog;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assert_project_progress, null);
        //创建loadingDialog
        loadingDialog = new LoadingDialog(mActivity);
        mPlAssetProgress = (ListView) view.findViewById(R.id.ll_asset_progress);
        // Read once; the cast throws if the host is not AssetDetailActivity.
        assetId = ((AssetDetailActivity) getActivity()).getmAssetId();

        // Creating the empty list and adapter before loadData lets the reply just append and
        // notify.
        mProgressData = new ArrayList<>();
        assetDetailProgress = new AssetDetailProgressAdapter(mActivity, mProgressData);
        mPlAssetProgress.setAdapter(assetDetailProgress);

        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        getAssetDetail(assetId);
    }

    /**
     * loadingProgress
     *
     * @param assetId
     */
    private void getAssetDetail(int assetId) {

        // Same endpoint and parameter as the introduce page; this page uses only the progress list
        // from the reply.
        OkHttpUtils.ResultCallback<String> loadProgress = new OkHttpUtils.ResultCallback<String>() {
            //加载成功
            @Override
            public void onSuccess(String response) {
                // Dismissed first, so the dialog closes even if parsing throws.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                GetAssetResponse getAssetProgress = getGson().fromJson(response, GetAssetResponse.class);
                if (getAssetProgress.getResult() == 200) {
                    // Appends to the rows already there, so a second loadData call shows each
                    // entry twice; a null progress list adds nothing.
                    if (getAssetProgress.getAsset().getProgress() != null)
                        mProgressData.addAll(getAssetProgress.getAsset().getProgress());
                    // Also runs when nothing was appended, which just rebinds the current rows.
                    assetDetailProgress.notifyDataSetChanged();
                } else {
                    Toast.makeText(mActivity, getAssetProgress.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            //加载失败
            @Override
            public void onFailure(Request request, Exception e) {
                // Only the dialog is closed; the list keeps what it had.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();

        OkHttpUtils.Param assetIdValue = new OkHttpUtils.Param("assetId", String.valueOf(assetId));
        paramsList.add(assetIdValue);

        OkHttpUtils.post(Constants.getAssetDetail, loadProgress, paramsList);
    }

    /**
     * adapter-item的adpter
     */
    private class AssetDetailProgressAdapter extends BaseAdapter {

        /**
         * Used only to inflate row layouts.
         */
        private Context context;
        /**
         * The fragment's mProgressData itself, not a copy, so the count follows the fragment's
         * appends.
         */
        private List<ProgressBean> mProgress;

        public AssetDetailProgressAdapter(Context context, List<ProgressBean> mProgress) {
            this.context = context;
            this.mProgress = mProgress;
        }

        @Override
        public int getCount() {
            return mProgress.size();
        }

        @Override
        public ProgressBean getItem(int position) {
            return mProgress.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids change when rows shift.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ProgressBean itemData = mProgress.get(position);

            // A new row builds a ViewHolder, whose constructor stores itself as the view's tag; a
            // recycled row gets it back from that tag. holder is an adapter field, not a local,
            // because measureContentWidth reads it.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_assert_project_progress, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //开始显示
            holder.tvContent.setText(itemData.getPDetail());

            // Estimates line count as text length over characters per line, where characters per
            // line is the measured width divided by the pixel size of 13sp. With a 990px width and
            // 13sp = 39px that is about 25.4 per line: 60 chars gives 2.36, under 3, so the toggle
            // hides; 80 chars gives 3.15 and it shows. Both divisions are in double, so the test
            // is fractional.
            if ((itemData.getPDetail().length() / (measureContentWidth() / DisplayUtil.sp2px(getContext(), 13))) < 3) {
                holder.llLookDetail.setVisibility(View.GONE);
            } else {
                holder.llLookDetail.setVisibility(View.VISIBLE);
            }

            // Restore this item's own height, label and icon on a recycled row.
            holder.tvContent.clearAnimation();
            // A collapsed entry with a toggle is pinned to three lines; otherwise min and max
            // height are reset, because setHeight pins both and a recycled row may still carry an
            // old pinned height.
            if (holder.llLookDetail.getVisibility() == View.VISIBLE && !itemData.isExpand) {
                holder.tvContent.setHeight(3 * holder.tvContent.getLineHeight());
            } else {
                holder.tvContent.setMinHeight(0);
                holder.tvContent.setMaxHeight(Integer.MAX_VALUE);
            }
            // Label and icon show the action a tap would take: an expanded entry offers collapse.
            holder.tvLook.setText(itemData.isExpand ? "收起" : "查看更多");
            holder.ivLook.setImageResource(itemData.isExpand ? R.drawable.ic_assert_look_close : R.drawable.ic_assert_look_detail);

            holder.tvDate.setText(itemData.getPDate());

            if (holder.llLookDetail.getVisibility() == View.VISIBLE) {
                // A new listener on each bind ties the toggle to this row's entry and views, not
                // to the entry the recycled row showed before.
                holder.tvLook.setOnClickListener(new LookMoreClick(itemData, holder.tvContent, holder.tvLook, holder.ivLook));
            }

            // Only the final row shows the bottom section; the else resets recycled rows to
            // hidden.
            if (position == mProgress.size() - 1) {
                holder.rlBottomShow.setVisibility(View.VISIBLE);
            } else {
                holder.rlBottomShow.setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * 动态测量内容的宽度
         *
         * @return
         */
        private double measureContentWidth() {
            // Measures tvContent at wrap-content width capped at 999px, with its current measured
            // height held exact, to get the width the bound text wants. It works on the shared
            // holder, so it must run after getView has set the holder and the text. As a side
            // effect the row's layout width becomes WRAP_CONTENT.
            int oldHeight = holder.tvContent.getMeasuredHeight();
            holder.tvContent.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int newHeight = View.MeasureSpec.makeMeasureSpec(oldHeight, View.MeasureSpec.EXACTLY);
            int newWidth = View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.AT_MOST);
            holder.tvContent.measure(newWidth, newHeight);
            int width = holder.tvContent.getMeasuredWidth();
            return width;
        }


        /**
         * Set by getView for the row being bound and used while binding that row.
         */
        private ViewHolder holder = null;

        /**
         * Looks up a row's child views once; the constructor tags the row with itself so getView
         * can recover it.
         */
        class ViewHolder {

            public TextView tvContent;
            public TextView tvDate;
            public TextView tvLook;
            public ImageView ivLook;
            public LinearLayout llLookDetail;
            public RelativeLayout rlBottomShow;

            public ViewHolder(View convertView) {
                tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                ivLook = (ImageView) convertView.findViewById(R.id.iv_look);
                llLookDetail = (LinearLayout) convertView.findViewById(R.id.ll_look_detail);
                rlBottomShow = (RelativeLayout) convertView.findViewById(R.id.rl_bottomshow);
                convertView.setTag(this);
            }

        }

        /**
         * Toggles one entry between three lines and its full text, animating the height over
         * 300ms.
         */
        private class LookMoreClick implements View.OnClickListener {

            private ProgressBean itemData;
            private TextView content;
            private TextView tvLook;
            private ImageView ivLook;

            public LookMoreClick(ProgressBean itemData, TextView content, TextView tvlook, ImageView ivlook) {
                this.itemData = itemData;
                this.content = content;
                this.tvLook = tvlook;
                this.ivLook = ivlook;
            }

            @Override
            public void onClick(View v) {
                content.clearAnimation();
                // Starts from the current drawn height, so a tap mid-animation continues from
                // where the height is.
                final int startValue = content.getHeight();
                int endValue;
                // Expanded goes to three lines, collapsed to lineHeight times lineCount. With a
                // 40px line and 7 lines, collapsing from 280 gives delta -160 and expanding from
                // 120 gives +160.
                if (itemData.isExpand) {
                    endValue = 3 * content.getLineHeight();
                } else {
                    endValue = content.getLineHeight() * content.getLineCount();
                }
                final int delta = endValue - startValue;

                // Label and icon are set for the new state before the flag flips, so they test the
                // old value inverted.
                tvLook.setText(itemData.isExpand ? "查看更多" : "收起");

                ivLook.setImageResource(itemData.isExpand ? R.drawable.ic_assert_look_detail : R.drawable.ic_assert_look_close);

                // Flipping the entry's own flag lets getView restore the same state when the row
                // is rebound.
                itemData.isExpand = !itemData.isExpand;
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Each frame sets start plus the interpolated share of delta; setHeight
                        // pins min and max, so the final frame leaves the end height fixed.
                        content.setHeight((int) (startValue + delta * interpolatedTime));
                    }
                };
                animation.setDuration(300);
                content.startAnimation(animation);
            }
        }


    }

}
