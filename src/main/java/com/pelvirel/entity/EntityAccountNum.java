/*
 * An entry of the user's account-number history, kept as a database row that pairs the number with
 * the date it was used.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * An account number the user has entered before, with the date it was used.
 */
public class EntityAccountNum implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The row's database key, a boxed Long that stays null until the row is stored.
     */
    private Long greendaoId;
    public String accountNum;
    public String accountDate;

    public EntityAccountNum() {
    }

    /**
     * Builds an entry with its key and both values at once. A null key marks an entry that has not
     * been stored yet.
     */
    public EntityAccountNum(Long greendaoId, String accountNum, String accountDate) {
        this.greendaoId = greendaoId;
        this.accountNum = accountNum;
        this.accountDate = accountDate;
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }
}
