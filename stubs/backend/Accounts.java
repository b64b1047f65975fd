/*
 * Adds the account routes to a Backend through register, and every handler shares process-wide
 * static maps, so state carries across calls and across Backend instances. A code from the send
 * route must be requested before register, validate or reset can pass; register and reset then
 * remove that code, so each one works once. Login, password change and unregister compare the sent
 * value, ignoring case, with the stored hex hash, which falls back to md5 of a seed user's plain
 * Password when none was stored. Register and login open a session through Backend.signIn, return
 * its token in a response header and answer with the user minus its Password.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The account endpoints: SMS codes (printed to stdout, as the SMS a person would receive), register,
 * log in, passwords, profile and avatar upload, push settings and binding, feedback, unregister.
 * The app sends passwords as MD5 hex; the stand-in keeps that hash per phone.
 */
public class Accounts {

    /** SMS codes issued, by "module:phone" (module 200 register, 201 reset password). */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Password hashes set by register, reset or change, by phone (else the seed's Password). */
    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Push bindings by device id. */
    static final Map<String, JSONObject> bindings = new ConcurrentHashMap<>();
    /** Feedback received, newest last. */
    public static final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    private static final Random random = new Random();
    private static final AtomicInteger nextId = new AtomicInteger(10001);

    /** The last SMS code issued to a phone for a module (200 register, 201 reset), or null. */
    public static String smsCode(String phone, String module) {
        return codes.get(module + ":" + phone);
    }

    /** The push binding last sent from a device, or null. */
    public static JSONObject binding(String deviceId) {
        return bindings.get(deviceId);
    }

    public static void register(Backend backend) {
        backend.route("POST", "/v1/sms_captcha/send", call -> {
            String phone = call.param("CellPhone");
            String module = call.param("Module");
            boolean known = backend.users.containsKey(phone);
            if ("200".equals(module) && known) return Backend.volleyError(1, "该手机号已注册", null);
            if ("201".equals(module) && !known) return Backend.volleyError(1, "该手机号未注册", null);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(module + ":" + phone, code);
            System.out.println("[backend] SMS code for " + phone + " (module " + module + "): " + code);
            return Backend.volleyError(0, "验证码已发送", null);
        });

        backend.route("POST", "/v1/sms_captcha/validate", call -> {
            if (!codeMatches(call, call.param("Module"))) return Backend.volleyError(1, "验证码错误", null);
            return Backend.volley(true);
        });

        backend.route("POST", "/v1/register", call -> {
            String phone = call.param("CellPhone");
            if (!codeMatches(call, "200")) return Backend.volleyError(1, "验证码错误", null);
            if (backend.users.containsKey(phone)) return Backend.volleyError(1, "该手机号已注册", null);
            codes.remove("200:" + phone);
            int id = nextId.getAndIncrement();
            JSONObject user = new JSONObject(true);
            user.put("UserID", id);
            user.put("CustomerID", id + 1000);
            user.put("LoginName", call.param("LoginName"));
            user.put("Cellphone", phone);
            user.put("IsValidatedCellphone", true);
            user.put("AvatarImageUrl", "");
            user.put("UserType", 1);
            user.put("IsForceModifyPassword", false);
            user.put("fyb_customerId", String.valueOf(id + 1000));
            backend.users.put(phone, user);
            passwords.put(phone, call.param("Password"));
            return signedIn(backend, call, phone);
        });

        backend.route("POST", "/v1/login", call -> {
            String name = call.param("LoginName");
            String phone = null;
            for (JSONObject user : backend.users.values()) {
                if (name != null && (name.equals(user.getString("Cellphone")) || name.equals(user.getString("LoginName")))) {
                    phone = user.getString("Cellphone");
                }
            }
            if (phone == null || !hash(backend, phone).equalsIgnoreCase(String.valueOf(call.param("Password")))) {
                return Backend.volleyError(1, "用户名或密码错误", null);
            }
            return signedIn(backend, call, phone);
        });

        backend.route("POST", "/v1/account/reset_password", call -> {
            String phone = call.param("CellPhone");
            if (!backend.users.containsKey(phone)) return Backend.volleyError(1, "该手机号未注册", null);
            if (!codeMatches(call, "201")) return Backend.volleyError(1, "验证码错误", null);
            codes.remove("201:" + phone);
            passwords.put(phone, call.param("NewPassword"));
            return Backend.volleyError(0, "密码重置成功，请重新登录", null);
        });

        backend.route("POST", "/v1/account/update_password", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(1, "请先登录", null);
            String phone = user.getString("Cellphone");
            if (!hash(backend, phone).equalsIgnoreCase(String.valueOf(call.param("OldPassword")))) {
                return Backend.volleyError(1, "当前密码错误", null);
            }
            passwords.put(phone, call.param("NewPassword"));
            user.put("IsForceModifyPassword", false);
            return Backend.volleyError(0, "密码修改成功", null);
        });

        backend.route("POST", "/v1/upload", call -> {
            byte[] content;
            try {
                content = Base64.getMimeDecoder().decode(String.valueOf(call.param("Content")));
            } catch (IllegalArgumentException e) {
                content = new byte[0];
            }
            if (content.length == 0) return Backend.volleyError(1, "上传失败", null);
            String name = call.param("Type") + "-" + (uploads.size() + 1) + "-" + String.valueOf(call.param("FileName")).replaceAll("\\W", "_") + ".png";
            uploads.put(name, content);
            JSONObject result = new JSONObject();
            result.put("ossFile", name);
            return Backend.volley(result);
        });

        backend.route("GET", "/v1/upload/{name}", call -> uploads.get(call.path("name")));

        backend.route("POST", "/v1/account/update_user_info", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(1, "请先登录", null);
            String nickName = call.param("NickName");
            String avatar = call.param("AvatarImageName");
            if (nickName != null) user.put("NickName", nickName);
            if (avatar != null && uploads.containsKey(avatar)) {
                user.put("AvatarImageName", avatar);
                user.put("AvatarImageUrl", backend.url() + "/v1/upload/" + avatar);
            }
            return Backend.volleyError(0, "修改成功", Backend.publicUser(user));
        });

