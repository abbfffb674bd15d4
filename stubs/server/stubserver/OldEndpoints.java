// Stand-in for the app's own server (which cannot be had): the older version's paths (main screen, login, products, buying, trade password) and its keys in shared replies.
package stubserver;

import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Account;
import stubserver.State.Msg;
import stubserver.State.Order;
import stubserver.State.Product;

/**
 * Serves the older app version's paths from the same in-memory state as the other endpoints:
 * reserving a sold-out product, buying, listing usable red packets, and setting, changing or
 * checking the trade password. Buying normally needs the trade password. For a newcomer product
 * (type 3) sent with payMoney 0, it instead credits the order amount to the balance and takes it
 * back if the purchase fails. The static helpers add the older version's key names to reply maps
 * built elsewhere, and each changes and returns the map it is given. Yesterday's profit is one
 * day's interest on the orders with status 2.
 */
class OldEndpoints {
    static void register(final StubServer s) {
        s.route("user/orderProduct", r -> {   // 预约: a sold-out product, once per user
            Account a = s.user(r);
            Product p = ProductEndpoints.product(s, r.need("productId"));
            if (p.status != 4) ProductEndpoints.fail(p.status == 3 ? "该产品正在募集，可直接购买" : "该产品不可预约");
            if (a.reserved.contains(p.productId)) ProductEndpoints.fail("您已预约过该产品");
            a.reserved.add(p.productId);
            return map("result", StubServer.OK, "resultMsg", "预约成功，产品再次发售时将通知您");
        });
        s.route("user/buyProduct", r -> {   // balance pay (payType 1) with the trade password; a newcomer product with payMoney 0 is paid by the platform's 体验金
            Account a = s.user(r);
            Product p = ProductEndpoints.product(s, r.need("productId"));
            String money = ProductEndpoints.v(r, "orderMoney").replace(",", "");
            boolean trial = p.productType == 3 && BigDecimal.ZERO.compareTo(num(r.get("payMoney", "-1"))) == 0;
            if (!trial) payPwd(a, r.get("payPwd", ""));
            if (trial) a.balance = a.balance.add(num(money));
            try {
                ProductEndpoints.buy(s, a, p.productId + "", money, ProductEndpoints.v(r, "packetId"), "");
            } catch (StubServer.Fail f) {
                if (trial) a.balance = a.balance.subtract(num(money));
                throw f;
            }
            return map("result", StubServer.OK, "resultMsg", "支付成功");
        });
        s.route("redpacket/getUserRedPacketRandList", r -> {   // the unused red packets that fit the amount and the period
            Account a = s.user(r);
            BigDecimal amount = num(r.get("buyMoney", "0"));
            int days = r.num("days", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : a.redPackets) {
                if (ProductEndpoints.status(m) != 0 || Boolean.FALSE.equals(m.get("opened")) || amount.compareTo(ProductEndpoints.dec(m.getOrDefault("minInvest", 0))) < 0
                        || days < ProductEndpoints.dec(m.getOrDefault("days", 0)).intValue()) continue;   // a random packet is used once opened
                String type = ProductEndpoints.plain(m.getOrDefault("rpType", ProductEndpoints.dec(m.getOrDefault("type", 1)).intValue() == 7 ? 1 : 2)), v = ProductEndpoints.plain(m.get("money"));
                out.add(map("id", ProductEndpoints.plain(m.get("id")), "rpName", "1".equals(type) ? "新手红包" : "投资红包", "rpType", type, "rpAmount", v,
                        "rpTop", ProductEndpoints.plain(m.getOrDefault("rpTop", v)), "rpFloor", ProductEndpoints.plain(m.getOrDefault("rpFloor", v)),
                        "rpLimit", ProductEndpoints.plain(m.getOrDefault("minInvest", 0)), "daysLimit", ProductEndpoints.plain(m.getOrDefault("days", 0)), "rpTime", m.get("expireDate")));
            }
            return ok("RedPacket", out);
        });
        s.route("setPayPwd", r -> {   // the first trade password
            Account a = null;
            for (Account x : s.state().accounts) if (String.valueOf(x.id).equals(r.get("userId"))) a = x;
            if (a == null) ProductEndpoints.fail("用户不存在");
            if (!a.payPwd.isEmpty()) ProductEndpoints.fail("交易密码已设置，请修改交易密码");
            a.payPwd = newPwd(r.get("payPwd", ""));
            return map("result", StubServer.OK, "resultMsg", "交易密码设置成功");
        });
        s.route("user/updateUserPayPwd", r -> {   // optType 1 change (old password, SMS msgType 2), 2 find (SMS msgType 4)
            Account a = s.user(r);
            boolean change = "1".equals(r.get("optType"));
            if (!a.phone.equals(r.get("phone"))) ProductEndpoints.fail("手机号与账户不符");
            if (change) payPwd(a, r.get("oldPayPwd", ""));
            String pwd = newPwd(r.get("newPayPwd", ""));
            AccountEndpoints.sms(s, a.phone, r.get("smsCode"), change ? "2" : "4", true);
            a.payPwd = pwd;
            return map("result", StubServer.OK, "resultMsg", change ? "交易密码修改成功" : "交易密码重置成功");
        });
        s.route("user/checkUserPayPwd", r -> {
            payPwd(s.user(r), r.get("payPwd", ""));
            return ok();
        });
    }

