// Stand-in for the app's backend: the paths for account security, certification and promotion.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.StandInServer.reply;

class AccountRoutes {
    private final StandInServer s;

    AccountRoutes(StandInServer s) {
        this.s = s;
        s.route("/web/front/register/updatePassword", this::updatePassword);
        s.route("/web/front/register/changePhone", this::changePhone);
        s.route("/web/front/register/autonymUser", this::autonymUser);
        s.route("/web/front/qr/qrCode", this::qrCode);
        s.route("/web/front/customer/referralList", this::referralList);
    }

    private Account customer(Map<String, String> p) {
        return s.find(a -> a.id.equals(p.get("customerId")));
    }

    private JSONObject updatePassword(Map<String, String> p, String rest) {
        Account a = customer(p);
        if (a == null || !p.containsKey("password") || !p.containsKey("newPassword")) {
            return reply(false, "请完善信息", null);
        }
        if (!a.passwordMd5.equals(StandInServer.md5(p.get("password")))) {
            return reply(false, "原密码错误", null);
        }
        a.passwordMd5 = StandInServer.md5(p.get("newPassword"));
        return reply(true, "密码修改成功", null);
    }

    private JSONObject changePhone(Map<String, String> p, String rest) {
        Account a = customer(p);
        String phone = p.getOrDefault("phone", "");
        if (a == null || !p.containsKey("code")) {
            return reply(false, "请完善信息", null);
        }
        if (!p.get("code").equals(s.smsCodes.get(phone))) {
            return reply(false, "验证码错误", null);
        }
        if (s.account(phone) != null) {
            return reply(false, "该手机号已被绑定", null);
        }
        a.phone = phone;
        s.smsCodes.remove(phone);
        return reply(true, "手机号修改成功", null);
    }

    private JSONObject autonymUser(Map<String, String> p, String rest) {
        Account a = customer(p);
        if (a == null || !p.containsKey("name") || !p.containsKey("identity")) {
            return reply(false, "请完善信息", null);
        }
        if (!p.get("identity").matches("\\d{17}[\\dXx]")) {
            return reply(false, "身份证号格式不正确", null);
        }
        a.name = p.get("name");
        a.identity = p.get("identity");
        return reply(true, "认证成功", null);
    }

    private JSONObject qrCode(Map<String, String> p, String rest) {
        Account a = customer(p);
        if (a == null) {
            return reply(false, "用户不存在", null);
        }
        try {
            BitMatrix m = new QRCodeWriter().encode(s.url() + "/web/front/share/share_out?referralCode=" + a.referralCode, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            s.files.put("qr-" + a.referralCode + ".png", png.toByteArray());
        } catch (WriterException | IOException e) {
            return reply(false, "二维码生成失败", null);
        }
        return reply(true, "", s.url() + "/files/qr-" + a.referralCode + ".png");
    }

    private JSONObject referralList(Map<String, String> p, String rest) {
        List<JSONObject> list = s.accounts.stream().filter(a -> p.getOrDefault("customerId", "").equals(a.referrerId))
                .map(a -> new JSONObject().fluentPut("id", a.id).fluentPut("type", String.valueOf(a.type)).fluentPut("name", a.name)
                        .fluentPut("resumeId", a.resumeId).fluentPut("createTime", a.createTime).fluentPut("headPortrait", a.headPortrait))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return reply(true, "", StandInServer.page(list, p));
    }
}
