/*
 * Binds a list of games to rows showing logo, name and slogan. The given list is kept by
 * reference, so changes to it appear after notifyDataSetChanged. Rows are recycled through a view
 * holder stored as each row's tag.
 */
package cn.jalvefen.dslc.modules.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvefen.dslc.R;
import cn.jalvefen.dslc.common.utils.ImageLoaderUtils;
import cn.jalvefen.dslc.modules.find.entity.GetGameListBean;

import java.util.ArrayList;

public class GetGameListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GetGameListBean.Games> games;
    /**
     * Holds the holder of the row bound last; every getView call reassigns it, so it carries no
     * state between rows.
     */
    private ViewHolder holder;

    public GetGameListAdapter(Context context, ArrayList<GetGameListBean.Games> games) {
        this.context = context;
        this.games = games;
    }


    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public GetGameListBean.Games getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetGameListBean.Games gameItemData = games.get(position);
        // A new row gets a ViewHolder, which tags the row with itself; a recycled row recovers
        // that holder with getTag, avoiding repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_game_center_games, null);
            holder = new ViewHolder(convertView);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // All three views are rebound each time because a recycled row still shows its previous
        // game.
        ImageLoaderUtils.display(context, gameItemData.getLogo(), holder.iv_logo);
        holder.tv_gamename.setText(gameItemData.getName());
        holder.tv_gameslogan.setText(gameItemData.getSlogan());
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_logo;
        public TextView tv_gamename;
        public TextView tv_gameslogan;


        public ViewHolder(View convertView) {
            iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            tv_gamename = (TextView) convertView.findViewById(R.id.tv_gamename);
            tv_gameslogan = (TextView) convertView.findViewById(R.id.tv_gameslogan);

            // Setting the tag here is what makes the getTag cast in getView work for recycled
            // rows.
            convertView.setTag(this);
        }
    }
}
