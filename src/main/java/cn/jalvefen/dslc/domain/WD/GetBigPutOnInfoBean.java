/*
 * Wraps one BigPutOn record with the same fields as a BigPutOnListBean entry except time.
 * BigPutOnInfoBean, by contrast, carries only the first eight of them.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;

public class GetBigPutOnInfoBean extends BaseBean {

    public BigPutOnEntity BigPutOn;

    /**
     * Every field is text, including money and the timestamps, so sorting or summing needs parsing
     * first.
     */
    public static class BigPutOnEntity implements Serializable {

        public String id;
        public String realName;
        public String phone;
        public String account;
        public String bankName;
        public String money;
        public String status;
        public String statusName;
        public String busName;
        public String posImg;
        public String posTime;
        public String createTime;
        public String checkTime;
        public String updateTime;
        public String recheckTime;
    }
}
