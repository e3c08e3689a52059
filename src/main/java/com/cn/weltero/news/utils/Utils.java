/*
 * Static helpers with no shared state beyond two precompiled patterns: dp conversion, Base64 and
 * URL encoding, emoji stripping, mail and mobile checks, detecting installed client apps by
 * package name, and a reflective int reset.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.cn.weltero.news.app.AppConstant;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {
    /**
     * A 1, then a digit from 3 to 9, then nine more digits, 11 in all; e.g. "13812345678" matches
     * and "12812345678" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Base64 of the bytes, on one line.
     */
    public static String encryptBASE64(byte[] key) throws Exception {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * The trimmed text, URL-encoded as UTF-8; "" for blank text.
     */
    public static String encode(String str) {
        try {
            // A null str throws on trim, and the catch turns that into "" as well; spaces become
            // '+', as in form encoding.
            return URLEncoder.encode(str.trim(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The text without emoji: characters outside the basic plane, the symbol blocks and the
     * variation selectors.
     */
    public static String filterEmoji(String source) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            i += Character.charCount(cp);
            // The zero-width joiner 0x200D is dropped too. Code points above 0xFFFF span two
            // chars, which is why i advances by charCount.
            boolean emoji = cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D;
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString().trim();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, AppConstant.QQ_NAME);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, AppConstant.WEIXIN_NAME);
    }

    private static boolean isInstalled(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the named int field of cls on target back to 0.
     */
    public static void reflectFlied(Class<?> cls, String fieldName, Object target) throws Exception {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        // getDeclaredField searches only cls itself, not its superclasses; a missing or non-int
        // field throws.
        field.setInt(target, 0);
    }
}
