// Stand-in for the app's own server (which cannot be had): invitations, share info, privileged principal, invite commissions.
package stubserver;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Account;

class WelfareEndpoints {
    static void register(final StubServer s) {
        s.route("index/getShareInfo", r -> {   // type 3 shake, 4 invitation; the invitation link carries the sharer's code
            Account a = s.state().byToken(r.get("token"));
            for (Map<String, Object> sh : s.state().shares) {
                if (!r.need("type").equals(String.valueOf(sh.get("type")))) continue;
                String link = s.url((String) sh.get("linkUrl")) + (a == null ? "" : "?inviteCode=" + a.inviteCode);
                if (Boolean.TRUE.equals(sh.get("bare"))) link = link.replaceFirst("^https?://", "");   // that page's client adds the scheme
                return ok("ShareInfo", map("title", sh.get("title"), "content", sh.get("content"), "cover", s.url((String) sh.get("cover")), "linkUrl", link));
            }
            throw new StubServer.Fail(StubServer.ERROR, "分享类型有误");
        });
        s.route("user/getMyInviteInfo", r -> {   // the friends who registered with the user's code, newest first
            Account me = s.user(r);
            List<Account> friends = new ArrayList<>();
            for (Account a : s.state().accounts) if (!me.inviteCode.isEmpty() && me.inviteCode.equals(a.invitedBy)) friends.add(a);
            friends.sort((x, y) -> y.registerTime.compareTo(x.registerTime));
            List<Object> out = new ArrayList<>();
            for (Account a : friends)
                out.add(map("userPhone", a.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"), "userRealname", AccountEndpoints.enc(a.realName),
                        "realNameStatus", a.realName.isEmpty() ? "1" : "2", "isInvest", a.investMoney.signum() > 0 || !a.orders.isEmpty() ? "1" : "0", "inviteTime", a.registerTime,
                        "id", a.id, "avatarImg", s.url(a.avatarImg)));   // the older version's: id, avatarImg, the name DES-encoded (the program reads no name)
            return page(OldMoneyEndpoints.inviteInfo(s, me, friends.size(), ok()), "User", out, r, 10);
        });
        s.route("user/getUserPrivilege", r -> {   // 特权本金: status 1 earning (privilege yield on top), others repaid
            Account a = s.user(r);
            BigDecimal money = BigDecimal.ZERO, today = BigDecimal.ZERO, profit = BigDecimal.ZERO;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : a.privileges) {
                BigDecimal invest = dec(p.get("investMoney")), daily = invest.multiply(dec(p.get("privilegeYield"))).divide(BigDecimal.valueOf(36500), 10, RoundingMode.HALF_UP);
                long period = dec(p.get("period")).longValue(), days = period;
                boolean earning = "1".equals(plain(p.get("status")));
                if (earning) {
                    money = money.add(invest);
                    today = today.add(daily);
                    days = Math.max(0, Math.min(period, ChronoUnit.DAYS.between(LocalDate.parse((String) p.get("startDate")), LocalDate.now())));
                }
                profit = profit.add(daily.multiply(BigDecimal.valueOf(days)));
                out.add(map("status", earning ? 1 : 2, "investMoney", money(invest), "annualYield", plain(p.get("annualYield")), "period", plain(p.get("period")),
                        "privilegeYield", plain(p.get("privilegeYield")), "startDate", p.get("startDate"), "dueDate", p.get("dueDate")));
            }
            return page(ok("totalMoney", money(money), "totalTodayProfit", money(today), "totalProfit", money(profit)), "Product", out, r, 10);
        });
        s.route("user/getUserCommission", r -> {   // 邀请奖励: 折标金额 = buyMoney × period / 365, award = that × rate %
            Account a = s.user(r);
            String thisMonth = LocalDate.now().toString().substring(0, 7), lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
            BigDecimal total = BigDecimal.ZERO, cur = BigDecimal.ZERO, last = BigDecimal.ZERO;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : a.commissions) {
                BigDecimal bv = dec(c.get("buyMoney")).multiply(dec(c.get("period"))).divide(BigDecimal.valueOf(365), 2, RoundingMode.HALF_UP);
                BigDecimal award = bv.multiply(dec(c.get("rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                String month = ((String) c.get("buyTime")).substring(0, 7);
                total = total.add(award);
                if (month.equals(thisMonth)) cur = cur.add(award);
                if (month.equals(lastMonth)) last = last.add(award);
                out.add(map("buyMoney", money(dec(c.get("buyMoney"))), "buyTime", c.get("buyTime"), "annualYield", plain(c.get("annualYield")), "period", plain(c.get("period")),
                        "bvMoney", money(bv), "rate", plain(c.get("rate")), "awardMoney", money(award), "status", dec(c.get("status")).intValue()));
            }
            return page(ok("totalAwardMoney", money(total), "lastMonthAwardMoney", money(last), "thisMonthAwardMoney", money(cur)), "Award", out, r, 10);
        });
    }

    static BigDecimal dec(Object v) { return new BigDecimal(String.valueOf(v)); }

    static String plain(Object v) { return dec(v).stripTrailingZeros().toPlainString(); }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
}
