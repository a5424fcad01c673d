/*
 * Reports whether a value holds a byte array anywhere inside it, recursing through JSONArray
 * elements and JSONObject values.
 */
package com.solrafen.solrafen.util.socket.hasbinary;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HasBinary {

  private HasBinary() {}

  public static boolean hasBinary(Object data) {
    return _hasBinary(data);
  }

  /**
   * Returns true at the first byte[] found, while null, JSON null entries and other types count as
   * false. A JSONException while reading stops the whole scan with false. For example, {"a":[1,
   * bytes]} gives true through the nested array.
   */
  private static boolean _hasBinary(Object obj) {
    boolean result = false;

    if (obj == null) {
      return result;
    }

    if (obj instanceof byte[]) {
      return true;
    }

    if (obj instanceof JSONArray) {
      JSONArray _obj = (JSONArray)obj;
      for (int i = 0, l = _obj.length(); i < l; i++) {

        Object val;
        try {
          val = _obj.isNull(i) ? null : _obj.get(i);
        } catch (JSONException e) {
          return result;
        }

        if (_hasBinary(val)) {
          return true;
        }
      }
    } else if (obj instanceof JSONObject) {
      JSONObject _obj = (JSONObject)obj;
      for (Iterator i = _obj.keys(); i.hasNext();) {

        Object key = i.next();

        Object val;
        try {
          val = _obj.get(key.toString());
        } catch (JSONException e) {
          return result;
        }

        if (_hasBinary(val)) {
          return true;
        }
      }
    }
    return result;
  }
}
