/*
 * Response listing bankable banks; each entry holds a bank code and a display name.
 */
package cn.jalvefen.dslc.common.base.entity;

import java.util.List;

/**
 * 可绑定的银行列表（getbankList）
 */
public class BankListBean extends BaseEntity {

    /**
     * The capitalized name matches the response key, because the field name itself is the key.
     */
    private List<BankBean> Bank;

    public List<BankBean> getBank() {
        return Bank;
    }

    /**
     * One bank; bankCode identifies it and bankName is the text to show.
     */
    public static class BankBean {
        private String bankCode;
        private String bankName;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
