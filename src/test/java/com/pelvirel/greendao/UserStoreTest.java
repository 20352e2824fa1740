/*
 * One EntityUserInfo is inserted through one session over a named database and read back through a
 * second session on the same helper. The new session has its own entity cache, so loadAll builds
 * its objects from the table's rows and every field checked must have been written there.
 */
package com.pelvirel.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvirel.entity.EntityUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void storesAndReadsBackAUser() {
        AppOpenHelper helper = new AppOpenHelper(RuntimeEnvironment.getApplication(), "test.db");
        DaoSession session = new DaoMaster(helper.getWritableDb()).newSession();
        EntityUserInfo user = new EntityUserInfo();
        user.userMemberId = 42;
        user.accountName = "zhangsan";
        user.mobilePhone = "13800000000";
        user.emailCheck = true;
        session.getEntityUserInfoDao().insert(user);

        DaoSession fresh = new DaoMaster(helper.getWritableDb()).newSession();
        List<EntityUserInfo> users = fresh.getEntityUserInfoDao().loadAll();
        assertEquals(1, users.size());
        assertEquals(42, users.get(0).userMemberId);
        assertEquals("zhangsan", users.get(0).accountName);
        assertEquals("13800000000", users.get(0).mobilePhone);
        assertTrue(users.get(0).emailCheck);
    }
}
