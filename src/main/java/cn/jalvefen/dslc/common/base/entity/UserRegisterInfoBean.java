/*
 * Empty entity type that only inherits what BaseEntity has.
 */
package cn.jalvefen.dslc.common.base.entity;

public class UserRegisterInfoBean extends BaseEntity {
}
