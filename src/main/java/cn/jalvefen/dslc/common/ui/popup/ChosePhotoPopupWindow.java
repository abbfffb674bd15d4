/*
 * Popup window that spans the full width and offers take photo, choose photo and cancel actions,
 * built from the change_head_photo_layout resource. The constructor inflates the layout, sizes the
 * window and wires all listeners. Clicks on the two photo options are forwarded to an
 * OnChoicePhotoListener that is set afterwards. Cancel and taps above the panel close the window.
 */
package cn.jalvefen.dslc.common.ui.popup;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jalvefen.dslc.R;

public class ChosePhotoPopupWindow extends PopupWindow {
    private Fragment mFragment;
    private TextView mTvChoicePhoto;
    private TextView mTvTakephoto;
    private TextView mTvCanlechoice;
    private View contentView;
    private OnChoicePhotoListener listener;

    public ChosePhotoPopupWindow(Activity context, Fragment mActivity) {
        this.mFragment = mActivity;
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // size comes from the setWidth and setHeight calls below.
        contentView = LayoutInflater.from(context).inflate(R.layout.change_head_photo_layout,
                null);
        setContentView(contentView);
        setFocusable(true);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvChoicePhoto = (TextView) contentView.findViewById(R.id.tv_choice_photo);
        mTvTakephoto = (TextView) contentView.findViewById(R.id.tv_takephoto);
        mTvCanlechoice = (TextView) contentView.findViewById(R.id.tv_cancel);
        setListener();
    }

    private void setListener() {
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An UP event whose y lies above the top of the me_pop panel counts as a tap on
                // the empty area and closes the window; returning true consumes every touch on the
                // content view.
                int height = contentView.findViewById(R.id.me_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // The photo options only notify the listener and do not dismiss the window; clicks made
        // before a listener is set are ignored.
        mTvTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }
        });

        mTvChoicePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChosePhoto();
                }
            }
        });

        mTvCanlechoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnChoicePhotoListener(OnChoicePhotoListener listener) {
        this.listener = listener;
    }

    public interface OnChoicePhotoListener {
        void onChosePhoto();

        void onTakePhoto();
    }
}
