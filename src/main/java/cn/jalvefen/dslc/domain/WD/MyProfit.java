/*
 * Holds a total profit and a per-product breakdown, both as text. Each entry gives a product name,
 * type and profit.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyProfit extends BaseBean {

    public String totalProfit;
    public ArrayList<ProfitEntity> Profit;

    public static class ProfitEntity implements Serializable {

        public String productProfit;
        public String productType;
        public String productName;
    }
}
