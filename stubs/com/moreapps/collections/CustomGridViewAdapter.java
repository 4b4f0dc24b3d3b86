// Stand-in for the cross-promotion library's grid (not served here): only its logo address.
package com.moreapps.collections;

public class CustomGridViewAdapter {
    public static String LOGO_URL_WEB;
}
