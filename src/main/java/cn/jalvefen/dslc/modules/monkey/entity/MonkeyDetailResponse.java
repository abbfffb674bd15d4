/*
 * One page of monkey coin records as Gson parses it, along with page and count totals.
 */
package cn.jalvefen.dslc.modules.monkey.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

public class MonkeyDetailResponse extends BaseEntity {
    /**
     * Gson matches JSON keys to field names by default, so this capitalised name must match the
     * response key exactly; if that key is absent, getMonkey returns null.
     */
    private List<MonkeyDetailBean> Monkey;

    private int totalCount;
    private int currPage;
    private int totalPage;

    public int getCurrPage() {
        return currPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<MonkeyDetailBean> getMonkey() {
        return Monkey;
    }
}
