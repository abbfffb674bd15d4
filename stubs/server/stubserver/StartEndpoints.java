// Stand-in for the app's own server (which cannot be had): the start path (splash, the four main tabs' first loads).
package stubserver;

import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.State.Account;
import stubserver.State.Advert;
import stubserver.State.Notice;
import stubserver.State.Product;

class StartEndpoints {
    static void register(final StubServer s) {
        s.route("index/getAppVersion", r -> {
            State.Version v = s.state().version;
            return ok("Version", v == null || !v.appType.equals(r.get("appType", "1")) ? null
                    : map("type", v.type, "versionCode", v.versionCode, "versionName", v.versionName, "versionRemark", v.versionRemark, "versionFile", s.url(v.versionFile)));
        });
        s.route("adv/getAdvList", r -> {
            List<Object> out = new ArrayList<>();
            for (Advert a : s.state().adverts)
                if (String.valueOf(a.adType).equals(r.need("adType")) && (r.get("adPosition") == null || String.valueOf(a.adPosition).equals(r.get("adPosition"))))
                    out.add(map("Id", a.id, "adLabel", a.adLabel, "adPosition", a.adPosition, "adLink", s.url(a.adLink), "adImg", s.url(a.adImg), "adAlt", a.adAlt));
            return ok("Advertise", out);
        });
        s.route("index/isShowInfo", r -> {   // 活动弹窗: once per device, while an advert stands at adType 4 / position 17
            boolean advert = false;
            for (Advert a : s.state().adverts) advert |= a.adType == 4 && a.adPosition == 17;
            return ok("isShow", advert && s.state().shownDevices.add(r.need("uniqueId")) ? 1 : 0);
        });
        s.route("index/sysSwitch", r -> {
            Boolean on = s.state().switches.get(r.need("key"));
            if (on == null) throw new StubServer.Fail(StubServer.ERROR, "未知功能");
            if (!on) throw new StubServer.Fail(StubServer.SWITCH_OFF, "敬请期待");
            return ok();
        });
        s.route("notice/getNoticeList", r -> {
            List<Object> out = new ArrayList<>();
            for (Notice n : s.state().notices)
                if (r.get("type") == null || String.valueOf(n.type).equals(r.get("type")))
                    out.add(map("id", n.id, "title", n.title, "content", n.content, "createTime", n.createTime, "cover", s.url(n.cover), "readNum", n.readNum));
            return page(ok(), "noticeInfo", out, r, 10);
        });
        s.route("product/getPickProduct", r -> {
            List<Object> out = new ArrayList<>();
            for (Product p : s.state().products) if (p.pick && p.status == 3) out.add(product(p));
            return ok("Product", out);
        });
        s.route("product/getProductList", r -> {
            List<String> types = Arrays.asList(r.need("productType").split(","));
            List<Product> sel = new ArrayList<>();
            for (Product p : s.state().products) if (types.contains(String.valueOf(p.productType))) sel.add(p);
            sel.sort((a, b) -> a.status != b.status ? a.status - b.status : b.isHotSale - a.isHotSale);
            List<Object> out = new ArrayList<>();
            for (Product p : sel) out.add(product(p));
            return page(ok(), "Product", out, r, 10);
        });
        s.route("checkToken", r -> { s.user(r); return ok(); });
        s.route("activity/getSmashGoldEggNumber", r -> ok("unusedCount", String.valueOf(s.user(r).eggCount)));
        s.route("user/userSign", r -> {   // 签到: 1 monkey a day, 5 more on every 7th day in a row; "0" when already signed that day
            Account a = s.user(r);
            String date = r.need("signDate");
            int normal = 0, extra = 0;
            if (!date.equals(a.lastSignDate)) {
                boolean row;
                try { row = LocalDate.parse(date).minusDays(1).toString().equals(a.lastSignDate); } catch (RuntimeException e) { throw new StubServer.Fail(StubServer.ERROR, "签到日期有误"); }
                a.signDays = row ? a.signDays + 1 : 1;
                a.lastSignDate = date;
                normal = 1;
                extra = a.signDays % 7 == 0 ? 5 : 0;
                a.addMonkey(normal + extra, "每日签到");
            }
            return ok("signMonkeyNum", "" + (normal + extra), "normalMonkeyNum", "" + normal, "extraMonkeyNum", "" + extra, "signDays", "" + a.signDays);
        });
        s.route("user/getUserInfo", r -> {
            Account a = s.user(r);
            return ok("User", OldMoneyEndpoints.user(a, map("id", a.id, "userRealname", AccountEndpoints.enc(a.realName), "idCardNo", AccountEndpoints.enc(a.idCardNo), "cardNumber", a.bankCards.isEmpty() ? "" : a.bankCards.get(0).get("bankCardNo"),
                    "realNameStatus", a.realName.isEmpty() ? 1 : 2, "userPhone", a.phone, "phoneStatus", 2, "userEmail", a.email, "emailStatus", a.email.isEmpty() ? 1 : 2,
                    "address", a.address, "hasBankCard", a.bankCards.isEmpty() ? 1 : 2, "isSetPwd", a.password.isEmpty() ? 0 : 1, "chinaPnrAcc", a.chinaPnrAcc,
                    "depoChinapnrAcc", a.chinaPnrAcc, "myFinPlanner", a.myFinPlanner, "avatarImg", s.url(a.avatarImg), "invitationCode", a.inviteCode, "registerTime", a.registerTime)));
        });
        s.route("user/getMyAccountInfo", r -> {
            Account a = s.user(r);
            int tasksLeft = 0;
            for (Map<String, Object> t : s.state().tasks) if (!a.taskDone(String.valueOf(t.get("taskType")))) tasksLeft++;
            return OldMoneyEndpoints.bigId(a, OldEndpoints.accountInfo(s, a, ok("userId", a.id, "userRealname", a.realName, "idCardNo", a.idCardNo, "depoRegStat", a.chinaPnrAcc.isEmpty() ? "0" : "1",
                    "depoChinapnrAcc", a.chinaPnrAcc, "chinaPnrAcc", a.chinaPnrAcc, "depoAccBalance", des(a.balance), "accBalance", des(a.balance),
                    "totalMoney", des(a.balance.add(a.frozen).add(a.investMoney)), "totalProfit", des(a.totalProfit), "investMoney", des(a.investMoney),
                    "prlMoney", des(a.prlMoney), "commMoney", des(a.commMoney), "monkeyNum", des(a.monkeyNum), "invitationMyCode", a.inviteCode,
                    "inviteType", a.inviteType, "myFinPlanner", a.myFinPlanner, "userLevelCode", a.level, "userLevelName", s.state().levelName(a.level),
                    "avatarImg", s.url(a.avatarImg), "redPacketNum", "" + unused(a.redPackets), "incrUnUsedCount", "" + unused(a.increases),
                    "taskNum", "" + tasksLeft, "hasNewMoneky", 0, "hasNewPrivilege", 0, "isUseOjg", 0)));
        });
    }

