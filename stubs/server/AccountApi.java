/*
 * Part of the stand-in server (see StandInServer): accounts. Security codes, registration, login,
 * password reset, the profile, avatar and image uploads, feedback and the app version check.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class AccountApi {

    /** The profile fields of a user that the app may change. */
    private static final String[] PROFILE = {"realName", "nickName", "userName", "phone", "avator", "sex", "personCard",
            "birthday", "email", "address"};

    private static final Random RANDOM = new Random();

    static void register(StandInServer s) {
        s.route("/api/userInfo/sendSecurityCode.json", r -> {
            if (!r.get("phone").matches("1\\d{10}")) {
                return StandInServer.fail("手机号码格式不正确");
            }
            JSONObject code = s.find("codes", "phone", r.get("phone"));
            if (code == null) {
                code = new JSONObject();
                code.put("phone", r.get("phone"));
                s.table("codes").add(code);
            }
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return StandInServer.ok();
        });
        s.route("/api/userInfo/register.json", r -> {
            if (!codeMatches(s, r)) {
                return StandInServer.fail("验证码错误");
            }
            if (s.find("users", "phone", r.get("phone")) != null) {
                return StandInServer.fail("该手机号已注册");
            }
            JSONObject user = new JSONObject();
            user.put("id", String.valueOf(s.nextId("users")));
            user.put("phone", r.get("phone"));
            user.put("userName", r.get("phone"));
            user.put("nickName", r.get("phone"));
            user.put("password", r.get("password"));
            user.put("avator", s.url() + "/files/portrait.png");
            user.put("agentId", 0);
            user.put("loginCount", "0");
            s.table("users").add(user);
            return StandInServer.ok();
        });
        s.route("/api/userInfo/forgotPassword.json", r -> {
            JSONObject user = s.find("users", "phone", r.get("phone"));
            if (user == null) {
                return StandInServer.fail("该手机号未注册");
            }
            if (!codeMatches(s, r)) {
                return StandInServer.fail("验证码错误");
            }
            user.put("password", r.get("password"));
            return StandInServer.ok();
        });
        s.route("/api/userInfo/login.json", r -> {
            JSONObject user = s.find("users", "phone", r.get("phone"));
            if (user == null || !user.getString("password").equals(r.get("password"))) {
                return StandInServer.fail("用户名或密码错误");
            }
            user.put("loginCount", String.valueOf(user.getIntValue("loginCount") + 1));
            user.put("lastLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONObject reply = StandInServer.ok();
            reply.put("user", profile(user));
            return reply;
        });
        s.route("/api/userInfo/userInfo.json", r -> {
            JSONObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return StandInServer.fail("用户不存在");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("user", profile(user));
            return reply;
        });
        s.route("/api/userInfo/updateUserInfo.json", r -> {
            JSONObject user = r.json == null ? null : s.find("users", "id", r.json.getString("id"));
            if (user == null) {
                return StandInServer.fail("用户不存在");
            }
            JSONObject owner = s.find("users", "phone", r.json.getString("phone"));
            if (owner != null && owner != user) {
                return StandInServer.fail("该手机号已注册");
            }
            for (String field : PROFILE) {
                if (r.json.containsKey(field)) {
                    user.put(field, r.json.getString(field));
                }
            }
            return StandInServer.ok();
        });
        s.route("/api/userInfo/uploadImg.json", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return StandInServer.fail("没有上传图片");
            }
            String url = s.keepFile("upload.png", file);
            JSONObject reply = StandInServer.ok();
            reply.put("originalImg", url);
            reply.put("goodsImg", url);
            reply.put("goodsThumb", url);
            return reply;
        });
        s.route("/api/userInfo/sendSuggest.json", r -> {
            if (r.get("content").trim().isEmpty()) {
                return StandInServer.fail("反馈内容不能为空");
            }
            JSONObject suggestion = new JSONObject();
            suggestion.put("id", s.nextId("suggestions"));
            suggestion.put("userId", r.get("userId"));
            suggestion.put("content", r.get("content"));
            s.table("suggestions").add(suggestion);
            return StandInServer.ok();
        });
        s.route("/api/userInfo/updateAppFile.json", r -> {
            JSONObject version = s.find("appVersions", "type", r.get("type"));
            if (version == null) {
                return StandInServer.fail("没有版本信息");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("entity", version);
            return reply;
        });
    }

    private static boolean codeMatches(StandInServer s, StandInServer.Request r) {
        JSONObject code = s.find("codes", "phone", r.get("phone"));
        if (code == null || !code.getString("code").equals(r.get("code"))) {
            return false;
        }
        s.table("codes").remove(code);
        return true;
    }

    /** The user as the app sees it: everything but the password. */
    private static JSONObject profile(JSONObject user) {
        JSONObject profile = (JSONObject) user.clone();
        profile.remove("password");
        return profile;
    }
}
