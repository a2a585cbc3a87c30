/*
 * Keeps login state in one private SharedPreferences file: the login result and user profile as
 * JSON strings, the phone-binding flag as an int, and the last username as a string. It also holds
 * regex checks for phone, email and password input. Writers go through putData, which commits each
 * key synchronously. Readers open the same file and turn read or parse errors into null, 0 or an
 * empty string. getLoginResult underlies isUserLogin, getUserId and getAppToken, so all three
 * depend on saveLoginResult having run. The two delete methods wipe the whole file, and one of
 * them restores the last username afterwards.
 */
package com.cyneto.dyrsjm.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetor.base.common.utils.JLog;
import com.raltetor.base.common.utils.JsonConverter;
import com.cyneto.dyrsjm.bean.LoginResult;
import com.cyneto.dyrsjm.bean.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtil {
    private static final String TAG = "LoginUtil";
    /**
     * Keys for the JSON-encoded profile and login result; since they are public, getValueByKey can
     * read the raw JSON under them.
     */
    public final static String USER_INFO = "user_info";
    public final static String LOGIN_RESULT = "login_result";
    private static String LAST_USERNAME = "last_username";
    /**
     * Name of the preferences file that every method here reads and writes; all keys below live in
     * it, so clearing it drops them together.
     */
    private static String LOGIN_SP = "login_sp";
    private static String IS_BIND_PHONE = "is_bind_phone";

    /**
     * Wipes every key in the file, the last username included, and commits before returning.
     */
    public static void deleteAll(Context context) {
        SharedPreferences preference = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }

    public static void deleteAllWithoutLastUserName(Context context) {
        // Read before clearing, since clear would otherwise discard it.
        String lastUsername = getLastUsername(context);

        SharedPreferences preference = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.commit();

        // The editor is reused after the first commit; this second commit writes back only the
        // saved username, which is "" if none was stored.
        editor.putString(LAST_USERNAME, lastUsername);
        editor.commit();
    }

    /**
     * 保存手机绑定状态
     * @param context
     * @param state
     */
    public static void saveBindState(
            Context context,
            int state) {
        putData(context,IS_BIND_PHONE,state);
    }

    /**
     * Returns the stored bind state, or 0 when none was saved or reading fails.
     */
    public static int getBindState(Context context)
    {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
            return  sharedPreferences.getInt(IS_BIND_PHONE, 0);

        } catch (Exception e) {
            JLog.e(TAG, e.toString());
            return 0;
        }
    }

    /**
     * 保存个人信息
     * @param context
     * @param userInfo
     */

    public static void saveUserInfo(
            Context context,
            User userInfo) {
        // Stored as JSON so getUserInfo can rebuild it with User.class.
        putData(context, USER_INFO, JsonConverter.toJsonString(userInfo));
    }

    /**
     * 获取个人信息
     * @param context
     */
    public static User getUserInfo(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
            // An unset key is read as the empty string and handed to the parser; any exception
            // ends in null.
            return JsonConverter.parseObjectFromJsonString(sharedPreferences.getString(USER_INFO, ""), User.class);
        } catch (Exception e) {
            JLog.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * 保存数据到sp中
     * @param context
     * @param key
     * @param value
     */

    public static void putData(Context context, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // commit writes synchronously, so a read right after sees the value; the int overload
        // below writes to the same file.
        editor.putString(key, value);
        editor.commit();
    }

    public static void putData(Context context, String key, int value) {
        SharedPreferences preference = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(key, value);
        editor.commit();
    }


    /**
     * 获取sp中的数据
     * @param context
     * @param key
     */
    public static String getValueByKey(Context context, String key) {
        SharedPreferences regPreferences = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
        // Only for string keys; SharedPreferences throws ClassCastException if the key holds
        // another type, such as the int bind state.
        return regPreferences.getString(key, "");
    }

    /**
     * 保存登录返回结果
     * @param context
     * @param loginResult
     */
    public static void saveLoginResult(Context context, LoginResult loginResult) {
        putData(context, LOGIN_RESULT, JsonConverter.toJsonString(loginResult));
    }

    /**
     * 获取登录返回结果
     * @param context
     */
    public static LoginResult getLoginResult(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
            return JsonConverter.parseObjectFromJsonString(sharedPreferences.getString(LOGIN_RESULT, ""), LoginResult.class);
        } catch (Exception e) {
            JLog.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * 判断用户是否登录
     */
    public static boolean isUserLogin(Context context) {
        // True whenever a stored login result parses to a non-null object; a parse error counts as
        // logged out.
        return getLoginResult(context) != null;
    }

    /**
     * 验证手机号
     */
    public static boolean isPhoneNumberValid(String number) {
        if (number == null || number.equals("")) {
            return false;
        }
        // Exactly 11 digits, the first being 1: "10000000000" passes, while "1000000000" (10
        // digits) and "20000000000" fail.
        String validNumberPattern = "^1[0-9]{10}$";
        Pattern namePattern = Pattern.compile(validNumberPattern);
        Matcher matcher = namePattern.matcher(number);
        return matcher.matches();
    }

    /**
     * 格式化手机号
     *
     * @param number
     */
    public static String formatPhoneNum(String number) {
        // Removes a literal +86 and then every non-digit, so "+86 123-456" becomes "123456"; a
        // null number throws here, unlike in the validators.
        String validNumberPattern = "(\\+86)|[^0-9]";
        Pattern namePattern = Pattern.compile(validNumberPattern);
        Matcher matcher = namePattern.matcher(number);
        return matcher.replaceAll("");
    }

    /**
     * 验证邮箱格式
     */
    public static boolean isEmailValid(String email) {
        if (null == email || email.equals("")) {
            return false;
        }
        String pattern =
                "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
        Pattern namePattern = Pattern.compile(pattern);
        Matcher matcher = namePattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 验证密码格式
     * 至少6位字母数字组合
     */
    public static boolean isPasswordValid(String password) {
        if (password == null || password.equals("")) {
            return false;
        }
        // Six or more letters and digits only, rejecting all-digit and all-letter strings:
        // "abc123" passes, while "123456", "abcdef" and "abc12" fail.
        String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,}$";
        Pattern namePattern = Pattern.compile(pattern);
        Matcher matcher = namePattern.matcher(password);
        return matcher.matches();
    }

    /**
     * 获取登录用户id
     */
    public static String getUserId(Context context) {
        try {
            // A null login result makes this call throw NullPointerException, which is caught and
            // turned into "".
            return getLoginResult(context).getUser_id();
        } catch (Exception e) {
            JLog.e("LoginUtil getUserId", e.toString());
            return "";
        }
    }

    /**
     * 获取登录token
     * @param context
     */
    public static String getAppToken(Context context) {
        try {
            // Same null handling as getUserId: no stored result yields "".
            return getLoginResult(context).getAuth_token();
        } catch (Exception e) {
            JLog.e("LoginUtil getAppToken", e.toString());
            return "";
        }
    }

    /**
     * 获取上次登录用户名
     * @param context
     */
    public static String getLastUsername(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_SP, Context.MODE_PRIVATE);
            return sharedPreferences.getString(LAST_USERNAME, "");
        } catch (Exception e) {
            JLog.e(TAG, e.toString());
            return "";
        }
    }

    /**
     * 保存登录用户名
     * @param context
     * @param username
     */
    public static void saveLastUsername(Context context, String username) {
        // Survives deleteAllWithoutLastUserName but not deleteAll.
        putData(context, LAST_USERNAME, username);
    }
}
