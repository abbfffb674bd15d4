// Stand-in for the app's own server (which cannot be had): Find tab (activities, games, points), shake lottery, monkey coins, tasks.
package stubserver;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Account;

class FindEndpoints {
    static void register(final StubServer s) {
        s.route("activity/getActivityList", r -> {   // status 1 upcoming, 2 online, 3 ended
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : s.state().activities)
                if (String.valueOf(a.get("status")).equals(r.need("status")))
                    out.add(map("id", a.get("id"), "title", a.get("title"), "poster", s.url((String) a.get("poster")), "posterLink", s.url((String) a.get("posterLink"))));
            return page(ok(), "Activity", out, r, 14);
        });
        s.route("game/getGameList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : s.state().games)
                out.add(map("name", g.get("name"), "slogan", g.get("slogan"), "logo", s.url((String) g.get("logo")), "link", s.url((String) g.get("link"))));
            return ok("Games", out);
        });
        s.route("game/getUserIntegralList", r -> {   // IntegralFive: points earned on each of the five days up to the latest record
            Account a = s.user(r);
            List<Object> five = new ArrayList<>();
            if (!a.integralLog.isEmpty()) {
                LocalDate last = LocalDate.parse(String.valueOf(a.integralLog.get(0).get("createTime")).substring(0, 10));
                for (int i = 4; i >= 0; i--) {
                    LocalDate d = last.minusDays(i);
                    int sum = 0;
                    for (Map<String, Object> e : a.integralLog)
                        if ("+".equals(e.get("mark")) && String.valueOf(e.get("createTime")).startsWith(d.toString())) sum += ((Number) e.get("pntegral")).intValue();
                    five.add(map("pntegral", sum, "createTime", d.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))));
                }
            }
            return page(ok("integral", a.integral, "IntegralFive", five), "IntegralInfo", a.integralLog, r, 10);
        });
        s.route("monkey/getUserMonkeyInfos", r -> {
            Account a = s.user(r);
            return ok("totalMonkeyNum", a.monkeyNum.intValue(), "integral", a.integral, "exchangeRatio", "" + s.state().exchangeRatio);
        });
        s.route("monkey/getUserMonkeyDetail", r -> page(ok(), "Monkey", s.user(r).monkeyLog, r, 10));
        s.route("monkey/exchangeToMonkey", r -> {   // whole coins only; the remainder of the points stays
            Account a = s.user(r);
            int points = r.num("integral", 0), coins = points / s.state().exchangeRatio;
            if (points > a.integral || coins < 1) throw new StubServer.Fail(StubServer.ERROR, "积分不足,无法兑换");
            int used = coins * s.state().exchangeRatio;
            a.integral -= used;
            a.integralLog.add(0, map("typeName", "兑换猴币", "createTime", now(), "mark", "-", "pntegral", used));
            a.addMonkey(coins, "积分兑换");
            return ok("resultMsg", "成功兑换" + coins + "个猴币");
        });
        s.route("shake/getShakeAccount", r -> {
            Account a = s.user(r);
            return ok("unUseNum", a.shakeCount, "unQueryWinNum", a.unseenWins);
        });
        s.route("shake/getShakeShare", r -> {   // one extra shake for the first share of the day
            Account a = s.user(r);
            if (LocalDate.now().toString().equals(a.lastShareDate)) throw new StubServer.Fail(StubServer.ERROR, "今日已分享");
            a.lastShareDate = LocalDate.now().toString();
            a.shakeCount++;
            return ok();
        });
        s.route("shake/getShakeLogic", r -> {   // one shake: the prize pool's next prize (type 0 = none), credited to the account
            Account a = s.user(r);
            if (a.shakeCount <= 0) throw new StubServer.Fail(StubServer.ERROR, "您的摇奖次数已用完");
            a.shakeCount--;
            List<Map<String, Object>> pool = s.state().shakePrizes;
            Map<String, Object> p = pool.get(s.state().shakeDraws++ % pool.size());
            int type = ((Number) p.get("prizeType")).intValue();
            String num = String.valueOf(p.get("prizeNumber"));
            long relId = 0;
            String expire = LocalDate.now().plusDays(30).toString();
            if (type == 1) {
                a.redPackets.add(map("id", relId = nextId(a.redPackets), "money", Long.parseLong(num), "status", 0L, "minInvest", 1000L, "days", 30L, "expireDate", expire));
            } else if (type == 2) {
                a.increases.add(map("id", relId = nextId(a.increases), "rate", Double.parseDouble(num), "status", 0L, "expireDate", expire));
            } else if (type == 3) {
                a.addMonkey(Integer.parseInt(num), "摇一摇");
            } else if (type == 4) {
                a.balance = a.balance.add(new BigDecimal(num));
            }
            if (type != 0) {
                a.winnings.add(0, map("prizeType", type, "prizeNumber", num, "winTime", now(), "relId", relId));
                a.unseenWins++;
            }
            return ok("isWin", type == 0 ? 0 : 1, "prizeType", type, "prizeNumber", num);
        });
        s.route("shake/getShakeWinning", r -> {
            Account a = s.user(r);
            a.unseenWins = 0;
            return page(ok(), "prize", a.winnings, r, 14);
        });
        s.route("task/getUserTaskList", r -> {
            Account a = s.user(r);
            int done = 0;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : s.state().tasks) {
                boolean d = a.taskDone(String.valueOf(t.get("taskType")));
                if (d) done++;
                out.add(map("taskType", t.get("taskType"), "taskName", t.get("taskName"), "taskCaption", t.get("taskCaption"), "status", d ? 1 : 0));
            }
            return ok("finishCount", done, "totalCount", out.size(), "Task", out);
        });
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static long nextId(List<Map<String, Object>> l) {
        long max = 0;
        for (Map<String, Object> m : l) max = Math.max(max, ((Number) m.get("id")).longValue());
        return max + 1;
    }
}
