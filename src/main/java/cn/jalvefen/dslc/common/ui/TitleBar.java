/*
 * Title bar that fills the inherited title text, tag text, back view and the ivShare icon. The
 * overloads chain down to the single-argument setTitle, which sets the title and clears the tag
 * text. The overloads that take a tag therefore set it afterwards, and the back flag hides the
 * back view with INVISIBLE.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.common.listener.ITitleBar;
import cn.jalvefen.dslc.common.listener.ITitleBtn;
import cn.jalvefen.dslc.common.widget.TitleWithBackAndDoneLayout;

public class TitleBar extends TitleWithBackAndDoneLayout implements ITitleBar, ITitleBtn{

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title, String textTag, OnClickListener listener) {
		// Must run before the tag is set, because it clears the tag text.
		setTitle(title);
		mTvTitleTag.setText(textTag);
		mTvTitleTag.setOnClickListener(listener);
	}

	@Override
	public void setTitle(String title, String textTag, OnClickListener cListener, OnClickListener lListener) {
		setTitle(title, textTag, cListener);
		// Only the listener is attached here. ivShare keeps its current visibility, unlike the
		// two-argument overload, which also shows it.
		ivShare.setOnClickListener(lListener);
	}

	@Override
	public void setTitle(String title, OnClickListener listener) {
		setTitle(title);
		ivShare.setVisibility(VISIBLE);
		ivShare.setOnClickListener(listener);
	}

	@Override
	public void setTitle(String title) {
		mTvTitle.setText(title);
		mTvTitleTag.setText("");
	}

	@Override
	public void setTitle(boolean isBack, String title, String textTag, OnClickListener listener) {
		// INVISIBLE rather than GONE keeps the back view's space in the layout, so the rest of the
		// bar does not shift.
		mFrBack.setVisibility(isBack?VISIBLE:INVISIBLE);
		setTitle(title, textTag, listener);
	}

	@Override
	public void setTitle(boolean isBack, String title) {
		mFrBack.setVisibility(isBack?VISIBLE:INVISIBLE);
		setTitle(title);
	}

	@Override
	public TextView getTextTag() {
		return mTvTitleTag;
	}

	@Override
	public View getBackView() {
		return mFrBack;
	}
}
