/*
 * Holds one page of BigPutOn records with paging counters. Each record carries the fields of the
 * single-record beans plus a business name, an image and several timestamps, all as text.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BigPutOnListBean extends BaseBean {

    public ArrayList<BigPutOnEntity> BigPutOn;
    /**
     * Paging values mix types: totalCount and currPage are text, while totalPage is an int that
     * reads zero when unset, so comparing them needs a parse first.
     */
    public String totalCount;
    public String currPage;
    public int totalPage;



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
        public String time;
        public String createTime;
        public String checkTime;
        public String updateTime;
        public String recheckTime;
    }
}
