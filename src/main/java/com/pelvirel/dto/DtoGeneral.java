/*
 * Holds an object id, several sign and source strings, and trade and merchant fields, but toString
 * prints only objectId.
 */
package com.pelvirel.dto;

public class DtoGeneral extends DtoResult<DtoGeneral> {
    public int objectId;
    public String textsign;
    public String sign;
    public String source;
    public String textsource;

    public String tradeNum;
    public String info;
    public String loginName;
    public String merchantNum;
    public String notifyUrl;
    public String privateK;

    @Override
    public String toString() {
        return "DtoGeneral{" +
                "objectId=" + objectId +
                '}';
    }
}
