// Stand-in for the app's own server (which cannot be had): its in-memory data, seeded from seed.json.
package stubserver;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Server data. Accessed only under the StubServer lock (handlers run inside it). */
public class State {
    public static final long SMS_TTL_MS = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class Account {
        public int id;
        public String phone, password = "", token, realName = "", idCardNo = "", email = "", address = "", avatarImg = "";
        public String chinaPnrAcc = "";          // 存管账户, "" until opened
        public String level = "V0", inviteCode = "", registerTime = "", investTestResult = "", lastSignDate = "";
        public BigDecimal balance = BigDecimal.ZERO, frozen = BigDecimal.ZERO, investMoney = BigDecimal.ZERO,
                totalProfit = BigDecimal.ZERO, prlMoney = BigDecimal.ZERO, commMoney = BigDecimal.ZERO, monkeyNum = BigDecimal.ZERO;
        public int inviteType, myFinPlanner, eggCount, signDays;
        public List<Map<String, Object>> bankCards = new ArrayList<>(), redPackets = new ArrayList<>(), increases = new ArrayList<>();
        public Set<String> doneTasks = new HashSet<>();
    }

    public static class Product {
        public int productId, productType, status, period, isHotSale, level, riskLevel;   // status 3 on sale, 4 sold out, 5 repaying, 6 repaid
        public String productName, productResume = "", jobTime = "";
        public BigDecimal baseAnnualYield, actAnnualYield = BigDecimal.ZERO, startMoney, initLimit, totalMoney, residueMoney;
        public boolean pick;
    }

    public static class Advert { public int id, adType, adPosition; public String adLabel, adLink, adImg, adAlt; }

    public static class Notice { public int id, type, readNum; public String title, content, createTime, cover; }

    public static class Version { public String appType = "1", type, versionCode, versionName, versionRemark, versionFile; }

    public static class Sms { String code, msgType; long time; }

    public Version version;
    public Map<String, Boolean> switches = new HashMap<>();
    public String[] levelNames = {};
    public List<Account> accounts = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Map<String, Object>> activities = new ArrayList<>(), games = new ArrayList<>(), tasks = new ArrayList<>(), planners = new ArrayList<>();
    public Set<String> shownDevices = new HashSet<>();
    public Map<String, Sms> sms = new HashMap<>();

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(in, State.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver seed.json", e);
        }
    }

    public Account byToken(String token) {
        if (token != null && !token.isEmpty()) for (Account a : accounts) if (token.equals(a.token)) return a;
        return null;
    }

    public Account byPhone(String phone) {
        for (Account a : accounts) if (a.phone.equals(phone)) return a;
        return null;
    }

    public Product product(int id) {
        for (Product p : products) if (p.productId == id) return p;
        return null;
    }

    /** Logs the account in: a fresh token. */
    public String newToken(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return a.token;
    }

    public String levelName(String code) {
        int i = code.length() > 1 ? code.charAt(1) - '0' : -1;
        return i >= 0 && i < levelNames.length ? levelNames[i] : code;
    }

    /** A new 6-digit code, "sent" by printing it as the SMS gateway's log. */
    public String sendSms(String phone, String msgType) {
        Sms s = new Sms();
        s.code = String.format("%06d", RANDOM.nextInt(1000000));
        s.msgType = msgType;
        s.time = System.currentTimeMillis();
        sms.put(phone, s);
        System.out.println("[sms gateway] to " + phone + " (msgType " + msgType + "): 验证码 " + s.code);
        return s.code;
    }

    /** True when code is the last one sent to phone and not expired; consume makes it single-use. */
    public boolean checkSms(String phone, String code, boolean consume) {
        Sms s = sms.get(phone);
        boolean ok = s != null && s.code.equals(code) && System.currentTimeMillis() - s.time <= SMS_TTL_MS;
        if (ok && consume) sms.remove(phone);
        return ok;
    }

    public String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }
}
