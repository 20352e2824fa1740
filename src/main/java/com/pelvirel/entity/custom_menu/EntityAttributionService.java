/*
 * Holds a pair of strings, a response method code and a response content id, that the constructor
 * sets together and toString prints for logging.
 */
package com.pelvirel.entity.custom_menu;

/**
 * 属性响应服务
 */

public class EntityAttributionService {

    /**
     * 响应方式
     */
    public String code;
    /**
     * 响应内容
     */
    public String objectId;

    public EntityAttributionService(String code, String objectId) {
        super();
        this.code = code;
        this.objectId = objectId;
    }

    @Override
    public String toString() {
        return "EntityAttributionService{" +
                "code='" + code + '\'' +
                ", objectId='" + objectId + '\'' +
                '}';
    }
}
