/*
 * Wraps a map of text keys to trade lists in a Serializable holder, using the same map type as
 * MyTradeRecords.
 */
package cn.jalvefen.dslc.domain.WD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TempHashMap implements Serializable {
    public HashMap<String,ArrayList<MyTradeRecords.TradeEntity>> TradeInfo;
}
