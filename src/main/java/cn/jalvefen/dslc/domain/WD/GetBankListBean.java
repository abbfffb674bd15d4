/*
 * Lists banks, each with an int id and its name and code as text, in a Serializable nested type.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBankListBean extends BaseBean {

    public ArrayList<BankEntity> Bank;

    public static class BankEntity implements Serializable {

        public int id;
        public String bankName;
        public String bankCode;
    }
}
