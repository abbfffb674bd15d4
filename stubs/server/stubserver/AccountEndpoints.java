// Stand-in for the app's own server (which cannot be had): accounts (log in, register, passwords, settings).
package stubserver;

import static stubserver.StubServer.des;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.Map;

import cn.jalvefen.dslc.common.utils.DslcDES;
import stubserver.State.Account;

class AccountEndpoints {
    static void register(final StubServer s) {
        s.route("login", r -> {   // password arrives DES-encoded
            Account a = s.state().byPhone(r.need("phone"));
            if (a == null) throw new StubServer.Fail(StubServer.ERROR, "该手机号未注册");
            if (a.password.isEmpty() || !a.password.equals(DslcDES.decode(r.need("password"))))
                throw new StubServer.Fail(StubServer.ERROR, "用户名或密码错误");
            return ok("token", s.state().newToken(a), "key", "", "isUseOjg", 0, "User", user(s, a));
        });
    }

    /** LoginBean.UserBean / RegisterBean user shape; phone and balance DES-encoded as the app decodes them. */
    static Map<String, Object> user(StubServer s, Account a) {
        return map("id", a.id, "userPhone", DslcDES.encode(a.phone), "accBalance", des(a.balance), "avatarImg", s.url(a.avatarImg),
                "hasBankCard", a.bankCards.isEmpty() ? 1 : 2, "realnameStatus", a.realName.isEmpty() ? 1 : 2, "registerTime", a.registerTime,
                "userLevel", a.level, "invitationCode", a.inviteCode, "isSetPwd", a.password.isEmpty() ? 0 : 1, "emailStatus", a.email.isEmpty() ? 1 : 2,
                "chinaPnrAcc", a.chinaPnrAcc, "depoChinapnrAcc", a.chinaPnrAcc, "userAccount", a.phone, "userNickname", a.realName);
    }
}
