// Stand-in for the app's backend: the paths for points, VIP packages, wallet and bank cards; the points recharge is a billing stand-in that answers unpaid.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.StandInServer.reply;

class MoneyRoutes {
    private final StandInServer s;
    private final List<JSONObject> orders = new ArrayList<>();
    /** Wallet income, newest first: {customerId, companyName, resumeName, integral (yuan), createTime}. */
    final List<JSONObject> earnings = new ArrayList<>();
    private final List<JSONObject> withdraws = new ArrayList<>();
    private final List<JSONObject> bankcards = new ArrayList<>();

    MoneyRoutes(StandInServer s) {
        this.s = s;
        s.route("/web/front/integralRecord/myIntegral", this::myIntegral);
        s.route("/web/front/integralRecharge/recharge", this::recharge);
        s.route("/web/front/integralRecord/getIntegralRecord", this::integralRecord);
        s.route("/web/front/resumePackage/list", (p, rest) -> reply(true, "", s.data.getJSONArray("vipPackages")));
        s.route("/web/front/resumePackage/buy/", this::buyPackage);
        s.route("/web/front/earnings/getEarnings", this::earnings);
        s.route("/web/front/withdraw/list/", (p, rest) -> reply(true, "", StandInServer.page(mine(withdraws, rest), p)));
        s.route("/web/front/withdraw/doWithdraw", this::withdraw);
        s.route("/web/front/bankcard/list/", (p, rest) -> reply(true, "", mine(bankcards, rest)));
        s.route("/web/front/bankcard/save", this::saveBankcard);
    }

    private static List<JSONObject> mine(List<JSONObject> list, String customerId) {
        return list.stream().filter(o -> o.getString("customerId").equals(customerId)).collect(Collectors.toList());
    }

    private Account customer(Map<String, String> p) {
        return s.find(a -> a.id.equals(p.get("customerId")));
    }

    /** Test code only: the payment of a recharge order arrives; credits its points and records the recharge. */
    void markPaid(String orderId) {
        synchronized (s) {
            JSONObject o = orders.stream().filter(x -> x.getString("id").equals(orderId)).findFirst().orElse(null);
            Account a = o == null || o.getBooleanValue("paid") ? null : s.find(b -> b.id.equals(o.getString("customerId")));
            if (a != null) {
                o.put("paid", true);
                a.integral += o.getIntValue("integral");
                s.integralRecords.add(0, new JSONObject().fluentPut("customerId", a.id).fluentPut("type", "1")
                        .fluentPut("integral", o.getString("integral")).fluentPut("createTime", System.currentTimeMillis()));
            }
        }
    }

    private JSONObject myIntegral(Map<String, String> p, String rest) {
        Account a = customer(p);
        return a == null ? reply(false, "用户不存在", null) : reply(true, "", String.valueOf(a.integral));
    }

    private JSONObject recharge(Map<String, String> p, String rest) {
        if (customer(p) == null || !p.getOrDefault("integral", "").matches("[1-9]\\d{0,6}")) {
            return reply(false, "请选择充值金额", null);
        }
        String id = s.newId();
        orders.add(new JSONObject().fluentPut("id", id).fluentPut("customerId", p.get("customerId"))
                .fluentPut("integral", p.get("integral")).fluentPut("paid", false));
        s.files.put("pay-" + id + ".html", ("<html><head><meta charset=\"utf-8\"></head><body>订单 " + id + "：充值 "
                + p.get("integral") + " 积分，需支付 " + p.get("integral") + " 元，未支付</body></html>").getBytes(StandardCharsets.UTF_8));
        return reply(true, "订单已创建", s.url() + "/files/pay-" + id + ".html");
    }

    private JSONObject integralRecord(Map<String, String> p, String rest) {
        boolean recharges = "1".equals(p.get("type"));
        List<JSONObject> list = mine(s.integralRecords, p.getOrDefault("customerId", "")).stream()
                .filter(r -> "1".equals(r.getString("type")) == recharges).collect(Collectors.toList());
        return reply(true, "", StandInServer.page(list, p));
    }

