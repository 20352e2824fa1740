/*
 * The IM token reply, which doubles as a stored entity, so its fields hold both parsed JSON and
 * database rows. Logout deletes every stored row through its DAO.
 */
package com.pelvirel.dto;

/**
 * The IM tokens of the logged-in user and the counselor's IM id, also kept as an entity.
 */
public class DtoRYToken extends DtoResult<DtoRYToken> {
    private static final long serialVersionUID = 1L;
    /**
     * The database key. It is a boxed Long so it can stay null until the row is stored, and it is
     * private so it stays out of the reply's public fields.
     */
    private Long greendaoId;
    public String rcToken;
    public String rc_userToken;
    public String rc_ManagerToken;
    /**
     * The counselor's IM id, where 0 is the default when the reply has none.
     */
    public int rc_ManagerId;

    public DtoRYToken() {
    }

    /**
     * Fills the key and every token at once, for building a row with all its values.
     */
    public DtoRYToken(Long greendaoId, String rcToken, String rc_userToken, String rc_ManagerToken, int rc_ManagerId) {
        this.greendaoId = greendaoId;
        this.rcToken = rcToken;
        this.rc_userToken = rc_userToken;
        this.rc_ManagerToken = rc_ManagerToken;
        this.rc_ManagerId = rc_ManagerId;
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public String getRc_userToken() {
        return rc_userToken;
    }

    public void setRc_userToken(String rc_userToken) {
        this.rc_userToken = rc_userToken;
    }

    public String getRc_ManagerToken() {
        return rc_ManagerToken;
    }

    public void setRc_ManagerToken(String rc_ManagerToken) {
        this.rc_ManagerToken = rc_ManagerToken;
    }

    public int getRc_ManagerId() {
        return rc_ManagerId;
    }

    public void setRc_ManagerId(int rc_ManagerId) {
        this.rc_ManagerId = rc_ManagerId;
    }
}
