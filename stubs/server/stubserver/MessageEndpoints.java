// Stand-in for the app's own server (which cannot be had): messages, notices, financial planners and the chat with them.
package stubserver;

import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jalvefen.dslc.common.utils.DslcDES;
import stubserver.State.Account;
import stubserver.State.Msg;
import stubserver.State.Notice;

/**
 * Answers message, notice and financial-planner requests from the server's in-memory state, with
 * every handler reading or changing the lists that s.state() returns. Reading a chat marks the
 * messages the caller received as read (status 1), and opening a system message or calling
 * readAllMsg does the same. Each notice read raises its readNum by one. A sent message takes the
 * highest existing id plus one. A planner's client count, invested total and profit are summed on
 * each request from the accounts whose finPlannerId matches, and only user/getMyFinPlanner
 * DES-encodes the planner's name.
 */
class MessageEndpoints {
    static void register(final StubServer s) {
        s.route("msg/getMsgList", r -> {   // msgType 0: the chat with sendUserId; otherwise (type 2, old msgType 1) the system messages
            Account me = s.user(r);
            List<Object> out = new ArrayList<>();
            if ("0".equals(r.get("msgType"))) {
                int other = r.num("sendUserId", 0);
                for (Msg m : s.state().messages)
                    if (m.msgType == 0 && (m.sendUserId == me.id && m.recUserId == other || m.sendUserId == other && m.recUserId == me.id)) {
                        out.add(map("id", m.id, "msgTextId", m.id, "sendUserId", m.sendUserId, "sendUserName", name(s, m.sendUserId), "sendAvatarImg", avatar(s, m.sendUserId),
                                "recUserId", m.recUserId, "recUserName", name(s, m.recUserId), "recAvatarImg", avatar(s, m.recUserId), "msgTitle", m.title, "msgText", m.text,
                                "msgStatus", m.status, "msgType", 0, "sendTime", m.sendTime));
                        if (m.recUserId == me.id) m.status = 1;
                    }
                return ok("Msg", out);
            }
            for (Msg m : mine(s, me))
                out.add(map("msgTextId", "" + m.id, "msgTitle", m.title, "msgText", m.text, "sendTime", m.sendTime, "msgStatus", m.status, "recUserId", "" + m.recUserId, "sendUserId", "" + m.sendUserId));
            return page(ok("Msg", out), "message", out, r, 10);   // Msg: the older version's key
        });
        s.route("msg/getMsgInfo", r -> {   // opening a message reads it
            Account me = s.user(r);
            for (Msg m : mine(s, me))
                if (String.valueOf(m.id).equals(r.need("msgTextId"))) {
                    m.status = 1;
                    return ok("msgTitle", m.title, "msgText", m.text, "sendTime", m.sendTime, "Msg", map("id", m.id, "msgTitle", m.title, "msgText", m.text,
                            "sendTime", m.sendTime, "sendUserId", m.sendUserId, "recUserId", m.recUserId));   // Msg: the older version's key
                }
            throw new StubServer.Fail(StubServer.ERROR, "消息不存在");
        });
        s.route("msg/readAllMsg", r -> {
            for (Msg m : mine(s, s.user(r))) m.status = 1;
            return ok();
        });
        s.route("msg/sendMsg", r -> {
            Account me = s.user(r);
            String text = r.get("msgContent", "");
            if (text.trim().isEmpty()) throw new StubServer.Fail(StubServer.ERROR, "消息不能为空");
            int to = r.num("recUserId", 0);
            if (to == me.id || name(s, to) == null) throw new StubServer.Fail(StubServer.ERROR, "接收人不存在");
            Msg m = new Msg();
            for (Msg o : s.state().messages) m.id = Math.max(m.id, o.id);
            m.id++;
            m.sendUserId = me.id;
            m.recUserId = to;
            m.text = text;
            m.sendTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            s.state().messages.add(m);
            return ok();
        });
        s.route("msg/getUserList", r -> {   // a planner's clients
            Account me = s.user(r);
            List<Object> out = new ArrayList<>();
            for (Account a : s.state().accounts)
                if (a.finPlannerId == me.id) out.add(map("userId", a.id, "userAccount", a.phone, "userRealName", a.realName, "userAvatarImg", s.url(a.avatarImg)));
            return page(ok(), "user", out, r, 10);
        });
        s.route("notice/getNoticeOne", r -> {
            for (Notice n : s.state().notices)
                if (String.valueOf(n.id).equals(r.need("id"))) {
                    n.readNum++;
                    return ok("notice", map("id", n.id, "title", n.title, "content", n.content, "createTime", n.createTime, "cover", s.url(n.cover), "readNum", n.readNum));
                }
            throw new StubServer.Fail(StubServer.ERROR, "公告不存在");
        });
        s.route("index/getIndexFinPlannerList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : s.state().planners) out.add(planner(s, p, false));
            return page(ok(), "User", out, r, 10);
        });
        s.route("index/getIndexFinPlannerInfo", r -> ok("User", planner(s, plannerById(s, r.num("fpId", 0)), false)));
        s.route("user/getMyFinPlanner", r -> {   // name and earnings DES-encoded, as the app decodes them on this path
            Account a = s.user(r);
            if (a.myFinPlanner != 1) throw new StubServer.Fail(StubServer.ERROR, "尚未申请理财师");
            return ok("User", planner(s, plannerById(s, a.finPlannerId), true));
        });
        s.route("user/applyFinanciers", r -> {
            Account a = s.user(r);
            plannerById(s, r.num("finUserId", 0));
            if (a.myFinPlanner == 1) throw new StubServer.Fail(StubServer.ERROR, "您已申请过理财师");
            a.finPlannerId = r.num("finUserId", 0);
            a.myFinPlanner = 1;
            return ok();
        });
    }

    /** The user's system messages, newest first. */
    static List<Msg> mine(StubServer s, Account me) {
        List<Msg> l = new ArrayList<>();
        for (Msg m : s.state().messages) if (m.msgType == 1 && m.recUserId == me.id) l.add(m);
        l.sort((x, y) -> y.sendTime.compareTo(x.sendTime));
        return l;
    }

    static Map<String, Object> plannerById(StubServer s, int id) {
        for (Map<String, Object> p : s.state().planners) if (((Number) p.get("id")).intValue() == id) return p;
        throw new StubServer.Fail(StubServer.ERROR, "理财师不存在");
    }

    /** FinancialPlannerBean shape; the figures come from the planner's clients (accounts that applied for them). */
    static Map<String, Object> planner(StubServer s, Map<String, Object> p, boolean encoded) {
        int id = ((Number) p.get("id")).intValue(), clients = 0;
        BigDecimal amount = BigDecimal.ZERO, profit = BigDecimal.ZERO;
        for (Account a : s.state().accounts)
            if (a.finPlannerId == id) {
                clients++;
                amount = amount.add(a.investMoney);
                profit = profit.add(a.totalProfit);
            }
        String name = (String) p.get("userRealname"), money = WelfareEndpoints.money(profit);
        return map("id", id, "userRealname", encoded ? DslcDES.encode(name) : name, "userNickname", p.get("userNickname"),
                "userPhone", p.get("userPhone"), "userAccount", p.get("userPhone"), "city", p.get("city"), "inviteCode", p.get("inviteCode"), "avatarImg", s.url((String) p.get("avatarImg")),
                "resume", p.get("resume"), "serCount", clients, "serveCount", clients, "totalAmount", WelfareEndpoints.money(amount), "totalProfit", money, "earnMoney", des(profit));
    }

    /** A user's or planner's name, null when there is none with that id. */
    static String name(StubServer s, int id) {
        for (Map<String, Object> p : s.state().planners) if (((Number) p.get("id")).intValue() == id) return (String) p.get("userRealname");
        for (Account a : s.state().accounts) if (a.id == id) return a.realName.isEmpty() ? a.phone : a.realName;
        return null;
    }

    static String avatar(StubServer s, int id) {
        for (Map<String, Object> p : s.state().planners) if (((Number) p.get("id")).intValue() == id) return s.url((String) p.get("avatarImg"));
        for (Account a : s.state().accounts) if (a.id == id) return s.url(a.avatarImg);
        return "";
    }
}
