/*
 * Holds one asset record with a list of product id and name pairs. Both nested types are plain
 * public-field holders with no logic. Every asset field is kept as a String, including amounts,
 * dates and yields.
 */
package cn.jalvefen.dslc.domain.WD;

import cn.jalvefen.dslc.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AssetDetailBean extends BaseBean {


    /**
     * A single record, not a list, so readers must check it for null before touching its fields.
     */
    public AssetEntity Asset;
    public ArrayList<ProductEntity> Product;

    /**
     * Serializable, so an asset can be passed whole through Java serialization; because every
     * member is text, fields such as assetAmount or assetDaysLimit need parsing before any
     * arithmetic.
     */
    public static class AssetEntity implements Serializable{
        public String assetCode;
        public String assetAnnualYielde;
        public String assetInterestBdate;
        public String assetAnnualYieldb;
        public String assetCompanyNotice;
        public String assetSaleTime;
        public String assetProtocolId;
        public String assetToaccountDate;
        public String assetYieldDistribType;
        public String assetTypeId;
        public String assetAmount;
        public String assetSurplusAmount;
        public String assetRepayArrange;
        public String assetDaysLimit;
        public String assetFundsUse;
        public String assetStockControl;
        public String assetInterestEdate;
        public String assetRepaymentSource;
        public String assetName;
        public String assetLifebelt;
        public String assetId;
        public String assetTypeName;
        public String assetManageTeam;
        public String assetProjectResume;
        public String assetRiskNotice;
        public String assetProjectDetail;
        public String assetFinancierName;
        public String assetComment;
        public String days;
    }

    /**
     * Only an id and a name per product, both text.
     */
    public static class ProductEntity implements Serializable{
        public String productId;
        public String productName;
    }
}
