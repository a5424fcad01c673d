// Stand-in for Umeng social SocializeConstants: the app key the app sets.
package com.umeng.socialize.common;

public class SocializeConstants {

    public static String APPKEY;
}
