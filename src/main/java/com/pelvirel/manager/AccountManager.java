/*
 * Treats the counselor table as a single slot. save deletes every stored row and then inserts the
 * given counselor. getCounselorInfo returns the first row, or null when the table is empty. Each
 * call reads the database anew, with no cache, through BaseApplication.daoSession.
 */
package com.pelvirel.manager;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.dto.DtoCounselorInfo;
import com.pelvirel.greendao.DtoCounselorInfoDao;

import java.util.List;

/**
 * The user's counselor, kept in the database.
 */
public class AccountManager {
    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private DtoCounselorInfoDao dao() {
        return BaseApplication.daoSession.getDtoCounselorInfoDao();
    }

    public DtoCounselorInfo getCounselorInfo() {
        List<DtoCounselorInfo> counselors = dao().loadAll();
        return counselors.isEmpty() ? null : counselors.get(0);
    }

    public void save(DtoCounselorInfo counselor) {
        dao().deleteAll();
        dao().insert(counselor);
    }
}
