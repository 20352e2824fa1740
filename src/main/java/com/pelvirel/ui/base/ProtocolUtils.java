package com.pelvirel.ui.base;

import android.text.TextUtils;

import com.pelvirel.entity.EntityUserProtocol;

import java.util.List;

public class ProtocolUtils {
    /** True when the list holds the protocol with that code, agreed. */
    public static boolean isAgreed(String code, List<EntityUserProtocol> protocols) {
        if (protocols != null) {
            for (EntityUserProtocol protocol : protocols) {
                if (TextUtils.equals(code, protocol.ProtocolCode) && protocol.IsAgree) {
                    return true;
                }
            }
        }
        return false;
    }
}
