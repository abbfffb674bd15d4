/*
 * Lists card types as pairs of int id and text name.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.util.List;

public class CardTypeBean extends BaseBean {


    public List<CardEntity> Card;

    /**
     * Unlike most nested entities in this package, it does not implement Serializable.
     */
    public static class CardEntity {
        public int id;
        public String cardName;
    }
}
