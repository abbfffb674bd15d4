/*
 * Carries a payment reply's return code, message, sign type and signature.
 */
package cn.jalvefen.dslc.domain.pay;

import java.io.Serializable;

public class CardAndPayBean implements Serializable{

	public String ret_code;
	public String ret_msg;
	public String sign_type;
	public String sign;

}