    /** The older version's keys of the login user (UserBean.UserEntity). */
    static Map<String, Object> user(Account a, Map<String, Object> m) {
        m.put("setPayPwd", a.payPwd.isEmpty() ? 0 : 1);
        m.put("bankStaus", a.bankCards.isEmpty() ? 1 : 2);
        return m;
    }

    /** The older version's register form: a password (and a planner's business card); a known phone is refused. */
    static void checkSignUp(StubServer.Req r, Account known) {
        if (r.get("password") == null) return;
        if (known != null) ProductEndpoints.fail("该手机号已注册，请直接登录");
        if (!r.get("password").matches(AccountEndpoints.PWD)) ProductEndpoints.fail(AccountEndpoints.PWD_MSG);
    }

    static void signUp(StubServer s, StubServer.Req r, Account a) {
        if (r.get("password") != null) a.password = r.get("password");
        byte[] card = r.files.get("ImgData");
        if (card != null && card.length > 0) {   // 理财师注册: the card is kept, the account serves customers
            s.state().uploads.put("img/card/" + a.id + ".jpg", card);
            a.inviteType = 1;
        }
    }

    /** The older version's keys of MyAccountInfo, and the unread count (unReadNum) that the program's Mine tab shows. */
    static Map<String, Object> accountInfo(StubServer s, Account a, Map<String, Object> m) {
        int unread = 0, chats = 0;
        for (Msg x : s.state().messages) {
            if (x.recUserId != a.id || x.status != 0) continue;
            if (x.msgType == 1) unread++;
            else chats++;
        }
        m.putAll(map("yeMoney", des(yesterday(a)), "realName", a.realName, "cardNumber", a.idCardNo, "msgCount", "" + unread, "chatMsgCount", "" + chats,
                "allMsgCount", "" + (unread + chats), "unReadNum", "" + (unread + chats), "redPacket", "" + StartEndpoints.unused(a.redPackets)));
        return m;
    }

