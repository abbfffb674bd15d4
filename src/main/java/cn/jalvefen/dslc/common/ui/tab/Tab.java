/*
 * Label text for one tab built by LoginRoundTab.
 */
package cn.jalvefen.dslc.common.ui.tab;

public class Tab {

    public String text;

    public Tab(String text) {
        this.text = text;
    }
}
