// Stand-in for the cross-promotion library's settings (not served here).
package com.moreapps.collections;

public class CCOfMoreApps {
    public static String catName;
    public static String moreAppUrl;
    public static String className;
}
