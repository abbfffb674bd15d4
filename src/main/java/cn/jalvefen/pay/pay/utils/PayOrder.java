/*
 * Carries the payment order's parameters as package-private string fields with setters only.
 * BaseHelper reads these fields by reflection, so each field's name is sent as the parameter name,
 * unset or empty fields are omitted, and the declaration order doesn't matter since BaseHelper
 * sorts by name.
 */
package cn.jalvefen.pay.pay.utils;

/**
 * 连连支付订单参数（字段名即接口参数名）
 */
public class PayOrder {
    String busi_partner;
    String no_order;
    String dt_order;
    String name_goods;
    String notify_url;
    String sign_type;
    String valid_order;
    String user_id;
    String id_no;
    String acct_name;
    String money_order;
    String flag_modify;
    String id_type;
    String card_no;
    String risk_item;
    String oid_partner;
    /**
     * Excluded by sortParam from the signed string but included by toJSONString when non-empty, so
     * it must be set before toJSONString to be sent.
     */
    String sign;

    public void setBusi_partner(String busi_partner) { this.busi_partner = busi_partner; }
    public void setNo_order(String no_order) { this.no_order = no_order; }
    public void setDt_order(String dt_order) { this.dt_order = dt_order; }
    public void setName_goods(String name_goods) { this.name_goods = name_goods; }
    public void setNotify_url(String notify_url) { this.notify_url = notify_url; }
    public void setSign_type(String sign_type) { this.sign_type = sign_type; }
    public void setValid_order(String valid_order) { this.valid_order = valid_order; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public void setId_no(String id_no) { this.id_no = id_no; }
    public void setAcct_name(String acct_name) { this.acct_name = acct_name; }
    public void setMoney_order(String money_order) { this.money_order = money_order; }
    public void setFlag_modify(String flag_modify) { this.flag_modify = flag_modify; }
    public void setId_type(String id_type) { this.id_type = id_type; }
    public void setCard_no(String card_no) { this.card_no = card_no; }
    public void setRisk_item(String risk_item) { this.risk_item = risk_item; }
    public void setOid_partner(String oid_partner) { this.oid_partner = oid_partner; }
    public void setSign(String sign) { this.sign = sign; }
}
