/*
 * Stores and reads user and app values in Android SharedPreferences, choosing the typed getter or
 * putter from the runtime class of the value or default passed in. Most named accessors forward to
 * the three-argument get and set, which fix the file to user_info. The four-argument pair does the
 * type dispatch and the commit. The password is sealed with an AES-GCM key held in the Android
 * keystore and stored as an iv and ciphertext pair. The third-login flag lives in its own file,
 * named after its key.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SharePreferences {

    // 用户信息文件名
    public static final String FILE_NAME_USER_INFO = "user_info";
    // 存储token
    public static final String TOKEN = "token";

    // 存储密码
    public static final String PASSWORD = "password";
    // 存储userId
    public static final String USER_ID = "userId";
    // 存储sessionid
    public static final String SESSIONID = "sessionid";
    // 存储unionid
    public static final String UNIONID = "unionid";
    // 存储个人资料
    // 姓名
    public static final String THENAME = "the_name";
    // 生日
    public static final String THEBIRTHDAY = "the_birthday";
    // 省
    public static final String THEPROVINCE = "the_province";
    // 市
    public static final String THECITY = "the_city";
    // 县
    public static final String THECOUNTY = "the_county";
    // 地址
    public static final String THEADDRESS = "the_address";
    // 单位
    public static final String THEUNIT = "the_unit";
    // 职务
    public static final String THEDUTY = "the_duty";

    /**
     * Used as both the key and the preference file name by setIsThirdLogin and getIsThirdLogin, so
     * this flag is kept apart from the user_info file.
     */
    public static final String ISTHIRDLOGIN = "isThirdLogin";

    // 存储导航条版本号
    public static final String NAV_V = "nav_v";

    // 存储导航条lmt_time
    public static final String LMT_TIME = "lmt_time";

    // 存储导航条s_time
    public static final String S_TIME = "s_time";

    // 存储全部频道
    public static final String ALL_CHANNEL = "all_channel";

    // 存储收藏的文章ID
    public static final String COLLECT_IDS = "collect_ids";

    // 黑名单判断标识字段
    public static final String BLACK_FLAG = "black_flag";

    public static final String CODE = "code";


    /**
     * The simple class name of defaultObject chooses the getter, so the default decides the type
     * read: passing 0 reads an int and passing "" reads a String. defaultObject must be non-null,
     * because getClass on null throws NullPointerException. A default of any other class, such as
     * a Double, is returned as is without reading the file.
     */
    private static Object get(Context context, String fileName, String key,
                              Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        // Reads through the given context, while set writes through the application context; for a
        // given name both open the same per-app file.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_APPEND);
        if ("String".equals(type)) {
            // SharedPreferences throws ClassCastException when the key holds another type, such as
            // a String where an int is asked for. Each catch then returns that type's zero value
            // ("", 0, false, 0f, 0L), not the caller's default.
            try {
                return sp.getString(key, (String) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            }
        }

        // Reached only for a default whose class is none of the five handled types.
        return defaultObject;
    }

    /**
     * Writes object under key with the putter that matches its runtime class, then commits
     * synchronously on the calling thread. A null object writes nothing and leaves any stored
     * value in place. An object of an unhandled class reaches commit with an empty edit, so the
     * file is unchanged.
     */
    public static void set(Context context, String fileName, String key,
                           Object object) {
        if (object != null) {
            String type = object.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                    fileName, Context.MODE_APPEND);

            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) object);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }

            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) object);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) object);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }

            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) object);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) object);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0);
                }
            }
            editor.commit();


        }
    }

    /**
     * These three-argument forms fix the file to user_info; every named accessor below except the
     * third-login pair goes through them or passes user_info explicitly.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return get(context, FILE_NAME_USER_INFO, key, defaultObject);
    }

    public static void set(Context context, String key, Object object) {
        set(context, FILE_NAME_USER_INFO, key, object);
    }

    //存储CODE
    public static Object getCode(Context context, Object defaultObject) {
        return get(context, CODE, defaultObject);
    }

    public static void setCode(Context context, Object object) {
        set(context, CODE, object);
    }

    //存储token
    public static Object getToken(Context context, Object defaultObject) {
        return get(context, TOKEN, defaultObject);
    }

    //存储收藏的文章ID
    public static void setCollectIDs(Context context, Object object) {
        set(context, COLLECT_IDS, object);
    }

    public static Object getCollectIDs(Context context, Object defaultObject) {
        return get(context, COLLECT_IDS, defaultObject);
    }

    public static void setToken(Context context, Object object) {
        set(context, TOKEN, object);
    }

    //存储密码: sealed with a key that the Android keystore holds, so the file and its backups keep no plain password
    public static Object getPassWord(Context context, Object defaultObject) {
        // Reads the raw string with "" as the default whatever defaultObject's type is, so the
        // String branch is always taken. A non-String stored under this key therefore comes back
        // as "" and yields defaultObject.
        String stored = (String) get(context, PASSWORD, "");
        // An empty value covers both a missing key and a failed seal, because sealPassword stores
        // "" when it fails.
        if (stored.length() == 0) {
            return defaultObject;
        }
        try {
            // Any exception from openPassword sends the stored string down the catch path, where
            // it is sealed in place and returned unchanged. Causes include a value without the
            // iv:ciphertext shape (a plain password with no ':' fails on parts[1]), a Base64 error
            // and a failed GCM tag check.
            return openPassword(stored);
        } catch (Exception e) {
            // a password that an earlier version stored in plain text: seal it now
            setPassWord(context, stored);
            return stored;
        }
    }

    /**
     * A null object passes null to set, which ignores it, so the stored password stays as it was;
     * any other object is turned into a string with toString and sealed before the write.
     */
    public static void setPassWord(Context context, Object object) {
        set(context, PASSWORD, object == null ? null : sealPassword(object.toString()));
    }

    /**
     * Keystore alias, not a preference key. Changing it makes passwordKey generate a new key, so
     * every existing sealed value fails to open and takes getPassWord's catch path.
     */
    private static final String PASSWORD_KEY = "user_info_password";

    /**
     * Returns the AES key under PASSWORD_KEY and creates it on first use; the key material stays
     * inside the keystore. load(null) must run before the store can be queried. The spec allows
     * only GCM without padding, which is why both sealPassword and openPassword use
     * AES/GCM/NoPadding.
     */
    private static SecretKey passwordKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(PASSWORD_KEY)) {
            return (SecretKey) keyStore.getKey(PASSWORD_KEY, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /**
     * Returns the iv and the sealed password, each in Base64, joined by ':'; "" when the keystore
     * can't seal it, which reads back as no password.
     */
    private static String sealPassword(String password) {
        try {
            // An init without parameters lets the keystore choose a fresh iv for each seal, which
            // getIV reads back. For a 5-byte password, doFinal yields 21 bytes (5 ciphertext bytes
            // plus the 16-byte tag), which Base64 encodes as 28 characters.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            byte[] sealed = cipher.doFinal(password.getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out, and ':' is not in the Base64 alphabet, so
            // openPassword's split always finds the one separator.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverses sealPassword: parts[0] is the iv and parts[1] is the ciphertext with its tag.
     * doFinal throws if the key, iv or data fail the 128-bit tag check.
     */
    private static String openPassword(String stored) throws Exception {
        String[] parts = stored.split(":");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, passwordKey(),
                new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
    }

    /**
     * Targets the same user_info file as the three-argument accessors, but names it explicitly.
     */
    public static Object getBlackFlag(Context context, Object defaultObject) {
        return get(context, FILE_NAME_USER_INFO, BLACK_FLAG,
                defaultObject);
    }

    public static void setBlackFlag(Context context, Object object) {
        set(context, FILE_NAME_USER_INFO, BLACK_FLAG, object);
    }


    //存储userId
    public static Object getUserId(Context context, Object defaultObject) {
        return get(context, USER_ID, defaultObject);
    }

    public static void setUserId(Context context, Object object) {
        set(context, USER_ID, object);
    }

    //按指定key存储
    public static Object getUserId(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static void setUserId(Context context, String key, Object object) {
        set(context, key, object);
    }


    public static Object getIsLoginApp(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static void setIsLoginApp(Context context, String key, Object object) {
        set(context, key, object);
    }


    //存储昵称
    public static Object getNickname(Context context, Object defaultObject) {
        // Uses a literal key with no constant, as "userHead" and "openid" below also do.
        return get(context, "nickname", defaultObject);
    }

    public static void setNickname(Context context, Object object) {
        set(context, "nickname", object);
    }

    //存储用户头像
    public static Object getUserHeadUrl(Context context, Object defaultObject) {
        return get(context, "userHead", defaultObject);
    }

    public static void setUserHeadUrl(Context context, Object object) {
        set(context, "userHead", object);
    }


    //存储openid
    public static void setOpenid(Context context, Object object) {
        set(context, "openid", object);
    }

    public static Object getOpenid(Context context, Object defaultObject) {
        return get(context, "openid", defaultObject);
    }

    //存储unionid
    public static void setUnionid(Context context, Object object) {
        set(context, UNIONID, object);
    }

    public static Object getUnionid(Context context, Object defaultObject) {
        return get(context, UNIONID, defaultObject);
    }

    // 存储姓名
    public static Object getTheName(Context context, Object defaultObject) {
        return get(context, THENAME, defaultObject);
    }

    public static void setTheName(Context context, Object object) {
        set(context, THENAME, object);
    }

    // 存储生日
    public static Object getTheBirthday(Context context, Object defaultObject) {
        return get(context, THEBIRTHDAY, defaultObject);
    }

    public static void setTheBirthday(Context context, Object object) {
        set(context, THEBIRTHDAY, object);
    }

    // 存储省
    public static Object getTheProvince(Context context, Object defaultObject) {
        return get(context, THEPROVINCE, defaultObject);
    }

    public static void setTheProvince(Context context, Object object) {
        set(context, THEPROVINCE, object);
    }

    // 导航条lmt_time
    public static Object getLmtTime(Context context, Object defaultObject) {
        return get(context, LMT_TIME, defaultObject);
    }

    public static void setLmtTime(Context context, Object object) {
        set(context, LMT_TIME, object);
    }

    // 存储市
    public static Object getTheCity(Context context, Object defaultObject) {
        return get(context, THECITY, defaultObject);
    }

    public static void setTheCity(Context context, Object object) {
        set(context, THECITY, object);
    }

    // 存储县
    public static Object getTheCounty(Context context, Object defaultObject) {
        return get(context, THECOUNTY, defaultObject);
    }

    public static void setTheCounty(Context context, Object object) {
        set(context, THECOUNTY, object);
    }

    // 存储地址
    public static Object getTheAddress(Context context, Object defaultObject) {
        return get(context, THEADDRESS, defaultObject);
    }

    public static void setTheAddress(Context context, Object object) {
        set(context, THEADDRESS, object);
    }

    // 存储单位
    public static Object getTheUnit(Context context, Object defaultObject) {
        return get(context, THEUNIT, defaultObject);
    }

    public static void setTheUnit(Context context, Object object) {
        set(context, THEUNIT, object);
    }

    // 存储职务
    public static Object getTheDuty(Context context, Object defaultObject) {
        return get(context, THEDUTY, defaultObject);
    }

    public static void setTheDuty(Context context, Object object) {
        set(context, THEDUTY, object);
    }

    //存储是否为第三方登录
    public static void setIsThirdLogin(Context context, Object object) {
        set(context, ISTHIRDLOGIN, ISTHIRDLOGIN, object);
    }

    /**
     * Reads from the isThirdLogin file that setIsThirdLogin writes, not from user_info.
     */
    public static Object getIsThirdLogin(Context context, Object defaultObject) {
        return get(context, ISTHIRDLOGIN, ISTHIRDLOGIN, defaultObject);
    }
}
