/*
 * Holds a list of card entries, each with two text fields, brabankName and prcptcd, in a
 * Serializable nested type.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetLianPayCardListBean extends BaseBean {

    public ArrayList<CardListEntity> cardList;

    public static class CardListEntity implements Serializable {

        public String brabankName;
        public String prcptcd;
    }
}
