// Stand-in for the app's own server (which cannot be had): accounts (log in, register, passwords, settings).
package stubserver;

import static stubserver.StubServer.ERROR;
import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import cn.jalvefen.dslc.common.utils.DslcDES;
import stubserver.State.Account;

class AccountEndpoints {
    static final String PWD = "^[a-zA-Z](?=.*[0-9])[a-zA-Z0-9]{5,19}$", PWD_MSG = "密码须为6-20位字母和数字组合，以字母开头";

    static void register(final StubServer s) {
        s.route("login", r -> {   // password arrives DES-encoded
            Account a = s.state().byPhone(r.need("phone"));
            if (a == null) throw new StubServer.Fail(ERROR, "该手机号未注册");
            if (a.password.isEmpty() || !a.password.equals(DslcDES.decode(r.need("password"))))
                throw new StubServer.Fail(ERROR, "用户名或密码错误");
            return ok("token", s.state().newToken(a), "key", "", "isUseOjg", 0, "User", user(s, a));
        });
        s.route("checkPhone", r -> s.state().byPhone(phone(r)) != null ? map("result", StubServer.PHONE_REGISTERED, "resultMsg", "该手机号已注册，请直接登录")
                : map("result", StubServer.PHONE_NEW, "resultMsg", "该手机号可以注册"));
        s.route("getSmsCode", r -> {   // msgType 1 register / SMS login, 2 change phone, 3 find / set login password, 4 find trade password (older version)
            String phone = phone(r), type = r.need("msgType");
            if (!type.matches("[1234]")) throw new StubServer.Fail(ERROR, "短信类型有误");
            if (type.matches("[34]") && s.state().byPhone(phone) == null) throw new StubServer.Fail(ERROR, "该手机号未注册");
            s.state().sendSms(phone, type);
            return map("result", StubServer.OK, "resultMsg", "验证码已发送");
        });
        s.route("checkSmsCode", r -> {   // the older version's phone change sends the new phone's code here: its session's account takes that phone
            Account a = r.get("token") == null ? s.state().byToken(r.session) : null;
            if (a != null && !a.phone.equals(phone(r))) return changePhone(s, a, r);
            sms(s, phone(r), r.get("smsCode"), null, false);
            return ok();
        });
        s.route("register", r -> {   // SMS login too: a known phone is logged in, a new one gets an account
            String phone = phone(r), invite = r.get("invitationCode", "");
            Account a = s.state().byPhone(phone);
            if (a == null && !invite.isEmpty() && !inviteCodeKnown(s, invite)) throw new StubServer.Fail(ERROR, "邀请码不存在");
            OldEndpoints.checkSignUp(r, a);
            sms(s, phone, r.get("smsCode"), "1", true);
            if (a == null) {
                a = new Account();
                for (Account o : s.state().accounts) a.id = Math.max(a.id, o.id);
                a.id++;
                a.phone = phone;
                a.inviteCode = String.valueOf(a.id);
                a.invitedBy = invite;
                a.registerTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                s.state().accounts.add(a);
                OldEndpoints.signUp(s, r, a);
            }
            return ok("token", s.state().newToken(a), "key", "", "isUseOjg", 0, "userId", a.id, "User", user(s, a));
        });
        s.route("findPwd", r -> {
            String phone = phone(r), pwd = r.get("password", "");
            Account a = s.state().byPhone(phone);
            if (a == null) throw new StubServer.Fail(ERROR, "该手机号未注册");
            if (!pwd.matches(PWD)) throw new StubServer.Fail(ERROR, PWD_MSG);
            sms(s, phone, r.get("smsCode"), "3", true);
            a.password = pwd;
            return map("result", StubServer.OK, "resultMsg", "密码重置成功");
        });
        s.route("logout", r -> {   // userId is the phone (older version: the user's id)
            Account a = s.state().byPhone(r.need("userId"));
            if (a == null) a = OldMoneyEndpoints.byId(s, r.get("userId"));
            if (a == null) throw new StubServer.Fail(ERROR, "用户不存在");
            a.token = null;
            return ok();
        });
        s.route("user/checkUserInfo", r -> {   // checkUserPwd: the login password, plain
            Account a = s.user(r);
            if (a.password.isEmpty() || !a.password.equals(r.get("password"))) throw new StubServer.Fail(ERROR, "登录密码错误");
            return ok();
        });
        s.route("user/updateUserPwd", r -> {   // updateUserLoginPwd: set or change the login password
            Account a = s.user(r);
            if (!r.get("newPwd", "").matches(PWD)) throw new StubServer.Fail(ERROR, PWD_MSG);
            if (r.get("oldPwd") != null && !a.password.equals(r.get("oldPwd"))) throw new StubServer.Fail(ERROR, "原登录密码错误");   // older version
            a.password = r.get("newPwd");
            return ok();
        });
        s.route("user/updateUserPhone", r -> changePhone(s, s.user(r), r));
        s.route("user/mail/updateUserEmail", r -> {
            Account a = s.user(r);
            String email = r.get("email", "").trim();
            if (!email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")) throw new StubServer.Fail(ERROR, "邮箱格式不正确");
            a.email = email;
            return ok();
        });
        s.route("user/saveAddress", r -> {
            Account a = s.user(r);
            String address = r.get("address", "").trim();
            if (address.isEmpty() || address.length() > 60) throw new StubServer.Fail(ERROR, "请输入60字以内的收货地址");
            a.address = address;
            return map("result", StubServer.OK, "resultMsg", "地址保存成功");
        });
        s.route("user/upUserHeader", r -> {   // multipart ImgData: kept and served at the returned address
            Account a = s.user(r);
            byte[] img = r.files.get("ImgData");
            if (img == null || img.length == 0) throw new StubServer.Fail(ERROR, "请选择头像图片");
            a.avatarImg = "img/avatar/" + a.id + "-" + (s.state().uploads.size() + 1) + ".jpg";
            s.state().uploads.put(a.avatarImg, img);
            return ok("avatarImg", s.url(a.avatarImg));
        });
        s.route("feedback", r -> {
            Account a = s.user(r);
            String content = r.get("content", "").trim();
            if (content.isEmpty() || content.length() > 200) throw new StubServer.Fail(ERROR, "请输入200字以内的反馈内容");
            s.state().feedbacks.add(map("userId", a.id, "content", content, "createTime", LocalDateTime.now().toString()));
            return map("result", StubServer.OK, "resultMsg", "感谢您的反馈");
        });
        s.route("task/userFinishTask", r -> {   // types: task types (comma separated) reported finished by the app
            Account a = s.user(r);
            for (String t : r.need("types").split(",")) {
                boolean known = false;
                for (Map<String, Object> task : s.state().tasks) known |= t.trim().equals(String.valueOf(task.get("taskType")));
                if (!known) throw new StubServer.Fail(ERROR, "任务不存在");
                a.doneTasks.add(t.trim());
            }
            return ok();
        });
    }

    static Map<String, Object> changePhone(StubServer s, Account a, StubServer.Req r) {
        String phone = phone(r);
        Account other = s.state().byPhone(phone);
        if (other != null) throw new StubServer.Fail(ERROR, other == a ? "新手机号不能与原手机号相同" : "该手机号已被注册");
        sms(s, phone, r.get("smsCode"), "2", true);
        a.phone = phone;
        return ok();
    }

    static String phone(StubServer.Req r) {
        String phone = r.need("phone").trim();
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail(ERROR, "请输入正确的手机号码");
        return phone;
    }

    /** The last code sent to phone (of msgType, when given), within its time; consume makes it single-use. */
    static void sms(StubServer s, String phone, String code, String msgType, boolean consume) {
        State.Sms m = s.state().sms.get(phone);
        if (code == null || code.trim().isEmpty()) throw new StubServer.Fail(ERROR, "请输入验证码");
        if (m == null || (msgType != null && !msgType.equals(m.msgType)) || !s.state().checkSms(phone, code.trim(), consume))
            throw new StubServer.Fail(ERROR, "验证码错误或已过期");
    }

    static boolean inviteCodeKnown(StubServer s, String code) {
        for (Account a : s.state().accounts) if (code.equals(a.inviteCode)) return true;
        for (Map<String, Object> p : s.state().planners) if (code.equals(p.get("inviteCode"))) return true;
        return false;
    }

    /** DES-encoded as the app decodes it (name, ID number); "" stays "" (the app tests for empty). */
    static String enc(String v) { return v.isEmpty() ? "" : DslcDES.encode(v); }

    /** LoginBean.UserBean / RegisterBean user shape; phone and balance DES-encoded as the app decodes them. */
    static Map<String, Object> user(StubServer s, Account a) {
        return OldEndpoints.user(a, map("id", a.id, "userPhone", DslcDES.encode(a.phone), "accBalance", des(a.balance), "avatarImg", s.url(a.avatarImg),
                "hasBankCard", a.bankCards.isEmpty() ? 1 : 2, "realnameStatus", a.realName.isEmpty() ? 1 : 2, "registerTime", a.registerTime,
                "userLevel", a.level, "invitationCode", a.inviteCode, "isSetPwd", a.password.isEmpty() ? 0 : 1, "emailStatus", a.email.isEmpty() ? 1 : 2,
                "chinaPnrAcc", a.chinaPnrAcc, "depoChinapnrAcc", a.chinaPnrAcc, "userAccount", a.phone, "userNickname", a.realName));
    }
}
