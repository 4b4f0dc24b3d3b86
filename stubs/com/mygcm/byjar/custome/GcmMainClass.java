// Stand-in for the push library's settings (not served here): who registers.
package com.mygcm.byjar.custome;

public class GcmMainClass {
    public static String name = "";
    public static String email = "";
}
