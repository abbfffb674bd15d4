/*
 * Drives a task list whose rows show a task's name, its caption, an icon picked from the task's
 * type string, and a status button. Each row's child views are found once per inflated view, kept
 * in a ViewHolder stored as the view's tag, and reused when ListView recycles the view. getView
 * stores the holder for the row it is binding in the shared field mViewHolder, and setTaskImg
 * reads that same field, so setTaskImg only works when called from getView after the holder is
 * assigned. Only rows whose status is 0 count as enabled, and those rows show the blue "去完成"
 * button.
 */
package cn.jalvefen.dslc.modules.monkeymoneycenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.modules.monkeymoneycenter.entity.GetUserTaskListBean;

import java.util.List;

public class GetUserTaskListAdapter extends BaseAdapter {

    private Context context;
    private List<GetUserTaskListBean.TaskBean> mTaskDatas;
    /**
     * Holder of the row currently being bound. getView overwrites it on every call, and setTaskImg
     * uses it to reach that row's ImageView.
     */
    ViewHolder mViewHolder=null;

    public GetUserTaskListAdapter(Context context, List<GetUserTaskListBean.TaskBean> taskDatas) {
        this.context = context;
        this.mTaskDatas = taskDatas;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is used directly without copying, so changes the
        // caller makes to it show up after notifyDataSetChanged.
        return mTaskDatas.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // ListView treats disabled items as not clickable, so only unfinished tasks (status 0)
        // react to taps. Any other status, such as 1 for completed, disables the row.
        if (mTaskDatas.get(position).getStatus() == 0) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public GetUserTaskListBean.TaskBean getItem(int position) {
        return mTaskDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are only stable while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            mViewHolder=new ViewHolder();
            // The view is inflated with a null parent, so the root layout's own LayoutParams are
            // not applied against the ListView.
            convertView=View.inflate(context, R.layout.item_task_center,null);
            mViewHolder.iv_taskImg = (ImageView) convertView.findViewById(R.id.iv_taskImg);
            mViewHolder.tv_taskName = (TextView) convertView.findViewById(R.id.tv_taskName);
            mViewHolder.tv_taskCaption = (TextView) convertView.findViewById(R.id.tv_taskCaption);
            mViewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            // The holder is kept on the view so that a recycled convertView can skip the four
            // findViewById lookups on the next bind.
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder= (ViewHolder) convertView.getTag();
        }
        mViewHolder.tv_taskName.setText(mTaskDatas.get(position).getTaskName());
        mViewHolder.tv_taskCaption.setText(mTaskDatas.get(position).getTaskCaption());
        // This call must stay after the holder assignment above, because setTaskImg writes into
        // mViewHolder rather than taking the row as a parameter.
        setTaskImg(mTaskDatas.get(position).getTaskType());
        // Only statuses 0 and 1 are restyled here. For any other value the label, colour and
        // background stay as the reused view last had them.
        if (mTaskDatas.get(position).getStatus() == 0) {
            mViewHolder.tv_status.setText("去完成");
            mViewHolder.tv_status.setTextColor(Color.parseColor("#2494e7"));
            mViewHolder.tv_status.setBackgroundResource(R.drawable.shape_my_task_center_btn);
        } else if (1 == mTaskDatas.get(position).getStatus()) {
            mViewHolder.tv_status.setText("已完成");
            mViewHolder.tv_status.setTextColor(Color.WHITE);
            mViewHolder.tv_status.setBackgroundResource(R.drawable.shape_task_center_bg);
        }
        return convertView;
    }

    private void setTaskImg(String taskType) {
        // Types "1" to "18" each map to an icon, and "8", "11", "16", "17" and "18" all share
        // ic_task_invest. Any other string sets nothing, so a recycled row keeps its earlier icon.
        switch (taskType) {
            case "1":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_openhuifu);
                break;
            case "2":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_bindcard);
                break;
            case "3":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_realname);
                break;
            case "4":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_bindemail);
                break;
            case "5":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_setpwd);
                break;
            case "6":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_gesture);
                break;
            case "7":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_new_invest);
                break;
            case "8":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_invest);
                break;
            case "9":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_address);
                break;
            case "10":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_sign);
                break;
            case "11":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_invest);
                break;
            case "12":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_shake);
                break;
            case "13":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_gamecenter);
                break;
            case "14":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_baojichoujiang);
                break;
            case "15":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_invite);
                break;
            case "16":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_invest);
                break;
            case "17":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_invest);
                break;
            case "18":
                mViewHolder.iv_taskImg.setImageResource(R.drawable.ic_task_invest);
                break;
        }
    }

    /**
     * Static, so it holds no reference to the adapter. It caches the four child views of one
     * item_task_center row.
     */
    static class ViewHolder {
        public ImageView iv_taskImg;
        public TextView tv_taskName;
        public TextView tv_taskCaption;
        public TextView tv_status;
    }

}
