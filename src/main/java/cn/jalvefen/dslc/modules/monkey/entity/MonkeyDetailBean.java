/*
 * One monkey coin record, filled by Gson when the activity parses a detail response. The adapter
 * prefixes monkeyNum with mark, colours it by whether mark is "+", and hides the profit section
 * when preIncome is exactly "0.00".
 */
package cn.jalvefen.dslc.modules.monkey.entity;

import java.io.Serializable;

public class MonkeyDetailBean implements Serializable {
    private int monkeyNum;
    private String getTypeName;
    private String preIncome;
    private String getDate;
    private String mark;

    public int getMonkeyNum() {
        return monkeyNum;
    }

    public String getGetTypeName() {
        return getTypeName;
    }

    public String getPreIncome() {
        return preIncome;
    }

    public String getGetDate() {
        return getDate;
    }

    public String getMark() {
        return mark;
    }
}
