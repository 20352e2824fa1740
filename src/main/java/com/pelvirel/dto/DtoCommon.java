/*
 * Holds a single isOk flag, false unless set, beside the DtoResult base.
 */
package com.pelvirel.dto;

public class DtoCommon extends DtoResult<DtoCommon> {
    public boolean isOk;
    @Override
    public String toString() {
        return "DtoCommon{" +
                ", isOk=" + isOk +
                '}';
    }
}
