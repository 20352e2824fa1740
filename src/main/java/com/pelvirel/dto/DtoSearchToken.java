/*
 * The search service's token reply, which doubles as a stored entity holding only the token string
 * task_agency_jwt.
 */
package com.pelvirel.dto;

/**
 * The token of the social-insurance search service, also kept as an entity.
 */
public class DtoSearchToken extends DtoResult<DtoSearchToken> {
    private static final long serialVersionUID = 1L;
    /**
     * The database key, nullable until the row is stored and kept out of the public reply fields.
     */
    private Long greendaoId;
    public String task_agency_jwt;

    public DtoSearchToken() {
    }

    public DtoSearchToken(Long greendaoId, String task_agency_jwt) {
        this.greendaoId = greendaoId;
        this.task_agency_jwt = task_agency_jwt;
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getTask_agency_jwt() {
        return task_agency_jwt;
    }

    public void setTask_agency_jwt(String task_agency_jwt) {
        this.task_agency_jwt = task_agency_jwt;
    }
}
