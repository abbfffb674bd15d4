/*
 * Carries one product's listing data, mostly as strings, and defines the natural order used when
 * sorting products. compareTo ranks products by status and then by period, parsing both as
 * integers on every comparison.
 */
package cn.jalvefen.dslc.modules.main.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductBean implements Serializable, Comparable<ProductBean> {
    private int productId;
    private String initLimit;
    private String productType;
    private String productName;
    private String status;
    private String annualYield;
    /**
     * compareTo parses this with Integer.parseInt, so it must be an integer string there; the
     * adapter shows it unchanged as text.
     */
    private String period;
    /**
     * This value may contain thousands commas, which the adapter strips before parsing it as a
     * BigDecimal.
     */
    private String residueMoney;
    private String startMoney;
    private String productResume;
    /**
     * The adapter shows the extra-yield label only when this value is above zero.
     */
    private BigDecimal actAnnualYield;
    private BigDecimal baseAnnualYield;
    private String jobTime;
    /**
     * The adapter hides the hot icon only when this is 0; any other value shows it.
     */
    private int isHotSale;
    private String saleProgress; //进度对应的百分比

    public BigDecimal getBaseAnnualYield() {
        return baseAnnualYield;
    }

    public void setBaseAnnualYield(BigDecimal baseAnnualYield) {
        this.baseAnnualYield = baseAnnualYield;
    }

    public BigDecimal getActAnnualYield() {
        return actAnnualYield;
    }

    public void setActAnnualYield(BigDecimal actAnnualYield) {
        this.actAnnualYield = actAnnualYield;
    }

    /**
     * Both beans' status and period must parse as integers; a null or non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    @Override
    public int compareTo(ProductBean o) {
        // Orders by status ascending: a strictly greater other status puts this one first, e.g.
        // this "1" against other "2" gives -1. A smaller other status reaches the final else and
        // gives 1.
        if (Integer.parseInt(o.getStatus()) >= Integer.parseInt(getStatus()) && Integer.parseInt(o.getStatus()) != Integer.parseInt(getStatus()))
            return -1;
        // An equal status falls back to period ascending, e.g. periods "30" and "90" put the 30
        // first; equal periods give 0.
        if (Integer.parseInt(o.getStatus()) == Integer.parseInt(getStatus())) {
            if (Integer.parseInt(o.getPeriod()) == Integer.parseInt(getPeriod()))
                return 0;
            if (Integer.parseInt(o.getPeriod()) > Integer.parseInt(getPeriod()))
                return -1;
            else
                return 1;
        } else
            return 1;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getInitLimit() {
        return initLimit;
    }

    public void setInitLimit(String initLimit) {
        this.initLimit = initLimit;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnnualYield() {
        return annualYield;
    }

    public void setAnnualYield(String annualYield) {
        this.annualYield = annualYield;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getResidueMoney() {
        return residueMoney;
    }

    public void setResidueMoney(String residueMoney) {
        this.residueMoney = residueMoney;
    }

    public String getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(String startMoney) {
        this.startMoney = startMoney;
    }

    public String getProductResume() {
        return productResume;
    }

    public void setProductResume(String productResume) {
        this.productResume = productResume;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public int getIsHotSale() {
        return isHotSale;
    }

    public void setIsHotSale(int isHotSale) {
        this.isHotSale = isHotSale;
    }

    public String getSaleProgress() {
        return saleProgress;
    }

    public void setSaleProgress(String saleProgress) {
        this.saleProgress = saleProgress;
    }
}