    /** ProductBean shape. */
    static Map<String, Object> product(Product p) {
        BigDecimal sold = p.totalMoney.subtract(p.residueMoney);
        return map("productId", p.productId, "productName", p.productName, "productType", "" + p.productType, "status", "" + p.status,
                "annualYield", p.baseAnnualYield.add(p.actAnnualYield).toPlainString(), "baseAnnualYield", p.baseAnnualYield, "actAnnualYield", p.actAnnualYield,
                "period", "" + p.period, "residueMoney", p.residueMoney.toPlainString(), "startMoney", p.startMoney.toPlainString(), "initLimit", p.initLimit.toPlainString(),
                "productResume", p.productResume, "jobTime", p.jobTime, "isHotSale", p.isHotSale,
                "saleProgress", sold.multiply(BigDecimal.valueOf(100)).divide(p.totalMoney, 0, RoundingMode.DOWN).toPlainString(),
                // the older version's names for the same fields (its product lists read these)
                "productStatus", "" + p.status, "productAnnualYield", p.baseAnnualYield.add(p.actAnnualYield).toPlainString(), "productPeriod", "" + p.period,
                "productAmountMin", p.startMoney.toPlainString(), "productInitLimit", p.initLimit.toPlainString());
    }

    static int unused(List<Map<String, Object>> l) {
        int n = 0;
        for (Map<String, Object> m : l) if (ProductEndpoints.status(m) == 0) n++;   // as the lists count: not used and not past expireDate
        return n;
    }
}
