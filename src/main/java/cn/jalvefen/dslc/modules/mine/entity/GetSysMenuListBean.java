/*
 * Holds the list of menus; each MenusBean keeps only menuRemark, as a String read through its
 * getter.
 */
package cn.jalvefen.dslc.modules.mine.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 系统菜单（getSysMenuList），取菜单说明显示在"我的"页
 */
public class GetSysMenuListBean extends BaseEntity {

    private List<MenusBean> Menus;

    public List<MenusBean> getMenus() {
        return Menus;
    }

    public static class MenusBean {
        private String menuRemark;

        public String getMenuRemark() {
            return menuRemark;
        }
    }
}
