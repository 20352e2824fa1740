/*
 * Groups a user record, a token string, EntityUserProtocol entries and EntityOpenIdInfo entries in
 * the DtoResult base; toString prints all four, the token included.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityOpenIdInfo;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.entity.EntityUserProtocol;

import java.util.List;

public class DtoLoginInfo extends DtoResult<DtoLoginInfo> {

    public EntityUserInfo user;
    public String token;
    public List<EntityUserProtocol> userProtocol;
    public List<EntityOpenIdInfo> openIdList;

    @Override
    public String toString() {
        return "DtoLoginInfo{" +
                "user=" + user +
                ", token='" + token + '\'' +
                ", userProtocol=" + userProtocol +
                ", openIdList=" + openIdList +
                '}';
    }
}
