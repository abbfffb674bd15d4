/*
 * Single-method interface through which an implementer hands out its back view.
 */
package cn.jalvefen.dslc.common.listener;

import android.view.View;

public interface ITitleBtn {
    View getBackView();
}