        // The older home refreshes the stored user with this when it starts.
        backend.route("GET", "/v1/account/get_user_info", call -> {
            JSONObject user = backend.user(call);
            if (user == null) return Backend.volleyError(1, "请先登录", null);
            return Backend.volley(Backend.publicUser(user));
        });

        // The avatar pushed on to the platform's customer record (OkGo, under SERVER_HEADER).
        backend.route("POST", "/api/v1/platform/customer/update", call -> {
            JSONObject user = backend.user(call);
            if (user == null || !String.valueOf(user.get("CustomerID")).equals(call.param("customerId"))) {
                return Backend.okgoError(1, "请先登录", null);
            }
            user.put("platformAvatar", call.param("avatar"));
            return Backend.okgo(null);
        });

        backend.route("GET", "/v1/app/settings", call -> {
            JSONObject binding = bindings.get(String.valueOf(call.header("x-deviceid")));
            if (binding == null) {
                binding = new JSONObject();
                binding.put("MessageMode", 0);
                binding.put("DisturbMode", 0);
            }
            JSONObject data = new JSONObject();
            data.put("pushBinding", binding);
            return Backend.volley(data);
        });

        backend.route("POST", "/v1/app/binding", call -> {
            JSONObject binding = new JSONObject(true);
            binding.putAll(call.json());
            JSONObject user = backend.user(call);
            binding.put("UserID", user == null ? 0 : user.getIntValue("UserID"));
            bindings.put(String.valueOf(binding.get("DeviceID")), binding);
            return Backend.volley(null);
        });

        backend.route("POST", "/v1/app/feedback", call -> {
            JSONObject entry = new JSONObject(true);
            entry.putAll(call.json());
            JSONObject user = backend.user(call);
            entry.put("UserID", user == null ? 0 : user.getIntValue("UserID"));
            feedback.add(entry);
            return Backend.volleyError(0, "感谢您的反馈", null);
        });

        // Deleting the account (OkGo, absolute URL): the phone and password must match.
        backend.route("POST", "/v1/unregister", call -> {
            String phone = call.param("LoginName");
            if (phone == null || !backend.users.containsKey(phone)
                    || !hash(backend, phone).equalsIgnoreCase(String.valueOf(call.param("Password")))) {
                return Backend.okgoError(1, "用户名或密码错误", null);
            }
            backend.users.remove(phone);
            passwords.remove(phone);
            return Backend.okgo(null);
        });
    }

    private static boolean codeMatches(Backend.Call call, String module) {
        String code = codes.get(module + ":" + call.param("CellPhone"));
        return code != null && code.equals(call.param("Captcha"));
    }

    /** Opens a session for the user: the token goes back in the header Volley's caller stores. */
    private static JSONObject signedIn(Backend backend, Backend.Call call, String phone) {
        call.setResponseHeader("X-Sotao-Authentication", backend.signIn(phone));
        return Backend.volley(Backend.publicUser(backend.users.get(phone)));
    }

    /** The MD5 of a user's password: set here, or the plain Password of a seed user. */
    private static String hash(Backend backend, String phone) {
        String hash = passwords.get(phone);
        return hash != null ? hash : md5(backend.users.get(phone).getString("Password"));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
