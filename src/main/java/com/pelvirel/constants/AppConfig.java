package com.pelvirel.constants;

/**
 * Settings of the app: the back end, the IM app key, the customer-service defaults shown until the app base info is loaded,
 * and the RSA key pair that AppPreferences encrypts the stored password and phone with.
 */
public class AppConfig {
    /** The back end; the System property "pelvirel.server" points it elsewhere. */
    public static String baseUrl = System.getProperty("pelvirel.server", "http://127.0.0.1:18080");
    /** The app key of the IM service. */
    public static String imAppKey = "pelvirel";
    /** The screen's width in pixels, set by the main screen at start. */
    public static float screenWidth;

    public static String defaultKefuPhone = "";
    public static String defaultKefuEmail = "";
    public static String defaultKefuQq = "";
    public static String defaultKefuWeixin = "";

    /** X.509 public key, Base64. */
    public static final String rsaEncryptKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDaC0Xluao+ZayroEd/o/JP7EBMQvMXXDfKONHGb9BdOk7s76v/t/hzaQez"
            + "3YcgH2pzcb8N6SIQw3VSllunEkjZ053/qPpEK4DDel3oD1/MMgR0ErX5Ah2cuXK8nnuRX9uDENUG9Odeg74BbIAv69/p68Ir"
            + "JmlASnH4XJu6ft5D5wIDAQAB";
    /** PKCS#8 private key, Base64. */
    public static final String rsaDecryptKey = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANoLReW5qj5lrKugR3+j8k/sQExC8xdcN8o40cZv0F06Tuzv"
            + "q/+3+HNpB7PdhyAfanNxvw3pIhDDdVKWW6cSSNnTnf+o+kQrgMN6XegPX8wyBHQStfkCHZy5cryee5Ff24MQ1Qb0516DvgFs"
            + "gC/r3+nrwismaUBKcfhcm7p+3kPnAgMBAAECgYEAnq0nf8d+wgvh/cAVaCkaNNl77UOnfm+I1ixFVQCYBNBjEYBVjjIGp45e"
            + "oaFsLY9PO5YicHAhb0uevKxZJJtk0XAvlFK1FN+3BJXLI0phqAz96P06tNG6R28eejGkiteWDMd4I1ffyUucgxBLtqQ6KHKW"
            + "QvDnT+Y572l8gA9IGSECQQD33VbZ8OvO96A6RDsunF3hHck9Tk6/CbB/UBaoTOfTQQGiTA7hhcTZFgolCo7EvEQKrLtzVViC"
            + "yhhcigqLdBXXAkEA4TNeeG1UtQnPSlfhdlKqKtgyOhD+P15E9/J4yWgZXMMaydxk7+64eZHilnvCfIS1My2oYvQJ43YN5Zti"
            + "7RBgcQJAAvryVGSFMVPg5VJ0s7bFmjNVfBs47ysaqC06WIO0NeIONvlbJHMLTuDo9lEOLmdlGgvBpT1ddxUe/d3bCpo2uQJA"
            + "MBcTJm5ad2qH3J1VpTnT4uBWIXY9hPSxj600w/W57MgxMUgiOeZleHiBxZbaGlMQisRGQBNTBULRhuWew3cK0QJBAJ85Qnkp"
            + "ozWpg/Kvbe5X9v3lMogScIHvdoSFZP/VRNXPCV/VxyA3CjYGQb4XUvEBFMH84wxfPSPOLqbzXGiQuqE=";
}
