// Stand-in for the app's own server (which cannot be had): the older version's paths for money, profile, red packets, invitations and its keys in shared replies.
package stubserver;

import static stubserver.ProductEndpoints.dec;
import static stubserver.ProductEndpoints.plain;
import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import stubserver.State.Account;

class OldMoneyEndpoints {
    private static final String[] RP_TYPES = {"定向红包", "新手体验券", "随机红包", "邀请红包", "阶梯红包"}, RP_STATUS = {"未使用", "使用期内", "已使用", "已过期"},
            BIG_STATUS = {"待审核", "待审核", "审核失败", "财务待审", "财务审核失败", "充值成功", "已取消"};

    static void register(final StubServer s) {
        s.route("user/putOn", r -> {   // 充值 (the program's recharge): with the SMS code at once; else a LianLian order, paid when LianLian's notice comes
            Account a = s.user(r);
            BigDecimal amt = MoneyEndpoints.amount(r.need("fmoney"));
            MoneyEndpoints.rechargeable(a, amt);
            if (r.get("smsCode") != null) {
                AccountEndpoints.sms(s, a.phone, r.get("smsCode"), "1", true);
                MoneyEndpoints.recharge(a, amt);
                return ok("resultMsg", "充值成功");
            }
            card(a, r.get("bankCardId"));
            String tranId = a.id + String.format("%04d", a.putOns.size() + 1);
            a.putOns.add(map("tranId", tranId, "money", amt, "status", "0", "createTime", FindEndpoints.now()));
            return ok("tranId", tranId);
        });
        s.route("user/putOff", r -> {   // 提现 (the program's withdraw) to the bound card, with the trade password
            Account a = s.user(r);
            MoneyEndpoints.cashable(a);
            card(a, r.get("bankCardId"));
            if (a.payPwd.isEmpty() || !a.payPwd.equals(r.get("payPwd"))) throw MoneyEndpoints.fail("交易密码错误");
            MoneyEndpoints.withdraw(a, MoneyEndpoints.amount(r.need("fmoney")));
            return ok("resultMsg", "提现申请已提交");
        });
        s.route("authRrealName", r -> {   // 实名认证 of the user the old login's id names
            Account a = byId(s, r.get("userId"));
            if (a == null) throw MoneyEndpoints.fail("用户不存在");
            if (!a.realName.isEmpty()) throw MoneyEndpoints.fail("您已经实名认证过了");
            String name = r.get("realName", "").trim(), id = r.get("IDCardNum", "").trim();
            if (name.isEmpty()) throw MoneyEndpoints.fail("请填写真实姓名");
            if (!id.matches("\\d{17}[\\dXx]")) throw MoneyEndpoints.fail("身份证号码有误");
            a.realName = name;
            a.idCardNo = id.toUpperCase();
            return ok("resultMsg", "实名认证成功", "userId", "" + a.id);
        });
        s.route("redpacket/openRedPacket", r -> {   // an unopened red packet gets its amount, between its floor and top
            Account a = s.user(r);
            Map<String, Object> p = null;
            for (Map<String, Object> m : a.redPackets) if (plain(m.get("id")).equals(r.get("redPacketId"))) p = m;
            if (p == null) throw MoneyEndpoints.fail("红包不存在");
            if (!Boolean.FALSE.equals(p.get("opened"))) throw MoneyEndpoints.fail("红包已开启");
            if (ProductEndpoints.status(p) == 2) throw MoneyEndpoints.fail("红包已过期");
            BigDecimal floor = dec(p.get("rpFloor")), top = dec(p.get("rpTop"));
            BigDecimal v = floor.add(top.subtract(floor).multiply(BigDecimal.valueOf(ThreadLocalRandom.current().nextDouble()))).setScale(2, RoundingMode.DOWN);
            p.put("money", v);
            p.put("opened", true);
            int id = dec(p.get("id")).intValue();
            return ok("RedPacket", map("rpId", id, "urpId", id, "rpAmount", v.doubleValue(), "rpName", RP_TYPES[2], "rpStatus", "1", "rpUseTime", p.get("expireDate")));
        });
        s.route("user/inviteFriend", r -> {   // an SMS with the user's invitation code to a contact who has no account
            Account a = s.user(r);
            String phone = r.get("phoneNum", "").replaceAll("^\\+?86|[\\s-]", "");
            if (!phone.matches("1\\d{10}")) throw MoneyEndpoints.fail("手机号码有误");
            if (s.state().byPhone(phone) != null) throw MoneyEndpoints.fail("该好友已注册");
            for (Map<String, Object> f : a.friendInvites) if (phone.equals(f.get("phone"))) throw MoneyEndpoints.fail("已邀请过该好友");
            a.friendInvites.add(map("userName", r.get("userName", ""), "phone", phone, "inviteTime", FindEndpoints.now()));
            System.out.println("[sms gateway] to " + phone + ": " + r.get("userName", "") + "，您的好友邀请您注册，邀请码 " + a.inviteCode);
            return ok("resultMsg", "邀请短信已发送");
        });
        s.route("user/getLianPayCardList", r -> {   // 开户支行 of the card's bank in the city, by name
            if (!r.get("cardNum", "").matches("\\d{12,19}")) throw MoneyEndpoints.fail("银行卡号有误");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : s.state().branches)
                if (b.get("bankCode").equals(r.get("bankCode")) && b.get("cityCode").equals(r.get("cityCode")) && ((String) b.get("brabankName")).contains(r.get("braBankName", "")))
                    out.add(map("brabankName", b.get("brabankName"), "prcptcd", b.get("prcptcd")));
            return ok("cardList", out);
        });
        s.route("user/getBigPutOnList", r -> {   // 大额充值申请, newest first
            Account a = s.user(r);
            List<Map<String, Object>> all = new ArrayList<>(a.bigPutOns);
            all.sort((x, y) -> str(y.get("createTime")).compareTo(str(x.get("createTime"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : all) out.add(bigPutOn(a, m));
            return StubServer.page(ok(), "BigPutOn", out, r, 10);
        });
        s.route("user/getBigPutOnInfo", r -> {
            Account a = s.user(r);
            return ok("BigPutOn", bigPutOn(a, bigPutOn(a, r.get("id"))));
        });
        s.route("user/bigPutOn", r -> {   // a new application (待审核): the amount and the transfer's serial number; name, phone and card are the account's
            Account a = s.user(r);
            BigDecimal amt = MoneyEndpoints.amount(r.need("money"));
            String serialNum = r.need("serialNum").trim();
            int id = 0;
            for (Account o : s.state().accounts) for (Map<String, Object> m : o.bigPutOns) id = Math.max(id, dec(m.get("id")).intValue());
            a.bigPutOns.add(map("id", ++id, "money", amt, "status", "0", "serialNum", serialNum, "createTime", FindEndpoints.now()));
            return ok("id", id);
        });
        s.route("user/cancelBigPutOn", r -> {   // only while it waits for review
            Map<String, Object> m = bigPutOn(s.user(r), r.get("id"));
            if (!"0".equals(m.get("status")) && !"1".equals(m.get("status"))) throw MoneyEndpoints.fail("申请已" + BIG_STATUS[Integer.parseInt((String) m.get("status"))] + "，不能取消");
            m.put("status", "6");
            m.put("updateTime", FindEndpoints.now());
            return ok("resultMsg", "取消申请成功");
        });
        s.route("user/updateBigPutOnSerialNum", r -> {   // the transfer's serial number, while it waits for review
            Map<String, Object> m = bigPutOn(s.user(r), r.get("id"));
            if (!"0".equals(m.get("status")) && !"1".equals(m.get("status"))) throw MoneyEndpoints.fail("申请已" + BIG_STATUS[Integer.parseInt((String) m.get("status"))] + "，不能修改");
            m.put("serialNum", r.need("serialNum").trim());
            m.put("status", "1");
            m.put("updateTime", FindEndpoints.now());
            return ok("resultMsg", "修改成功");
        });
    }

    static Account byId(StubServer s, String id) {
        for (Account a : s.state().accounts) if (String.valueOf(a.id).equals(id)) return a;
        return null;
    }

    /** The card that bankCardId (1 = the first) names. */
    static Map<String, Object> card(Account a, String id) {
        int i = id == null || !id.matches("\\d+") ? 0 : Integer.parseInt(id);
        if (i < 1 || i > a.bankCards.size()) throw MoneyEndpoints.fail("请选择银行卡");
        return a.bankCards.get(i - 1);
    }

    private static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    private static Map<String, Object> bigPutOn(Account a, String id) {
        for (Map<String, Object> m : a.bigPutOns) if (plain(m.get("id")).equals(id)) return m;
        throw MoneyEndpoints.fail("申请不存在");
    }

    private static Map<String, Object> bigPutOn(Account a, Map<String, Object> m) {
        Map<String, Object> c = a.bankCards.isEmpty() ? map() : a.bankCards.get(0);
        return map("id", plain(m.get("id")), "realName", a.realName, "phone", a.phone, "account", str(c.get("bankCardNo")), "bankName", str(c.get("bankName")),
                "money", des(dec(m.get("money"))), "status", m.get("status"), "statusName", BIG_STATUS[Integer.parseInt((String) m.get("status"))], "busName", "大额充值",
                "posImg", "", "posTime", str(m.get("posTime")), "serialNum", str(m.get("serialNum")), "time", str(m.get("createTime")), "createTime", str(m.get("createTime")),
                "checkTime", str(m.get("checkTime")), "updateTime", str(m.get("updateTime")), "recheckTime", str(m.get("recheckTime")));
    }

    /** getMyAccountInfo: bigId, the user's latest large-recharge application that is not cancelled (0: none). */
    static Map<String, Object> bigId(Account a, Map<String, Object> m) {
        Map<String, Object> last = null;
        for (Map<String, Object> b : a.bigPutOns)
            if (last == null || str(b.get("createTime")).compareTo(str(last.get("createTime"))) > 0) last = b;
        m.put("bigId", last == null || "6".equals(last.get("status")) ? 0 : dec(last.get("id")).intValue());
        return m;
    }

    /** getUserInfo: the older version's keys of MyUserInfo.User (the bound card as BankCard). */
    static Map<String, Object> user(Account a, Map<String, Object> m) {
        Map<String, Object> card = map();
        if (!a.bankCards.isEmpty()) {
            Map<String, Object> c = a.bankCards.get(0);
            String no = String.valueOf(c.get("bankCardNo"));
            card = map("id", "1", "bankCode", c.get("bankCode"), "bankName", c.get("bankName"), "cardName", c.get("bankName"), "cardholder", AccountEndpoints.enc(a.realName),
                    "cardAccount", no, "bankAcc", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4));
        }
        m.putAll(map("BankCard", card, "setPayPwd", a.payPwd.isEmpty() ? 0 : 1, "userNickname", a.realName, "userAccount", a.phone, "invitationMyCode", a.inviteCode));
        return m;
    }

    /** user/trade/getMyTradeRecords from the older version (tranBeginDate, tranEndDate): one page, grouped by month. */
    static Map<String, Object> trades(Account a, StubServer.Req r) {
        String type = r.get("tranType", ""), from = r.get("tranBeginDate", ""), to = r.get("tranEndDate", "");
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < a.trades.size(); i++) {
            Map<String, Object> t = a.trades.get(i);
            String day = str(t.get("tradeTime")).substring(0, 10);
            if (!type.isEmpty() && !type.equals(t.get("tradeType")) || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
            all.add(map("tradeId", "" + (a.trades.size() - i), "tradeType", t.get("tradeType"), "tradeTypeName", t.get("tradeTypeName"), "tradeMoney", des(dec(t.get("money"))),
                    "tradeTime", t.get("tradeTime"), "tradeStatus", "1", "tradeProductName", t.get("remark"), "realName", a.realName));
        }
        Map<String, Object> reply = StubServer.page(ok(), "Trade", all, r, 10);
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Object t : (List<?>) reply.get("Trade")) months.computeIfAbsent(str(((Map<?, ?>) t).get("tradeTime")).substring(0, 7), k -> new ArrayList<>()).add(t);
        reply.put("Trade", Collections.singletonList(months));
        return reply;
    }

