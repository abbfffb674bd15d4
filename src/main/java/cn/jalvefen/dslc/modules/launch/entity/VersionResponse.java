/*
 * Wraps a single VersionBean in the field Version, read through getVersion.
 */
package cn.jalvefen.dslc.modules.launch.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * 获取版本（getAppVersion）
 */
public class VersionResponse extends BaseEntity {

    private VersionBean Version;

    public VersionBean getVersion() {
        return Version;
    }
}
