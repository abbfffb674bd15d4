/*
 * Shows one menu row as a compound LinearLayout that inflates activity_menu_mix_contorl into
 * itself. Every constructor calls initView, so both TextViews are bound before any setter can run.
 * setData maps an AssetItemData onto the row.
 */
package cn.jalvefen.dslc.common.widget.productmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

public class MenuMixContorlView extends LinearLayout {
	private TextView tvmenuname, tvdesc;

	public MenuMixContorlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	public MenuMixContorlView(Context context, AttributeSet attrs) {

		super(context, attrs);
		initView(context);
	}

	public MenuMixContorlView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Passing this as root attaches the inflated children directly to this layout, which is
		// why findViewById on this view finds them.
		View.inflate(context, R.layout.activity_menu_mix_contorl, this);

		tvmenuname = (TextView) findViewById(R.id.tv_menuname);
		tvdesc = (TextView) findViewById(R.id.tv_desc);
	}

	public void setMenuName(String menuName) {
		tvmenuname.setText(menuName);
	}

	public void setDesc(String desc) {
		tvdesc.setText(desc);
	}

	public void setData(AssetItemData data) {
		// The content field, not desc, fills the menu-name text; a null desc is shown as an empty
		// string.
		setMenuName(data.content);
		setDesc(data.desc == null ? "" : data.desc);
	}
}
