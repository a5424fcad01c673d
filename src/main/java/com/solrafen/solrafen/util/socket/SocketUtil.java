/*
 * Streams quotes for three market indexes over a socket connection and hands each one to either a
 * Handler or a listener, saving every live quote to shared preferences. onResume debounces repeat
 * calls, then after a 200 ms delay resets state and connects. The connect callback emits
 * getStockIndex, and each incoming getStockIndex event is passed through setInfoToView. Once all
 * three indexes have arrived outside the trading window, the socket is paused and, if onResume
 * asked for it, a CacheRunnable replays the saved quotes every two seconds. onPause disconnects
 * and stops the replay thread, and isStop keeps events that arrive after a pause from being
 * delivered.
 */
package com.solrafen.solrafen.util.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrafen.solrafen.util.data.FhfSharedPreferences;
import com.solrafen.solrafen.util.data.MyGson;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.socket.client.IO;
import com.solrafen.solrafen.util.socket.client.Socket;
import com.solrafen.solrafen.util.socket.model.SocketModel;
import com.solrafen.solrafen.util.system.SystemUtil;

import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketUtil {
    private final String KEY_STOCK = "stock";
    private final String KEY_STOCK_1 = "stock0";
    private final String KEY_STOCK_2 = "stock1";
    private final String KEY_STOCK_3 = "stock2";
    /**
     * Shared-preferences file that holds one saved quote per index key.
     */
    private final String FILE_CACHE = "FILE_STOCK";
    /**
     * Each flag is set when a quote for its index is delivered and cleared by clear() on every
     * resume; all three together gate the switch to cached data.
     */
    private boolean mHasSh;
    private boolean mHasSz;
    private boolean mHasCy;

    public static final int SH = 1;
    public static final int SZ = 2;
    public static final int CY = 3;

    private Handler mHandler;
    private CacheRunnable mThread;
    private Socket mSocket;
    private boolean mStartCache;

    /**
     * Time in ms of the last accepted onResume, used for the 500 ms debounce.
     */
    private long mTime = 0;
    /**
     * Set by onPause and cleared on resume; getStockIndex events that arrive while it is true are
     * dropped.
     */
    private boolean isStop = false;

    private OnSocketDataListener mOnSocketDataListener;

    /**
     * Quotes go to this Handler as Messages; this constructor leaves the listener null.
     */
    public SocketUtil(Handler handler) {
        mHandler = handler;
    }

    /**
     * Quotes go to this listener as parsed SocketModel objects, on the main looper.
     */
    public SocketUtil(OnSocketDataListener onSocketDataListener) {
        mOnSocketDataListener = onSocketDataListener;
    }

    public void onResume(boolean isStartCacheThread) {
        // Calls within 500 ms of the last accepted one are ignored: a call 300 ms after an
        // accepted call does nothing, while one 600 ms after proceeds.
        if (new Date().getTime() - mTime >= 500) {
            mTime = new Date().getTime();
            mStartCache = isStartCacheThread;
            // Runs 200 ms later on the main thread and opens a new socket with fresh flags.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    clear();
                    isStop = false;
                    SystemUtil.printlnInfo("socket 开始了");
                    getSocket();
                }
            },200);
        }
    }

    public void onResume() {
        onResume(false);
    }

    /**
     * Stops any running replay thread first, so only the newest one keeps looping.
     */
    public void startCacheThread() {
        if (mThread != null) {
            mThread.setStop();
        }
        mThread = new CacheRunnable();
        mThread.start();
    }

    public void onPause() {
        SystemUtil.printlnInfo("socket 断开了");
        if (mSocket != null) {
            isStop = true;
            mSocket.disconnect();
        }

        if (mThread != null) {
            mThread.setStop();
        }
    }

    /**
     * Replays one saved quote through setInfoToView without saving it again, and returns false
     * when the stored value does not parse as a JSONObject.
     */
    private boolean reSetCache(String key) {
        String cache = FhfSharedPreferences.getInfo(key, FILE_CACHE);
        try {
            JSONObject jsonObject = new JSONObject(cache);
            setInfoToView(false, jsonObject);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    class CacheRunnable extends Thread {
        private volatile boolean mStop = false;
        private int index = 0;

        public void setStop() {
            mStop = true;
        }

        @Override
        public void run() {
            // The loop ends at the first index whose cache fails to parse, so replay continues
            // only while all three are present; short-circuiting skips the remaining keys in that
            // round.
            while (!mStop && reSetCache(KEY_STOCK_1) && reSetCache(KEY_STOCK_2) && reSetCache(KEY_STOCK_3)) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getSocket() {
        try {
            mSocket = IO.socket(new Constant().getSocketUrl());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // On connect, requests index data by emitting getStockIndex with a no-op ack callback.
        mSocket.on("connect", new Emitter.Listener() {

            @Override
            public void call(Object... objects) {
                    mSocket.emit("getStockIndex", new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                        }
                    });
            }
        }).on("event", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
            }
        }).on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
            }
        }).on("getStockIndex", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                // Only the first event argument is handled.
                if (!isStop) {
                    try {
                        setInfoToView(objects[0]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //判断是否开始取缓存数据
                    if (mHasSh && mHasSz && mHasCy) {
                        // Once all three indexes have been seen and the time is outside the
                        // trading window, the live socket is closed; onPause also sets isStop, so
                        // later events are dropped until the next resume.
                        if (!isTradeTime()) {
                            onPause();
                            SystemUtil.printlnInfo("开始读取缓存数据");
                            // Replay runs only when onResume was called with true.
                            if (mStartCache) {
                                startCacheThread();
                            }
                        }
                    }
                }
            }
        });
        mSocket.connect();
    }

    private void setInfoToView(Object objects) throws JSONException {
        setInfoToView(true, objects);
    }

    /**
     * Matches the object's key against three fixed keys to choose the message code, cache key and
     * seen flag; an unmatched key sets no flag and leaves message.what at 0. The Handler path wins
     * when both targets are set, though each constructor sets only one. Any failure, such as a
     * non-JSONObject argument or a missing field, is printed and the quote is dropped.
     */
    private void setInfoToView(boolean isSaveCache, Object objects) throws JSONException {
        if (objects != null) {
            try {
                final String value = objects.toString();
                String key = ((JSONObject) objects).getString("key");
                Message message = new Message();
                String cacheKey = "";
                final Bundle bundle;

                if (key.equals("000001-XSHG")) {
                    message.what = SH;
                    cacheKey = KEY_STOCK_1;
                    mHasSh = true;
                } else if (key.equals("399001-XSHE")){
                    cacheKey = KEY_STOCK_2;
                    message.what = SZ;
                    mHasSz = true;
                } else if (key.equals("399006-XSHE")){
                    message.what = CY;
                    cacheKey = KEY_STOCK_3;
                    mHasCy = true;
                }

                if (mHandler != null) {
                    bundle = new Bundle();
                    // The Bundle keys differ from the JSON names: price is stored as stockPrices.
                    bundle.putString("stockName", ((JSONObject) objects).getString("stockName"));
                    bundle.putString("stockPrices", ((JSONObject) objects).getString("price"));
                    bundle.putString("diffRate", ((JSONObject) objects).getString("diffRate"));
                    bundle.putString("diff", ((JSONObject) objects).getString("diff"));
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                } else if(mOnSocketDataListener != null) {
                    // Posted to the main looper so the listener runs on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mOnSocketDataListener.onSocketData(new MyGson().fromJson(value, SocketModel.class));
                        }
                    });
                }
                // Each live update is saved before the cache replay can read it. Replays pass
                // false, so the cache is never rewritten from itself.
                if (isSaveCache) {
                    // run() is called directly, so the write happens synchronously on the current
                    // thread.
                    new SaveCache(value, cacheKey).run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the seen flags so the switch to cache waits for a fresh set of three quotes.
     */
    private void clear() {
        mHasCy = false;
        mHasSh = false;
        mHasSz = false;
    }

    class SaveCache implements Runnable {
        String value;
        String key;
        public SaveCache(String value, String cacheKey) {
            this.value = value;
            key = cacheKey;
        }

        @Override
        public void run() {
            FhfSharedPreferences.saveInfo(key, value, FILE_CACHE);
        }
    }

    /**
     * Converts local time to minutes after midnight and checks two inclusive windows, 555–705 and
     * 795–915; for example, 10:30 gives 630 and returns true, while 12:00 gives 720 and returns
     * false.
     */
    public boolean isTradeTime() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int cur = hour * 60 + minute;
        boolean b = false;
        if ((cur >= 555 && cur <= 705) ||
                (cur >= 795 && cur <= 915)) {
            b = true;
        }
        return b;
    }

    /**
     * Receives quotes when the instance was built without a Handler.
     */
    public interface OnSocketDataListener {
        void onSocketData(SocketModel response);
    }
}