    /** The older version's keys of MyAssetInfo: the slices by name, yesterday's profit, the held orders. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> assetInfo(StubServer s, Account a, Map<String, Object> m) {
        for (Map<String, Object> x : (List<Map<String, Object>>) m.get("Asset"))
            x.putAll(map("productType", x.get("assetType"), "productTypeName", x.get("assetTypeName"), "productMoney", x.get("assetMoney")));
        List<Object> held = new ArrayList<>();
        for (Order o : a.orders) {
            if (o.status == 3) continue;
            Product p = s.state().product(o.productId);
            List<Object> invest = new ArrayList<>();
            for (Map<String, Object> x : o.assets) invest.add(map("assetId", ProductEndpoints.dec(x.get("assetId")).intValue(), "assetName", x.get("assetName"), "investMoney", x.get("matchMoney")));
            held.add(map("orderId", o.orderId, "productId", o.productId, "productName", o.productName, "productType", p == null ? "" : "" + p.productType,
                    "productTypeName", p == null ? "" : typeName(p.productType), "annualYield", ProductEndpoints.plain(o.annualYield), "money", des(o.investMoney),
                    "dueDate", o.dueDate, "totalProfit", ProductEndpoints.money(o.exceptedYield), "Invest", invest));
        }
        m.putAll(map("totalProfit", des(a.totalProfit), "yeProfit", des(yesterday(a)), "Product", held));
        return m;
    }

    /** The older version's keys of ProductDetailBean (top level and Product). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(StubServer s, Product p, Map<String, Object> m) {
        LocalDate begin = LocalDate.now().plusDays(1), end = begin.plusDays(p.period);
        Map<String, Object> d = (Map<String, Object>) m.get("Product");
        d.putAll(map("productCode", String.format("DS%05d", p.productId), "productInterestTypeName", d.get("interestTypeName"), "productToaccountType", "1",
                "productToaccountTypeName", d.get("interestTypeName"), "productYieldDistribTypeName", d.get("yieldDistribTypeName"), "productDaysLimit", "" + p.period,
                "amountMin", p.startMoney.toPlainString(), "amountIncrease", "100", "beginTime", begin.toString(), "endTime", end.toString(), "cashTime", end.plusDays(1).toString()));
        int count = 0;
        for (Account a : s.state().accounts) for (Order o : a.orders) if (o.productId == p.productId) count++;
        m.putAll(map("residueMoney", p.residueMoney.toPlainString(), "buyCount", "" + count));
        return m;
    }

    /** The older version's keys of CastProductBean. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> castProduct(StubServer s, Order o, Map<String, Object> m) {
        Map<String, Object> d = (Map<String, Object>) m.get("Product");
        Product p = s.state().product(o.productId);
        d.putAll(map("productType", p == null ? "" : typeName(p.productType), "productAnnualYield", d.get("annualYield"), "money", des(o.investMoney)));
        for (Map<String, Object> x : (List<Map<String, Object>>) d.get("Asset")) x.put("investMoney", des(ProductEndpoints.dec(x.get("matchMoney"))));
        return m;
    }

    /** The older version's keys of AssetDetailBean: the term in days and the products the asset stands behind. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> assetDetail(StubServer s, int assetId, Map<String, Object> m) {
        Map<String, Object> d = (Map<String, Object>) m.get("Asset");
        d.put("days", "" + (LocalDate.parse((String) d.get("assetInterestEdate")).toEpochDay() - LocalDate.parse((String) d.get("assetInterestBdate")).toEpochDay()));
        List<Object> products = new ArrayList<>();
        for (Product p : s.state().products) if (p.assets.contains(assetId)) products.add(map("productId", "" + p.productId, "productName", p.productName));
        m.put("Product", products);
        return m;
    }

    /** Yesterday's profit: a day's interest on the orders earning now. */
    static BigDecimal yesterday(Account a) {
        BigDecimal t = BigDecimal.ZERO;
        for (Order o : a.orders) if (o.status == 2) t = t.add(ProductEndpoints.interest(o.investMoney, o.annualYield, 1));
        return t;
    }

    static String typeName(int type) {
        switch (type) {
            case 1: return "固定理财";
            case 2: return "银行票据";
            case 3: return "新手专享";
            case 9: return "活期宝";
            default: return "热投精选";
        }
    }

    private static void payPwd(Account a, String pwd) {
        if (a.payPwd.isEmpty()) ProductEndpoints.fail("请先设置交易密码");
        if (!a.payPwd.equals(pwd)) ProductEndpoints.fail("交易密码错误");
    }

    private static String newPwd(String pwd) {
        if (!pwd.matches(AccountEndpoints.PWD)) ProductEndpoints.fail("交易密码须为6-20位字母和数字组合，以字母开头");
        return pwd;
    }

    private static BigDecimal num(String v) {
        try { return new BigDecimal(v.trim()); } catch (NumberFormatException e) { throw new StubServer.Fail(StubServer.ERROR, "请输入投资金额"); }
    }
}
