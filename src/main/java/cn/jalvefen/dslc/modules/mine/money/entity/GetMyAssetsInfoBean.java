/*
 * Holds an asset summary: invest money and total money as strings, plus a list of per-type
 * AssetBean entries of the kind GetMyAssetInfoAdapter displays.
 */
package cn.jalvefen.dslc.modules.mine.money.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class GetMyAssetsInfoBean extends BaseEntity {
    private String investMoney;
    private String totalMoney;
    /**
     * If this is null and is handed to GetMyAssetInfoAdapter, the adapter shows zero rows.
     */
    private List<AssetBean> Asset;

    public String getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<AssetBean> getAsset() {
        return Asset;
    }

    public void setAsset(List<AssetBean> Asset) {
        this.Asset = Asset;
    }

    /**
     * One row of the asset list. The adapter shows assetTypeName as the label and colors the
     * swatch by assetType.
     */
    public static class AssetBean implements Serializable{
        private String assetTypeName;
        /**
         * As a primitive int, it stays 0 if never set, and 0 matches none of the adapter's ten
         * colors.
         */
        private int assetType;
        /**
         * GetMyAssetInfoAdapter passes this to DslcDES.decode unless it is the empty string, which
         * it shows as empty.
         */
        private String assetMoney;

        public String getAssetTypeName() {
            return assetTypeName;
        }

        public void setAssetTypeName(String assetTypeName) {
            this.assetTypeName = assetTypeName;
        }

        public int getAssetType() {
            return assetType;
        }

        public void setAssetType(int assetType) {
            this.assetType = assetType;
        }

        public String getAssetMoney() {
            return assetMoney;
        }

        public void setAssetMoney(String assetMoney) {
            this.assetMoney = assetMoney;
        }
    }
}