    private JSONObject buyPackage(Map<String, String> p, String rest) {
        String[] ids = rest.split("/");
        Account a = s.find(b -> b.id.equals(ids[0]));
        JSONObject pkg = s.data.getJSONArray("vipPackages").stream().map(o -> (JSONObject) o)
                .filter(o -> ids.length > 1 && o.getString("id").equals(ids[1])).findFirst().orElse(null);
        if (a == null || pkg == null) {
            return reply(false, "套餐不存在", null);
        }
        if (!s.spend(a, 13, pkg.getIntValue("money"))) {
            return reply(false, "积分不足，请先充值", null);
        }
        LocalDate today = LocalDate.now();
        LocalDate from = a.member && a.memberDate.compareTo(today.toString()) > 0 ? LocalDate.parse(a.memberDate) : today;
        a.member = true;
        a.memberName = pkg.getString("name");
        a.memberDate = from.plusDays(pkg.getIntValue("days")).toString();
        return reply(true, "开通会员成功", null);
    }

    private BigDecimal sum(List<JSONObject> list, String key) {
        return list.stream().map(o -> o.getBigDecimal(key)).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2);
    }

    private JSONObject earnings(Map<String, String> p, String rest) {
        String uid = p.getOrDefault("customerId", "");
        List<JSONObject> list = mine(earnings, uid);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        BigDecimal addUp = sum(list, "integral");
        JSONObject money = new JSONObject().fluentPut("addUp", addUp.toPlainString())
                .fluentPut("money", addUp.subtract(sum(mine(withdraws, uid), "money")).toPlainString())
                .fluentPut("yesterdayEarnings", sum(list.stream().filter(o -> yesterday.equals(Instant.ofEpochMilli(o.getLongValue("createTime"))
                        .atZone(ZoneId.systemDefault()).toLocalDate())).collect(Collectors.toList()), "integral").toPlainString());
        return reply(true, "", new JSONObject().fluentPut("earnings", money).fluentPut("page", StandInServer.page(list, p)));
    }

    private JSONObject withdraw(Map<String, String> p, String rest) {
        Account a = customer(p);
        if (a == null || !a.passwordMd5.equals(p.get("password"))) {
            return reply(false, "密码错误", null);
        }
        if (bankcards.stream().noneMatch(c -> c.getString("customerId").equals(a.id) && c.getString("code").equals(p.get("bankcardId")))) {
            return reply(false, "请选择银行卡", null);
        }
        BigDecimal money;
        try {
            money = new BigDecimal(p.get("money")).setScale(2);
        } catch (RuntimeException e) {
            return reply(false, "请输入正确的提现金额", null);
        }
        BigDecimal balance = sum(mine(earnings, a.id), "integral").subtract(sum(mine(withdraws, a.id), "money"));
        if (money.signum() <= 0 || money.compareTo(balance) > 0) {
            return reply(false, "提现金额不能大于余额!", null);
        }
        withdraws.add(0, new JSONObject().fluentPut("customerId", a.id).fluentPut("code", "TX" + s.newId())
                .fluentPut("money", money.toPlainString()).fluentPut("state", "1").fluentPut("bankcardId", p.get("bankcardId"))
                .fluentPut("createTime", System.currentTimeMillis()));
        return reply(true, "提现申请已提交", null);
    }

    private JSONObject saveBankcard(Map<String, String> p, String rest) {
        if (customer(p) == null || !p.containsKey("code") || !p.containsKey("banknme") || !p.containsKey("name") || !p.containsKey("idcard")) {
            return reply(false, "请完善信息", null);
        }
        bankcards.add(0, new JSONObject().fluentPut("customerId", p.get("customerId")).fluentPut("code", p.get("code"))
                .fluentPut("banknme", p.get("banknme")).fluentPut("bankcode", p.get("bankcode"))
                .fluentPut("name", p.get("name")).fluentPut("idcard", p.get("idcard")));
        return reply(true, "绑定成功", null);
    }
}
