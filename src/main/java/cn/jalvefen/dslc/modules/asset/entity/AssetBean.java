/*
 * Serializable data holder for one asset's details, filled through GetAssetResponse by Gson's
 * fromJson and read by the introduce and progress screens. Only assetId has a setter; every other
 * field has just a getter, so in the shown code its value comes only from deserialization.
 */
package cn.jalvefen.dslc.modules.asset.entity;

import java.io.Serializable;
import java.util.List;

public class AssetBean implements Serializable {

    /**
     * 资产ID
     */
    private int assetId;
    /**
     * 资产名称
     */
    private String assetName;
    /**
     * 资产类型
     */
    private String assetTypeName;
    /**
     * 资产总额
     */
    private double assetAmount;
    /**
     * 预期年化收益率b
     */
    private String assetAnnualYieldb;
    /**
     * 预期年化收益率e
     */
    private String assetAnnualYielde;
    /**
     * 收益分配方式
     */
    private String assetYieldDistribType;
    /**
     * 融资方
     */
    private String assetFinancierName;
    /**
     * 项目目的
     */
    private String assetFundsUse;
    /**
     * 还款来源
     */
    private String assetRepaymentSource;
    /**
     * 发售日（公历）
     */
    private String assetSaleTime;
    /**
     * 起息日（公历）
     */
    private String assetInterestBdate;
    /**
     * 结息日（公历）
     */
    private String assetInterestEdate;
    /**
     * 预计到账日（公历）
     */
    private String assetToaccountDate;
    /**
     * 资产抵押
     */
    private String assetMortgage;
    /**
     * 项目简历
     */
    private String assetAppInfo;
    /**
     * 大图地址列表
     */
    private List<ImageBean> Image;
    /**
     * 小图地址列表
     */
    private List<ImageBean>ImageSmall;
    /**
     * 项目进度表
     */
    private List<ProgressBean>Progress;

    public int getAssetId() {
        return assetId;
    }

    /**
     * The only setter; every other value is left as deserialized.
     */
    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetTypeName() {
        return assetTypeName;
    }

    /**
     * A plain number; the introduce screen formats it with StringUtils.normalMoney and appends 万元
     * as text, so the value is shown in units of ten thousand yuan.
     */
    public double getAssetAmount() {
        return assetAmount;
    }

    /**
     * Low end of the yield range, kept as text; the introduce screen joins it with the high end as
     * b%-e%, so 5.5 and 7.2 show as 5.5%-7.2%.
     */
    public String getAssetAnnualYieldb() {
        return assetAnnualYieldb;
    }

    public String getAssetAnnualYielde() {
        return assetAnnualYielde;
    }

    public String getAssetYieldDistribType() {
        return assetYieldDistribType;
    }

    public String getAssetFinancierName() {
        return assetFinancierName;
    }

    public String getAssetFundsUse() {
        return assetFundsUse;
    }

    public String getAssetRepaymentSource() {
        return assetRepaymentSource;
    }

    /**
     * These dates stay strings and are shown exactly as received, with no parsing, so their format
     * is whatever the server sends.
     */
    public String getAssetSaleTime() {
        return assetSaleTime;
    }

    public String getAssetInterestBdate() {
        return assetInterestBdate;
    }

    public String getAssetInterestEdate() {
        return assetInterestEdate;
    }

    public String getAssetToaccountDate() {
        return assetToaccountDate;
    }

    public String getAssetMortgage() {
        return assetMortgage;
    }

    public String getAssetAppInfo() {
        return assetAppInfo;
    }

    /**
     * Null when the response has no such list; neither image list is read by the shown screens.
     */
    public List<ImageBean> getImage() {
        return Image;
    }

    public List<ImageBean> getImageSmall() {
        return ImageSmall;
    }

    /**
     * Null when the response has no progress list; AssetProgressFragment checks for null before
     * appending these rows.
     */
    public List<ProgressBean> getProgress() {
        return Progress;
    }
}
