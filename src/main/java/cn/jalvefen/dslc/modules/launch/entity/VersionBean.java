/*
 * Keeps every version field as a String, versionCode included, so numeric comparison needs parsing
 * first; type alone is public, yet also has a getter.
 */
package cn.jalvefen.dslc.modules.launch.entity;

/**
 * 版本信息：type "0" 普通更新，"1" 平台维护
 */
public class VersionBean {
    public String type;
    private String versionCode;
    private String versionName;
    private String versionRemark;
    private String versionFile;

    public String getType() {
        return type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionRemark() {
        return versionRemark;
    }

    public String getVersionFile() {
        return versionFile;
    }
}
