/*
 * Holds one message body: text content, an int duration, an extra string and an image URI;
 * toString prints all of them except extra, and quotes duration.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityMessageContent  implements Serializable {
    public String content;
    public int duration;
    public String extra;
    public String imageUri;

    public EntityMessageContent() {
    }

    @Override
    public String toString() {
        return "EntityMessageContent{" +
                "content='" + content + '\'' +
                ", duration='" + duration + '\'' +
                ", imageUri='" + imageUri + '\'' +
                '}';
    }
}
