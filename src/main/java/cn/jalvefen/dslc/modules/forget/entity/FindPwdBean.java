/*
 * Declares an entity that adds no fields or methods of its own to BaseEntity.
 */
package cn.jalvefen.dslc.modules.forget.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

public class FindPwdBean extends BaseEntity{

}
