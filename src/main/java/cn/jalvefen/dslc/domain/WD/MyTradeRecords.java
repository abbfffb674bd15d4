/*
 * Holds one page of trade records grouped into maps keyed by text.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MyTradeRecords extends BaseBean {

    /**
     * Static, so one list is shared by every instance; assigning it for one page replaces it for
     * all readers.
     */
    public static ArrayList<TradeEntity> entities;

    public int totalPage;
    public String totalCount;
    public String currPage;
    /**
     * Each element maps a text key to a list of trades; TempHashMap wraps the same map type.
     */
    public ArrayList<HashMap<String,ArrayList<TradeEntity>> > Trade;

    public static class TradeEntity implements Serializable {
        public String tradeStatus;
        public String tradeMoney;
        public String tradeProductType;
        public String tradeTypeName;
        public String realName;
        public String tradeTime;
        public String tradeType;
        public String tradeId;
        public String tradeProductName;
    }
}
