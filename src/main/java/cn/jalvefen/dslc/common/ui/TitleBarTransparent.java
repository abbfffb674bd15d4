/*
 * Title bar on the transparent base layout that implements only ITitleBar. Its working overloads
 * chain to the single-argument setTitle, which sets the title and clears the tag text. Overloads
 * taking a tag set it after that call, and the back flag toggles the back view between VISIBLE and
 * INVISIBLE.
 */
package cn.jalvefen.dslc.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.jalvefen.dslc.common.listener.ITitleBar;
import cn.jalvefen.dslc.common.widget.TitleWithBackAndDoneTransparentLayout;

public class TitleBarTransparent extends TitleWithBackAndDoneTransparentLayout implements ITitleBar {

	public TitleBarTransparent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title, String textTag, OnClickListener listener) {
		// Comes first because it blanks the tag text, which the next line then fills.
		setTitle(title);
		mTvTitleTag.setText(textTag);
		mTvTitleTag.setOnClickListener(listener);
	}

	@Override
	public void setTitle(String title, String textTag, OnClickListener cListener, OnClickListener lListener) {

	}

	@Override
	public void setTitle(String title, OnClickListener listener) {
		setTitle(title);

	}

	@Override
	public void setTitle(String title) {
		mTvTitle.setText(title);
		mTvTitleTag.setText("");
	}

	@Override
	public void setTitle(boolean isBack, String title, String textTag, OnClickListener listener) {
		// INVISIBLE keeps the back view's space, so the title does not move when back is hidden.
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
		// Returns the same tag view the setters write to, so callers can change its text or
		// listener after any setTitle call.
		return mTvTitleTag;
	}

}
