/*
 * Wraps one BigPutOn record of eight text fields in a Serializable nested type.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;

public class BigPutOnInfoBean extends BaseBean {
   /**
    * A single record, not a list, and null until assigned.
    */
   public BigPutOnEntity BigPutOn;

    public static class BigPutOnEntity implements Serializable {

        public String id;
        public String realName;
        public String phone;
        public String account;
        public String bankName;
        public String money;
        public String status;
        public String statusName;
    }
}
