/*
 * Static helpers around Android SharedPreferences, every one opening files in private mode and
 * writing with commit, which blocks until the write is stored. The scalar getters, put, getObject
 * without a file name, clear(Context) and the bean helpers use the file "config"; saveObject,
 * getObject and clear also take a file name. saveList, getLists, saveInfo, getInfo and
 * saveOtherInfo use a separate file, "finals", and store lists as JSON array text. Objects are
 * kept as Base64 text of their Java serialized form, and an empty stored string reads back as no
 * object.
 */
package com.evvotra.mobile.seller.common.richscan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {
    /**
     * Default file for the one-argument accessors, getObject without a name, clear(Context),
     * putBean and getBean.
     */
    public static final String SP_NAME = "config";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreference(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = getSharedPreference(context);
        // Absent keys read as 0 here, null in getString and true in getBoolean, so an absent flag
        // looks the same as a stored true.
        return sp.getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getString(key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getBoolean(key, true);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        // Only String, Integer and Boolean values are written; any other type, or null, leaves the
        // editor unchanged, yet the commit still runs.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }
        editor.commit();
    }

    /**
     * Replaces the key's value with the list as JSON array text, so a list of a and b is stored as
     * ["a","b"].
     */
    public static void saveList(Context context, String key, List<String> list) {
        JSONArray array = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }

        SharedPreferences sp = context
                .getSharedPreferences("finals",
                        context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, array.toString());
        editor.commit();

    }

    public static List<String> getLists(Context context, String key) {
        List<String> list = new ArrayList<String>();
        SharedPreferences sp = context
                .getSharedPreferences("finals",
                        context.MODE_PRIVATE);
        String jsonstr = sp.getString(key, "");
        // With no stored value the parse throws; the exception is logged and the empty list
        // returned.
        try {
            JSONArray j = new JSONArray(jsonstr);
            for (int i = 0; i < j.length(); i++) {
                list.add(j.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Each map becomes one JSON object in the array; an entry that JSONObject rejects is logged
     * and skipped while the rest are kept.
     */
    public static void saveInfo(Context context, String key,
                                List<Map<String, String>> dataList) {
        JSONArray array = new JSONArray();

        for (int i = 0; i < dataList.size(); i++) {
            Map<String, String> m = dataList.get(i);
            Iterator<Map.Entry<String, String>> iterator = m.entrySet()
                    .iterator();
            JSONObject obj = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator
                        .next();
                try {
                    obj.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            array.put(obj);

        }

        SharedPreferences sp = context
                .getSharedPreferences("finals",
                        context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, array.toString());
        editor.commit();
    }

    public static List<Map<String, String>> getInfo(Context context, String key) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SharedPreferences sp = context
                .getSharedPreferences("finals",
                        context.MODE_PRIVATE);
        String jsonstr = sp.getString(key, "");
        // A stored value that cannot be parsed is logged, and the maps read before the failure are
        // still returned.
        try {
            JSONArray j = new JSONArray(jsonstr);
            for (int i = 0; i < j.length(); i++) {
                JSONObject jsonObject = j.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                // names() is null for an empty object, which becomes an empty map; values come
                // back through getString, so every value returns as text.
                JSONArray j2 = jsonObject.names();
                if (j2 != null) {
                    for (int i1 = 0; i1 < j2.length(); i1++) {
                        String[] s = new String[j2.length()];
                        s[i1] = j2.getString(i1);
                        map.put(s[i1], jsonObject.getString(s[i1]));
                    }
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Values keep their own types in the JSON, but this writes to the same "finals" file that
     * getInfo reads, which turns numbers and booleans back into strings.
     */
    public static void saveOtherInfo(Context context, String key,
                                     List<Map<String, Object>> dataList) {
        JSONArray array = new JSONArray();

        for (int i = 0; i < dataList.size(); i++) {
            Map<String, Object> m = dataList.get(i);
            Iterator<Map.Entry<String, Object>> iterator = m.entrySet()
                    .iterator();
            JSONObject obj = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator
                        .next();
                try {
                    obj.put(entry.getKey(),
                            entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            array.put(obj);

        }

        SharedPreferences sp = context
                .getSharedPreferences("finals",
                        context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, array.toString());
        editor.commit();
    }


    /**
     * Reads from "config"; pair it with saveObject(context, SP_NAME, key, value) to get back the
     * same entry.
     */
    public static <T> T getObject(Context context, String key) {
        return getObject(context, SP_NAME, key);
    }

    public static <T> boolean saveObject(Context context, String sp_name, String key, T object) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE).edit();
            // A null object is stored as an empty string, which getObject reads back as null.
            if (object == null) {
                editor.putString(key, "");
                editor.commit();
                return true;
            }
            // 将对象序列化为字节流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // 将字节流编码为base64字符串
            String objectBase64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, objectBase64);

            editor.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    public static <T> T getObject(Context context, String sp_name, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);

            String objectBase64 = sp.getString(key, "");
            // An absent key and a stored null both give an empty string here and return null.
            if ( objectBase64.length() == 0) return null;
            // 将base64字符串解码为字节流
            byte[] bytes = Base64.decode(objectBase64, Base64.DEFAULT);
            // 将字节流转为对象
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);

            // The cast is unchecked, so a stored object of another type fails where the caller
            // assigns the result, not here.
            return (T) ois.readObject();
        } catch (Exception e) {
            // Any failure, including a class that cannot be found or damaged data, is logged and
            // returns null.
            e.printStackTrace();
            return null;
        }
    }


    public static void clear(Context context) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        // Removes every entry in the "config" file.
        editor.clear();
        editor.commit();
    }

    public static void clear(Context context, String spName) {
        SharedPreferences.Editor editor = getSharedPreference(context, spName).edit();
        // Removes only the entry whose key equals the argument from the file of that name; other
        // entries stay.
        editor.remove(spName);
        editor.commit();
    }

    /**
     * 存储一个JavaBean对象
     *
     * @param object 存储对象，该对象必须实现 Serializble 接口
     * @param context 上下文
     * @param key 键名
     */
    public static void putBean(Context context, String key, Object object)
    {
        // Only Serializable objects are accepted; anything else, null included, throws
        // IllegalArgumentException.
        if (object instanceof Serializable)
        {
            try
            {
                // 创建字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 创建字节对象输出流
                ObjectOutputStream out = new ObjectOutputStream(baos);
                // 写对象进入流
                out.writeObject(object);
                // 将字节流编码成base64的字符串
                String objectBase64 = new String(Base64.encode(baos.toByteArray(),
                        Base64.DEFAULT));
                // Stored in "config" with Base64.DEFAULT, the same file and encoding that
                // getObject(context, key) reads.
                getSharedPreference(context).edit().putString(key, objectBase64).commit();
            } catch (IOException e) {
                throw new IllegalArgumentException("the obj could not be serialized", e);
            }
        }
        else
        {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
    }

    /**
     * 获取一个JavaBean对象
     *
     * @param context 上下文
     * @param key 键名
     * @return 该键名对应的对象，需强制转换
     */
    public static Object getBean(Context context, String key)
    {
        Object obj = null;
        try {
            // 先将保存的字符串取出来
            String objectBase64 = getSharedPreference(context).getString(key, "");
            // 如果该字符串没有内容，直接返回null
            if ("".equals(objectBase64))
                return null;
            // 将base64的字符串解码成字节数组
            byte[] buffer = Base64.decode(objectBase64.getBytes(), Base64.NO_PADDING);
            // 将字节数组放入字节流中
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            // 创建字符对象输入流
            ObjectInputStream ois;
            ois = new ObjectInputStream(bais);
            // 从流中读出该对象
            obj = ois.readObject();
        } catch (Exception e) {
            // Any failure is logged and null returned, the same result as an absent key.
            e.printStackTrace();
        }

        return obj;
    }



}
