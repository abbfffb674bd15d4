/*
 * Adds the single String smsSeq to the BaseEntity fields.
 */
package cn.jalvefen.dslc.modules.mine.money.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

/**
 * 存管短信验证码（sendSmsCode）：smsSeq 为本次短信的流水号
 */
public class CunGuanSmsBean extends BaseEntity {

    private String smsSeq;

    public String getSmsSeq() {
        return smsSeq;
    }
}
