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
        public String payPwd = "";               // 交易密码 (older version), "" until set
        public List<Integer> reserved = new ArrayList<>();   // productIds reserved (older version's 预约)
        public String level = "V0", inviteCode = "", registerTime = "", investTestResult = "", lastSignDate = "";
        public BigDecimal balance = BigDecimal.ZERO, frozen = BigDecimal.ZERO, investMoney = BigDecimal.ZERO,
                totalProfit = BigDecimal.ZERO, prlMoney = BigDecimal.ZERO, commMoney = BigDecimal.ZERO, monkeyNum = BigDecimal.ZERO;
        public int inviteType, myFinPlanner, eggCount, signDays;
        public List<Map<String, Object>> bankCards = new ArrayList<>(), redPackets = new ArrayList<>(), increases = new ArrayList<>();
        public Set<String> doneTasks = new HashSet<>();
        public int shakeCount, integral, unseenWins;   // 摇一摇剩余次数, 游戏积分, 未查看的中奖数
        public String lastShareDate = "";               // 摇一摇分享加次数的日期
        public List<Map<String, Object>> winnings = new ArrayList<>(), integralLog = new ArrayList<>(), monkeyLog = new ArrayList<>();   // newest first

        /** Adds monkey coins (takes them when n is negative), with a detail record. */
        public void addMonkey(int n, String typeName) {
            monkeyNum = monkeyNum.add(BigDecimal.valueOf(n));
            Map<String, Object> m = new HashMap<>();
            m.put("monkeyNum", Math.abs(n)); m.put("getTypeName", typeName); m.put("preIncome", "0.00");
            m.put("getDate", java.time.LocalDate.now().toString()); m.put("mark", n < 0 ? "-" : "+");
            monkeyLog.add(0, m);
        }

        /** A task (taskType) is done when the account holds what it asks for, or when it was reported finished. */
        public boolean taskDone(String type) {
            switch (type) {
                case "1": return !chinaPnrAcc.isEmpty();
                case "2": return !bankCards.isEmpty();
                case "3": return !realName.isEmpty();
                case "4": return !email.isEmpty();
                case "5": return !password.isEmpty();
                case "9": return !address.isEmpty();
                case "10": return java.time.LocalDate.now().toString().equals(lastSignDate);
                default: return doneTasks.contains(type);
            }
        }
        public List<Order> orders = new ArrayList<>();
        public List<Map<String, Object>> trades = new ArrayList<>();   // 账单 (tradeType, tradeTypeName, mark, money, remark, tradeTime), newest first

        /** Records a trade for the bill (账单); type as MyBillActivity filters: 1 投资, 2 充值, 3 提现, 5 回款, 8 加息券. money plain. */
        public void trade(String type, BigDecimal money, String remark) {
            Map<String, Object> t = new HashMap<>();
            t.put("tradeType", type); t.put("tradeTypeName", new String[]{"投资", "充值", "提现", "", "回款", "", "", "加息券"}[Integer.parseInt(type) - 1]);
            t.put("mark", "1".equals(type) || "3".equals(type) ? "-" : "+"); t.put("money", money); t.put("remark", remark);
            t.put("tradeTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            trades.add(0, t);
        }
        public String invitedBy = "";            // inviter's inviteCode
        public int finPlannerId;                 // the planner applied for (myFinPlanner 1)
        public List<Map<String, Object>> privileges = new ArrayList<>(), commissions = new ArrayList<>();   // 特权本金, 邀请奖励
        public List<Map<String, Object>> bigPutOns = new ArrayList<>(), putOns = new ArrayList<>(), friendInvites = new ArrayList<>();   // older version: 大额充值申请, 连连充值单, 短信邀请的好友
    }

    /** A message: msgType 0 chat between two users, 1 system message (sendUserId 0); status 0 unread, 1 read. */
    public static class Msg { public int id, sendUserId, recUserId, msgType, status; public String title = "", text, sendTime; }

    /** A bought product (投资订单); status 1 投标中, 2 收益中, 3 已兑付; loansStatus "0"/"1" 票据未/已兑付. Money plain, dates yyyy-MM-dd. */
    public static class Order {
        public int orderId, productId, productPeriod, increaseId, packetId, status = 1;
        public String productName, buyTime, interestDate, dueDate, yieldDistribType, loansStatus = "0", orderContract = "";
        public BigDecimal investMoney, annualYield, exceptedYield, increaseRate = BigDecimal.ZERO, increaseMoney = BigDecimal.ZERO, packetMoney = BigDecimal.ZERO;
        public List<Map<String, Object>> assets = new ArrayList<>();   // assetId, assetName, matchMoney
    }

    public static class Product {
        public int productId, productType, status, period, isHotSale, level, riskLevel;   // status 3 on sale, 4 sold out, 5 repaying, 6 repaid
        public String productName, productResume = "", jobTime = "";
        public BigDecimal baseAnnualYield, actAnnualYield = BigDecimal.ZERO, startMoney, increaseMoney, initLimit, totalMoney, residueMoney;   // increaseMoney: the step above startMoney
        public boolean pick;
        public List<Integer> assets = new ArrayList<>();   // assetIds of the assets behind it
    }

    public static class Advert { public int id, adType, adPosition; public String adLabel, adLink, adImg, adAlt; }

    public static class Notice { public int id, type, readNum; public String title, content, createTime, cover; }

    public static class Version { public String appType = "1", type, versionCode, versionName, versionRemark, versionFile; }

    public static class Sms { public String code, msgType; public long time; }

    public Version version;
    public Map<String, Boolean> switches = new HashMap<>();
    public String[] levelNames = {};
    public List<Account> accounts = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Map<String, Object>> assets = new ArrayList<>();   // AssetBean shape (image paths relative)
    public List<Map<String, Object>> activities = new ArrayList<>(), games = new ArrayList<>(), tasks = new ArrayList<>(), planners = new ArrayList<>();
    public int exchangeRatio = 100, shakeDraws;   // 积分:猴币; 摇奖次序 (shakePrizes in turn)
    public List<Map<String, Object>> shakePrizes = new ArrayList<>();
    public List<Msg> messages = new ArrayList<>();
    public List<Map<String, Object>> shares = new ArrayList<>();   // share info by type (3 shake, 4 invitation)
    public Set<String> shownDevices = new HashSet<>();
    public Map<String, Sms> sms = new HashMap<>();
    public Map<String, Sms> smsSeqs = new HashMap<>();   // 存管短信: smsSeq -> the code sent with it
    public List<Map<String, Object>> banks = new ArrayList<>(), areas = new ArrayList<>(), menus = new ArrayList<>();   // 存管银行; 省市 (pCode "0" = 省); 系统菜单
    public Map<String, byte[]> uploads = new HashMap<>();   // uploaded files by path, served by StubServer
    public List<Map<String, Object>> feedbacks = new ArrayList<>();
    public List<Map<String, Object>> branches = new ArrayList<>();   // older version: 开户支行 (bankCode, cityCode, brabankName, prcptcd)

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
