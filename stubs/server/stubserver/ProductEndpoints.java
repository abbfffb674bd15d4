// Stand-in for the app's own server (which cannot be had): product detail, assets, buy records, member level, risk test, red packets, coupons, buying, orders.
package stubserver;

import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jalvefen.dslc.common.utils.MD5Utils;
import stubserver.State.Account;
import stubserver.State.Order;
import stubserver.State.Product;

class ProductEndpoints {
    /** Total invested that member levels V0..V5 need. */
    static final int[] LEVEL_AMOUNTS = {0, 1000, 50000, 200000, 500000, 1000000};
    static final String[] RISK_NAMES = {"未测评", "保守型", "稳健型", "平衡型", "成长型", "进取型"};

    static void register(final StubServer s) {
        s.route("product/getProductDetail", r -> {
            Product p = product(s, r.need("productId"));
            Account a = s.state().byToken(r.get("token"));
            List<Object> assets = new ArrayList<>();
            for (Integer id : p.assets) assets.add(map("assetId", id, "assetName", asset(s, id).get("assetName")));
            return OldEndpoints.detail(s, p, ok("Product", detail(s, p), "User", a == null ? null : user(s, a, p), "Asset", assets));
        });
        s.route("product/checkProductBuyInfo", r -> {   // 新手专享: only for users who never invested
            Account a = s.user(r);
            if (product(s, r.need("productId")).productType == 3 && !a.orders.isEmpty()) throw new StubServer.Fail(201, "新手专享仅限未投资过的新用户");
            return ok();
        });
        s.route("product/getProductBuyRecords", r -> {   // all investors' orders of the product, newest first
            Product p = product(s, r.need("productId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Account a : s.state().accounts)
                for (Order o : a.orders)
                    if (o.productId == p.productId) out.add(map("tranName", a.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"), "tranTime", o.buyTime, "tranAmount", money(o.investMoney)));
            out.sort((x, y) -> ((String) y.get("tranTime")).compareTo((String) x.get("tranTime")));
            return page(ok(), "Transaction", out, r, 10);
        });
        s.route("asset/getAssetDetail", r -> {
            Map<String, Object> out = new LinkedHashMap<>(asset(s, r.num("assetId", 0)));
            for (String k : new String[]{"Image", "ImageSmall"}) {
                List<Object> imgs = new ArrayList<>();
                for (Object i : (List<?>) out.getOrDefault(k, new ArrayList<>())) imgs.add(map("imgPath", s.url((String) ((Map<?, ?>) i).get("imgPath"))));
                out.put(k, imgs);
            }
            return OldEndpoints.assetDetail(s, r.num("assetId", 0), ok("Asset", out));
        });
        s.route("user/getLevelInfo", r -> {
            Account a = s.user(r);
            int i = level(a.level), amount = invested(a).intValue();
            return ok("UserLevelDetail", map("userPhone", a.phone, "avatarImg", s.url(a.avatarImg), "levelName", s.state().levelName(a.level), "levelCode", a.level,
                    "orderAmount", amount, "nextAmount", i + 1 < LEVEL_AMOUNTS.length ? Math.max(0, LEVEL_AMOUNTS[i + 1] - amount) : 0,
                    "levelWelfare", map("hasBirth", i >= 2 ? 1 : 0, "hasRedpacket", i >= 1 ? 1 : 0, "hasGroup", i >= 3 ? 1 : 0,
                            "hasProduct", i >= 2 ? 1 : 0, "hasService", i >= 4 ? 1 : 0, "hasNotice", i >= 1 ? 1 : 0)));
        });
        s.route("user/checkInvestInfo", r -> {
            Account a = s.user(r);
            return ok("chinaPnrAcc", a.chinaPnrAcc, "investTestResult", a.investTestResult);
        });
        s.route("user/saveInvestTestResult", r -> {   // the questionnaire's total score, 1..60
            Account a = s.user(r);
            int score = r.num("investTestResult", 0);
            if (score < 1 || score > 60) throw new StubServer.Fail(StubServer.ERROR, "测评结果有误");
            a.investTestResult = String.valueOf(score);
            return map("result", StubServer.OK, "resultMsg", "风险测评完成：" + RISK_NAMES[risk(a.investTestResult)]);
        });
        s.route("user/getMyRedPacketList", r -> {   // status: "0" unused, "1,2,3" used/expired/repaid; absent: all
            Account a = s.user(r);
            List<String> want = r.get("status") == null ? null : Arrays.asList(r.get("status").split(","));
            List<Object> out = new ArrayList<>();
            int unused = 0;
            for (Map<String, Object> m : a.redPackets) {
                int st = status(m), id = dec(m.get("id")).intValue();
                if (st == 0) unused++;
                if (want == null || want.contains("" + st))
                    out.add(OldMoneyEndpoints.packet(m, st, map("redPacketId", id, "welfareId", id, "redPacketMoney", money(dec(m.get("money"))), "investMoney", money(dec(m.getOrDefault("minInvest", 0))),
                            "applyTypeName", plain(m.getOrDefault("days", 0)), "startDate", m.getOrDefault("startDate", ""), "endDate", m.get("expireDate"),
                            "status", st, "redPacketType", dec(m.getOrDefault("type", 1)).intValue())));
            }
            return page(ok("redPacketCount", "" + unused, "redPacketIncome", OldMoneyEndpoints.packetIncome(a)), "RedPacket", out, r, 10);
        });
        s.route("user/getMyIncreaseList", r -> {   // status: "0" unused, "0,1" with those in use, "2,3" expired/repaid
            Account a = s.user(r);
            List<String> want = r.get("status") == null ? null : Arrays.asList(r.get("status").split(","));
            List<Object> out = new ArrayList<>();
            int unused = 0;
            for (Map<String, Object> m : a.increases) {
                int st = status(m), id = dec(m.get("id")).intValue();
                if (st == 0) unused++;
                if (want == null || want.contains("" + st))
                    out.add(map("incrId", id, "welfareId", id, "incrMoney", plain(m.get("rate")), "investMoney", money(dec(m.getOrDefault("minInvest", 0))),
                            "applyTypeName", plain(m.getOrDefault("days", 0)), "startDate", m.getOrDefault("startDate", ""), "endDate", m.get("expireDate"),
                            "status", st, "cashMoney", money(dec(m.getOrDefault("cashMoney", 0))), "productDueDate", m.getOrDefault("productDueDate", "")));
            }
            return page(ok("incrCount", "" + unused), "Increase", out, r, 10);
        });
        s.route("chinaPnr/buyProductByDeposit_android_ios", r -> {   // the depository's buy page: on success to the holding page ProductGuiZhouView watches
            try {
                return new StubServer.Redirect("h5/mhold.html?id=" + buy(s, r).orderId);
            } catch (StubServer.Fail f) {
                return "<html><head><meta charset=\"utf-8\"><title>投资失败</title></head><body><h1>投资失败</h1><p>" + f.getMessage()
                        + "</p><a href=\"" + s.url("h5/proList.html") + "\">返回产品列表</a></body></html>";
            }
        });
        s.route("product/getCastProduct", r -> {   // one order of the user (GetUserAssetsInfoBean)
            Account a = s.user(r);
            int id = r.num("orderId", 0);
            for (Order o : a.orders) {
                if (o.orderId != id) continue;
                List<Object> assets = new ArrayList<>();
                for (Map<String, Object> m : o.assets) assets.add(map("assetId", dec(m.get("assetId")).intValue(), "assetName", m.get("assetName"), "matchMoney", m.get("matchMoney")));
                return OldEndpoints.castProduct(s, o, ok("Product", map("orderId", o.orderId, "productId", o.productId, "productName", o.productName, "productPeriod", o.productPeriod,
                        "investMoney", money(o.investMoney), "annualYield", plain(o.annualYield), "exceptedYield", money(o.exceptedYield),
                        "increaseId", o.increaseId, "increaseRate", o.increaseId == 0 ? "0" : plain(o.increaseRate), "increaseMoney", money(o.increaseMoney),
                        "buyTime", o.buyTime, "interestDate", o.interestDate, "dueDate", o.dueDate, "yieldDistribType", o.yieldDistribType,
                        "loansStatus", o.loansStatus, "orderContract", o.orderContract, "Asset", assets)));
            }
            throw new StubServer.Fail(StubServer.ERROR, "订单不存在");
        });
    }

    /** Checks the buy as the depository would, then takes the money, uses up the red packet / coupon and records the order. */
    static Order buy(StubServer s, StubServer.Req r) {
        Account a = s.user(r);
        String pid = v(r, "productId"), money = v(r, "orderMoney").replace(",", ""), packetId = v(r, "packetId"), incrId = v(r, "incrId");
        if (!MD5Utils.encode(v(r, "token") + pid + money + v(r, "payType") + packetId + incrId + v(r, "clientType")).equals(r.get("sign"))) fail("签名校验失败");
        return buy(s, a, pid, money, packetId, incrId);
    }

    /** The buy rules and the state change (the older version's user/buyProduct comes here too). */
    static Order buy(StubServer s, Account a, String pid, String money, String packetId, String incrId) {
        Product p = product(s, pid);
        if (p.status != 3) fail("该产品已停止募集");
        if (a.chinaPnrAcc.isEmpty()) fail("请先开通存管账户");
        if (level(a.level) < p.level) fail("该产品仅限" + s.state().levelName("V" + p.level) + "及以上会员投资");
        if (risk(a.investTestResult) < p.riskLevel) fail(risk(a.investTestResult) == 0 ? "请先完成风险测评" : "该产品风险等级高于您的风险测评结果");
        BigDecimal amount = BigDecimal.ZERO;
        try { amount = new BigDecimal(money); } catch (NumberFormatException e) { fail("请输入投资金额"); }
        if (amount.signum() <= 0) fail("请输入投资金额");
        if (amount.compareTo(p.startMoney) < 0) fail("投资金额不满足起投金额");
        if (amount.compareTo(p.residueMoney) > 0) fail("投资金额不能大于剩余总额");
        if (limited(p) && amount.compareTo(quota(a, p)) > 0) fail("超出个人投资限额");
        if (p.productType == 3 && !a.orders.isEmpty()) fail("新手专享仅限未投资过的新用户");
        Map<String, Object> packet = welfare(a.redPackets, packetId, amount, p, "红包"), incr = welfare(a.increases, incrId, amount, p, "加息券");
        BigDecimal packetMoney = packet == null ? BigDecimal.ZERO : dec(packet.get("money")), pay = amount.subtract(packetMoney);
        if (pay.compareTo(a.balance) > 0) fail("可用余额不足，请先充值");

        a.balance = a.balance.subtract(pay);
        a.investMoney = a.investMoney.add(amount);
        p.residueMoney = p.residueMoney.subtract(amount);
        if (p.residueMoney.signum() == 0) p.status = 4;
        Order o = new Order();
        for (Account x : s.state().accounts) for (Order y : x.orders) o.orderId = Math.max(o.orderId, y.orderId);
        o.orderId = Math.max(5000, o.orderId) + 1;
        o.productId = p.productId;
        o.productName = p.productName;
        o.productPeriod = p.period;
        o.yieldDistribType = distrib(p);
        o.investMoney = amount;
        o.annualYield = p.baseAnnualYield.add(p.actAnnualYield);
        o.exceptedYield = interest(amount, o.annualYield, p.period);
        LocalDate start = LocalDate.now().plusDays(1);
        o.buyTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        o.interestDate = start.toString();
        o.dueDate = start.plusDays(p.period).toString();
        if (packet != null) {
            packet.put("status", 1);
            o.packetId = dec(packet.get("id")).intValue();
            o.packetMoney = packetMoney;
        }
        if (incr != null) {
            o.increaseId = dec(incr.get("id")).intValue();
            o.increaseRate = dec(incr.get("rate"));
            o.increaseMoney = interest(amount, o.increaseRate, p.period);
            incr.put("status", 1);
            incr.put("cashMoney", o.increaseMoney);
            incr.put("productDueDate", o.dueDate);
        }
        BigDecimal left = amount;
        for (int i = 0; i < p.assets.size(); i++) {   // the money is matched to the assets in equal parts
            BigDecimal part = i == p.assets.size() - 1 ? left : amount.divide(BigDecimal.valueOf(p.assets.size()), 2, RoundingMode.DOWN);
            left = left.subtract(part);
            o.assets.add(map("assetId", p.assets.get(i), "assetName", asset(s, p.assets.get(i)).get("assetName"), "matchMoney", money(part)));
        }
        a.orders.add(0, o);
        a.trade("1", amount, p.productName);
        int lv = level(a.level);
        while (lv + 1 < LEVEL_AMOUNTS.length && invested(a).compareTo(BigDecimal.valueOf(LEVEL_AMOUNTS[lv + 1])) >= 0) lv++;
        a.level = "V" + lv;
        return o;
    }

    /** ProductDetailBean.ProductBean shape. limitMoney is the personal limit in 万元. */
    static Map<String, Object> detail(StubServer s, Product p) {
        StringBuilder names = new StringBuilder();
        for (int i = p.level; p.level > 0 && i < s.state().levelNames.length; i++) names.append(names.length() == 0 ? "" : ",").append(s.state().levelNames[i]);
        Map<String, Object> m = StartEndpoints.product(p);
        m.putAll(map("productType", p.productType, "period", p.period, "residuemoney", money(p.residueMoney), "minMoney", money(p.startMoney), "increaseMoney", money(p.increaseMoney),
                "isLimit", limited(p) ? 1 : 0, "limitMoney", p.initLimit.divide(BigDecimal.valueOf(10000), 2, RoundingMode.DOWN).toPlainString(),
                "userLevelName", names.toString(), "userLevelCode", p.level > 0 ? "V" + p.level : "", "securityLevel", p.riskLevel,
                "interestTypeName", p.productType == 9 ? "每日复息" : "到期还本付息", "yieldDistribTypeName", distrib(p),
                "saleProgress", Double.valueOf((String) m.get("saleProgress"))));
        return m;
    }

    /** ProductDetailBean.UserBean shape: balances, the user's quota for the product, coupons, test result, level. */
    static Map<String, Object> user(StubServer s, Account a, Product p) {
        int packets = 0, incrs = 0;
        for (Map<String, Object> m : a.redPackets) if (status(m) == 0) packets++;
        for (Map<String, Object> m : a.increases) if (status(m) == 0) incrs++;
        return map("accBalance", des(a.balance), "chinaPnrAcc", a.chinaPnrAcc, "depoChinapnrAcc", a.chinaPnrAcc, "depoAccBalance", des(a.balance),
                "residueMoney", money(quota(a, p)), "redPacketNum", packets, "increaseNum", incrs, "investTestResult", a.investTestResult,
                "userLevelName", s.state().levelName(a.level), "userLevelCode", a.level, "userRealname", a.realName, "idCardNo", a.idCardNo);
    }

    /** An unused red packet / coupon by id ("0": none) that fits the amount and the period. */
    static Map<String, Object> welfare(List<Map<String, Object>> list, String id, BigDecimal amount, Product p, String what) {
        if (id.isEmpty() || "0".equals(id)) return null;
        for (Map<String, Object> m : list) {
            if (!id.equals(plain(m.get("id")))) continue;
            if (status(m) != 0) fail("该" + what + "已使用或已失效");
            if (amount.compareTo(dec(m.getOrDefault("minInvest", 0))) < 0 || p.period < dec(m.getOrDefault("days", 0)).intValue()) fail("该" + what + "不满足使用条件");
            return m;
        }
        fail(what + "不存在");
        return null;
    }

    /** Products with a personal limit: 3 新手专享, 9 活期, 11 新手月标. */
    static boolean limited(Product p) { return p.productType == 3 || p.productType == 9 || p.productType == 11; }

    /** What the user may still put in: the personal limit less their orders, else what is left of the product. */
    static BigDecimal quota(Account a, Product p) {
        if (!limited(p)) return p.residueMoney;
        BigDecimal q = p.initLimit;
        for (Order o : a.orders) if (o.productId == p.productId) q = q.subtract(o.investMoney);
        return q.max(BigDecimal.ZERO);
    }

    static BigDecimal invested(Account a) {
        BigDecimal t = BigDecimal.ZERO;
        for (Order o : a.orders) t = t.add(o.investMoney);
        return t;
    }

    static BigDecimal interest(BigDecimal amount, BigDecimal rate, int days) {
        return amount.multiply(rate).multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
    }

    /** The risk level (1..5) a test score stands for, 0 untested. */
    static int risk(String score) {
        int v = score == null || score.isEmpty() ? 0 : (int) Float.parseFloat(score);
        return v <= 0 ? 0 : v <= 9 ? 1 : v <= 17 ? 2 : v <= 30 ? 3 : v <= 43 ? 4 : 5;
    }

    static int level(String code) { return code.length() > 1 ? code.charAt(1) - '0' : 0; }

    /** A red packet's or coupon's status; an unused one past its expiry date counts as expired (2). */
    static int status(Map<String, Object> m) {
        int st = dec(m.get("status")).intValue();
        Object exp = m.get("expireDate");
        return st == 0 && exp != null && LocalDate.parse((String) exp).isBefore(LocalDate.now()) ? 2 : st;
    }

    static Product product(StubServer s, String id) {
        Product p = null;
        try { p = s.state().product(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { /* below */ }
        if (p == null) fail("产品不存在");
        return p;
    }

    static Map<String, Object> asset(StubServer s, int id) {
        for (Map<String, Object> m : s.state().assets) if (dec(m.get("assetId")).intValue() == id) return m;
        throw new StubServer.Fail(StubServer.ERROR, "资产不存在");
    }

    static String v(StubServer.Req r, String k) { return r.get(k) == null ? "" : r.get(k); }

    static void fail(String msg) { throw new StubServer.Fail(StubServer.ERROR, msg); }

    static BigDecimal dec(Object v) { return new BigDecimal(String.valueOf(v)); }

    /** How a product's earnings are paid out (收益方式), as the detail and the orders name it. */
    static String distrib(Product p) { return p.productType == 9 ? "每日分配" : "计息日分配"; }

    static String plain(Object v) { return dec(v).stripTrailingZeros().toPlainString(); }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
}
