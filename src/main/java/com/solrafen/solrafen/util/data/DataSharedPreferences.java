/*
 * Stores an object's fields in a named SharedPreferences file as string pairs and rebuilds an
 * object of a given class from that file, using ClassSetAndGetKeyAndValue to walk keys and values
 * in both directions; clearData empties the file.
 */
package com.solrafen.solrafen.util.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataSharedPreferences {
    private Context mCon;

    public DataSharedPreferences(Context con) {
        mCon = con;
    }

    public Object getData(final Class<?> cls, String tag) throws InstantiationException, IllegalAccessException {
        return getData(cls, tag, Context.MODE_PRIVATE);
    }

    /**
     * The object is rebuilt by letting ClassSetAndGetKeyAndValue ask for each key and answering
     * from the file, with an empty string for any key not stored.
     */
    public Object getData(final Class<?> cls, String tag, int mode) throws InstantiationException, IllegalAccessException {
        final SharedPreferences share = getSharedPreferences(tag, mode);
        share.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            }
        });
        ClassSetAndGetKeyAndValue kv = new ClassSetAndGetKeyAndValue(cls, new ClassSetAndGetKeyAndValue.OnSetCallBack() {
            @Override
            public String setCall(String key, boolean isStart) {
                return share.getString(key, "");
            }
        });

        return kv.startRunData();
    }

    public boolean saveData(Object obj, String tag, int mode) {
        boolean flag = false;
        // 缓存数据
        final SharedPreferences share = getSharedPreferences(tag, mode);
        // All puts go into one editor, so nothing is written unless the whole walk finishes;
        // either exception returns false before commit is reached.
        final SharedPreferences.Editor editor = share.edit();
        try {
            new ClassSetAndGetKeyAndValue(obj, new ClassSetAndGetKeyAndValue.OnGetCallBack() {

                @Override
                public void onCall(String key, String value) {
                    editor.putString(key, value);
                }
            }).startRunData();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return flag;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return flag;
        }
        // commit writes synchronously, so the values are stored by the time true is returned.
        editor.commit();
        flag = true;
        return flag;
    }

    private SharedPreferences getSharedPreferences(String tag, int mode) {
        return mCon.getSharedPreferences(tag, mode);
    }

    /**
     * Removes every key in the named file, not only the ones saveData wrote.
     */
    public void clearData(String tag, int mode) {
        SharedPreferences share = getSharedPreferences(tag, mode);
        share.edit().clear().commit();
    }
}