    /** getMyRedPacketList: the older version's keys of a red packet; rpStatus 0 not opened (or not used), 1 usable, 2 used, 3 expired. */
    static Map<String, Object> packet(Map<String, Object> m, int st, Map<String, Object> out) {
        int type = m.get("rpType") != null ? dec(m.get("rpType")).intValue() : dec(m.getOrDefault("type", 1)).intValue() == 7 ? 1 : 2;
        int status = st == 2 ? 3 : Boolean.FALSE.equals(m.get("opened")) ? 0 : st == 0 ? 1 : 2;
        String money = ProductEndpoints.money(dec(m.get("money")));
        out.putAll(map("id", plain(m.get("id")), "rpType", "" + type, "rpTypeName", RP_TYPES[type], "rpName", RP_TYPES[type], "rpStatus", "" + status,
                "rpStatusName", RP_STATUS[status], "rpAmount", money, "rpFloor", m.get("rpFloor") == null ? money : plain(m.get("rpFloor")),
                "rpTop", m.get("rpTop") == null ? money : plain(m.get("rpTop")), "rpLimit", plain(m.getOrDefault("minInvest", 0)),
                "daysLimit", plain(m.getOrDefault("days", 0)), "rpTime", m.get("expireDate"), "rpImg", ""));
        return out;
    }

    /** The money the user's opened red packets hold (DES). */
    static String packetIncome(Account a) {
        return des(opened(a, -1));
    }

    private static BigDecimal opened(Account a, int rpType) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map<String, Object> m : a.redPackets)
            if (!Boolean.FALSE.equals(m.get("opened")) && (rpType < 0 || m.get("rpType") != null && dec(m.get("rpType")).intValue() == rpType)) t = t.add(dec(m.get("money")));
        return t;
    }

    /** getMyInviteInfo: the older version's keys (the link, the count, invitation red packets and the total reward). */
    static Map<String, Object> inviteInfo(StubServer s, Account me, int count, Map<String, Object> m) {
        String link = "";
        for (Map<String, Object> sh : s.state().shares) if (dec(sh.get("type")).intValue() == 4) link = s.url((String) sh.get("linkUrl")) + "?inviteCode=" + me.inviteCode;
        BigDecimal packets = opened(me, 3);
        m.putAll(map("name", me.realName.isEmpty() ? me.phone : me.realName, "invitationMyCode", me.inviteCode, "link", link, "inviteCount", "" + count,
                "openRedPacketAmount", des(packets), "inviteTotalMoney", des(packets.add(me.commMoney))));
        return m;
    }
}
