/*
 * Reply wrapper parsed by Gson; result code and message are inherited from BaseEntity, asset
 * details held here.
 */
package cn.jalvefen.dslc.modules.asset.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class GetAssetResponse extends BaseEntity {

    /**
     * 资产具体信息
     */
    private AssetBean Asset;

    public AssetBean getAsset() {
        return Asset;
    }
}
