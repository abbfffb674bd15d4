/*
 * Carries one page of the user's holdings: accrued and invested totals as Strings, totalPage and
 * currPage for paging, and the Product list. All fields are private with getters only.
 */
package cn.jalvefen.dslc.modules.financial.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 我的理财列表（getUserAssetsList），金额为 DES 加密串
 */
public class GetUserAssetsListBean extends BaseEntity {

    private String totalAccrualMoney;
    private String totalInvestMoney;
    private int totalPage;
    private int currPage;
    private List<ProductBean> Product;

    public String getTotalAccrualMoney() {
        return totalAccrualMoney;
    }

    public String getTotalInvestMoney() {
        return totalInvestMoney;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public List<ProductBean> getProduct() {
        return Product;
    }

    /**
     * One holding. orderId is its only numeric field; the name, due date, invested money and
     * expected yield are Strings that must be converted before any arithmetic.
     */
    public static class ProductBean {
        private int orderId;
        private String productName;
        private String dueDate;
        private String investMoney;
        private String exceptedYield;

        public int getOrderId() {
            return orderId;
        }

        public String getProductName() {
            return productName;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getInvestMoney() {
            return investMoney;
        }

        public String getExceptedYield() {
            return exceptedYield;
        }
    }
}
