// Stand-in for the app's own server (which cannot be had): money (depository account, bank cards, recharge, withdraw, assets, bills).
package stubserver;

import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import cn.jalvefen.dslc.common.utils.DslcDES;
import stubserver.State.Account;
import stubserver.State.Order;

class MoneyEndpoints {
    private static final BigDecimal ZERO = BigDecimal.ZERO;

    static void register(final StubServer s) {
        s.route("chinaPnr/getbankList", r -> ok("Bank", s.state().banks));
        s.route("index/getAreaList", r -> {   // pCode "0": the provinces; a province code: its cities (older version: type 1 provinces, 2 the cities of proviceCode)
            String p = r.get("type") == null ? r.need("pCode") : "1".equals(r.get("type")) ? "0" : r.get("proviceCode", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : s.state().areas)
                if (p.equals(a.get("pCode"))) out.add(map("areaCode", a.get("areaCode"), "areaName", a.get("areaName"), "cityCode", a.get("areaCode"), "cityName", a.get("areaName")));
            return ok("Area", out);
        });
        s.route("index/getSysMenuList", r -> {
            String code = r.need("menuCode");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : s.state().menus) if (code.equals(m.get("menuCode"))) out.add(map("menuRemark", m.get("menuRemark")));
            return ok("Menus", out);
        });
        s.route("chinaPnr/sendSmsCode", r -> {   // 存管短信: user_register (no account yet), activation, rebind (smsTempType O old card / N new), recharge
            Account a = s.user(r);
            String type = r.need("smsType"), phone = r.need("phone"), card = r.get("bankCardNo", "");
            if (!Arrays.asList("user_register", "activation", "rebind", "recharge").contains(type)) throw fail("短信类型有误");
            if (type.equals("user_register") != a.chinaPnrAcc.isEmpty()) throw fail(a.chinaPnrAcc.isEmpty() ? "请先开通银行存管" : "已开通银行存管");
            if (type.equals("recharge") ? a.bankCards.isEmpty() : card.isEmpty()) throw fail(type.equals("recharge") ? "请先绑定银行卡" : "请填写银行卡号");
            if ("O".equals(r.get("smsTempType")) && card(a, card) == null) throw fail("原银行卡号有误");
            if (!phone.matches("1\\d{10}")) throw fail("手机号码格式有误");
            s.state().sendSms(phone, "cg_" + type);
            String seq = String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
            s.state().smsSeqs.put(seq, s.state().sms.get(phone));
            return ok("resultMsg", "短信验证码已发送", "smsSeq", seq);
        });
        s.route("user/getUserBankCardList", r -> {   // none bound: 300 (the callers read the first card on 200)
            Account a = s.user(r);
            if (a.bankCards.isEmpty()) throw fail("未绑定银行卡");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : a.bankCards)
                out.add(map("id", out.size() + 1, "bankCode", c.get("bankCode"), "bankName", c.get("bankName"), "cardName", c.get("bankName"),
                        "cardAcc", DslcDES.encode(String.valueOf(c.get("bankCardNo"))), "cardAccount", a.chinaPnrAcc, "cardholder", a.realName));
            return page(ok(), "BankCard", out, r, 10);
        });
        s.route("chinaPnr/userRegister_android", web(r -> {   // 开户: real name, ID number, the card; answers the home page
            Account a = s.user(r);
            if (!a.chinaPnrAcc.isEmpty()) throw fail("已开通银行存管");
            String name = r.need("usrName"), id = r.need("cardNo");
            if (!id.matches("\\d{17}[\\dXx]")) throw fail("身份证号码有误");
            Map<String, Object> card = newCard(s, r, r.need("bankCardNo"));
            s.state().smsSeqs.remove(sms(s, r.get("smsSeq"), r.get("smsCode"), "user_register"));
            a.realName = name;
            a.idCardNo = id.toUpperCase();
            a.chinaPnrAcc = String.format("600006%010d", a.id);
            a.bankCards.clear();
            a.bankCards.add(card);
            return new StubServer.Redirect("h5/index.html");
        }));
        s.route("chinaPnr/setTradePwd_android_ios", web(r -> {   // 激活: an opened account binds its card
            Account a = s.user(r);
            if (a.chinaPnrAcc.isEmpty()) throw fail("请先开通银行存管");
            Map<String, Object> card = newCard(s, r, r.need("cardNo"));
            s.state().smsSeqs.remove(sms(s, r.get("smsSeq"), r.get("smsCode"), "activation"));
            a.bankCards.clear();
            a.bankCards.add(card);
            return new StubServer.Redirect("h5/index.html");
        }));
        s.route("chinaPnr/reBindCard", web(r -> {   // 换卡: the old card's code (orgSmsExt = code + its smsSeq) and the new card's
            Account a = s.user(r);
            Map<String, Object> old = card(a, r.get("oldCardNo")), card = newCard(s, r, r.need("newCardNo"));
            if (old == null) throw fail("原银行卡号有误");
            if (card.get("bankCardNo").equals(old.get("bankCardNo"))) throw fail("新卡与原卡相同");
            String org = r.need("orgSmsExt"), oldSeq = sms(s, org.substring(Math.min(6, org.length())), org.substring(0, Math.min(6, org.length())), "rebind");
            String seq = sms(s, r.get("smsSeq"), r.get("smsCode"), "rebind");
            s.state().smsSeqs.remove(oldSeq);
            s.state().smsSeqs.remove(seq);
            a.bankCards.set(a.bankCards.indexOf(old), card);
            return new StubServer.Redirect("h5/index.html");
        }));
        s.route("chinaPnr/recharge", web(r -> {   // 充值 from the bound card: at least 100; answers the product list
            Account a = s.user(r);
            BigDecimal amt = amount(r);
            rechargeable(a, amt);
            s.state().smsSeqs.remove(sms(s, r.get("smsSeq"), r.get("smsCode"), "recharge"));
            recharge(a, amt);
            return new StubServer.Redirect("h5/proList.html");
        }));
        s.route("chinaPnr/checkCash", r -> {
            cashable(s.user(r));
            return ok();
        });
        s.route("chinaPnr/userCarsh", web(r -> {   // 提现 to the bound card, up to the available balance
            Account a = s.user(r);
            cashable(a);
            withdraw(a, amount(r));
            return new StubServer.Redirect("h5/index.html");
        }));
        s.route("user/getMyAccBalance", r -> {   // plain amounts with thousands separators
            Account a = s.user(r);
            DecimalFormat f = new DecimalFormat("#,##0.00");
            return ok("avlBalance", f.format(a.balance), "acctBalance", f.format(a.balance.add(a.frozen)), "frzBalance", f.format(a.frozen), "accBalance", des(a.balance));   // accBalance: the older version's key
        });
        s.route("user/trade/getMyTradeRecords", r -> {   // tranType "" all
            Account a = s.user(r);
            if (r.get("tranBeginDate") != null) return OldMoneyEndpoints.trades(a, r);   // the older version's month groups
            String type = r.get("tranType", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : a.trades) {
                if (!type.isEmpty() && !type.equals(t.get("tradeType"))) continue;
                Map<String, Object> m = new LinkedHashMap<>(t);
                m.put("tradeMoney", des(new BigDecimal(String.valueOf(m.remove("money")))));
                out.add(m);
            }
            return page(ok(), "Trade", out, r, 10);
        });
        s.route("user/getMyAssetInfo", r -> {   // the total as getMyAccountInfo's totalMoney
            Account a = s.user(r);
            return OldEndpoints.assetInfo(s, a, ok("totalMoney", des(a.balance.add(a.frozen).add(a.investMoney)), "investMoney", des(a.investMoney), "Asset", Arrays.asList(
                    map("assetType", 1, "assetTypeName", "可用余额", "assetMoney", des(a.balance)),
                    map("assetType", 2, "assetTypeName", "冻结资金", "assetMoney", des(a.frozen)),
                    map("assetType", 3, "assetTypeName", "在投本金", "assetMoney", des(a.investMoney)))));
        });
        s.route("user/getMyProfit", r -> {   // totalProfit split: rate increases and red packets of honoured orders, the rest from investing
            Account a = s.user(r);
            BigDecimal incr = ZERO, packet = ZERO;
            for (Order o : a.orders) if (o.status == 3) { incr = incr.add(o.increaseMoney); packet = packet.add(o.packetMoney); }
            return ok("totalProfit", des(a.totalProfit), "Profit", Arrays.asList(
                    map("profitType", 1, "profitName", "投资收益", "profitMoney", des(a.totalProfit.subtract(incr).subtract(packet).max(ZERO))),
                    map("profitType", 2, "profitName", "加息收益", "profitMoney", des(incr)),
                    map("profitType", 3, "profitName", "红包奖励", "profitMoney", des(packet))));
        });
        s.route("user/getUserAssetsList", r -> {   // status "1,2" held / "3" honoured; loansStatus "0"/"1" narrows the held ones
            Account a = s.user(r);
            List<String> status = Arrays.asList(r.need("status").split(","));
            String loans = r.get("loansStatus", "");
            BigDecimal invest = ZERO, yield = ZERO;
            List<Object> out = new ArrayList<>();
            for (Order o : a.orders) {   // newest first, as they are kept
                if (!status.contains("" + o.status) || !loans.isEmpty() && !loans.equals(o.loansStatus)) continue;
                invest = invest.add(o.investMoney);
                yield = yield.add(o.exceptedYield);
                out.add(map("orderId", o.orderId, "productName", o.productName, "dueDate", o.dueDate, "investMoney", des(o.investMoney), "exceptedYield", des(o.exceptedYield)));
            }
            return page(ok("totalInvestMoney", des(invest), "totalAccrualMoney", des(yield)), "Product", out, r, 10);
        });
    }

    static StubServer.Fail fail(String msg) {
        return new StubServer.Fail(StubServer.ERROR, msg);
    }

    /** Web-page POSTs: a refusal answers a page with the reason (no redirect, so the calling screen stays). */
    static StubServer.Handler web(StubServer.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (StubServer.Fail f) {
                return "<html><head><meta charset=\"utf-8\"><title>银行存管</title></head><body><h2>" + f.getMessage() + "</h2></body></html>";
            }
        };
    }

    /** The depository SMS check: the code sent with that smsSeq for that smsType, not expired. Returns the seq (the caller spends it). */
    static String sms(StubServer s, String seq, String code, String type) {
        State.Sms m = s.state().smsSeqs.get(seq);
        if (m == null || !m.msgType.equals("cg_" + type) || !m.code.equals(code) || System.currentTimeMillis() - m.time > State.SMS_TTL_MS)
            throw fail("短信验证码错误");
        return seq;
    }

    static Map<String, Object> card(Account a, String no) {
        for (Map<String, Object> c : a.bankCards) if (String.valueOf(c.get("bankCardNo")).equals(no)) return c;
        return null;
    }

    /** The card of a form: a bank of the bank list, a city of the chosen province, 12 to 19 digits. */
    static Map<String, Object> newCard(StubServer s, StubServer.Req r, String no) {
        Map<String, Object> bank = null, city = null;
        for (Map<String, Object> b : s.state().banks) if (b.get("bankCode").equals(r.get("bankCode"))) bank = b;
        for (Map<String, Object> c : s.state().areas) if (c.get("areaCode").equals(r.get("areaId")) && c.get("pCode").equals(r.get("provId"))) city = c;
        if (bank == null) throw fail("请选择开户银行");
        if (city == null) throw fail("请选择开户地区");
        if (!no.matches("\\d{12,19}")) throw fail("银行卡号有误");
        return map("bankCode", bank.get("bankCode"), "bankName", bank.get("bankName"), "bankCardNo", no, "phone", r.get("phone"), "provId", r.get("provId"), "areaId", r.get("areaId"));
    }

    static void cashable(Account a) {
        if (a.chinaPnrAcc.isEmpty()) throw fail("请先开通银行存管");
        if (a.bankCards.isEmpty()) throw fail("请先绑定银行卡");
    }

    /** The recharge's rules and state change (chinaPnr/recharge, the older version's user/putOn). */
    static void rechargeable(Account a, BigDecimal amt) {
        if (a.chinaPnrAcc.isEmpty() || a.bankCards.isEmpty()) throw fail("请先开通银行存管并绑定银行卡");
        if (amt.compareTo(BigDecimal.valueOf(100)) < 0) throw fail("充值金额最小为100元");
    }

    static void recharge(Account a, BigDecimal amt) {
        a.balance = a.balance.add(amt);
        a.trade("2", amt, "充值");
    }

    /** A withdrawal to the bound card, up to the available balance (chinaPnr/userCarsh, the older version's user/putOff). */
    static void withdraw(Account a, BigDecimal amt) {
        if (amt.compareTo(a.balance) > 0) throw fail("可用余额不足");
        a.balance = a.balance.subtract(amt);
        String no = String.valueOf(a.bankCards.get(0).get("bankCardNo"));
        a.trade("3", amt, "提现至" + a.bankCards.get(0).get("bankName") + "(尾号" + no.substring(no.length() - 4) + ")");
    }

    /** transAmt: positive, two decimals. */
    static BigDecimal amount(StubServer.Req r) {
        return amount(r.need("transAmt"));
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim()).setScale(2, RoundingMode.DOWN);
            if (v.signum() > 0) return v;
        } catch (NumberFormatException e) {
            // falls through
        }
        throw fail("金额有误");
    }
}
