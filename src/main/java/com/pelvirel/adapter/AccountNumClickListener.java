package com.pelvirel.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityAccountNum;

import java.util.List;

/**
 * The delete icon of a remembered account number: forgets the number of the row in the icon's
 * tag, in the list shown and in the database.
 */
public class AccountNumClickListener implements View.OnClickListener {
    private final List<EntityAccountNum> accountNums;
    private BaseAdapter adapter;

    public AccountNumClickListener(List<EntityAccountNum> accountNums) {
        this.accountNums = accountNums;
    }

    /** The adapter to redraw after a delete. */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        EntityAccountNum accountNum = accountNums.remove((int) (Integer) view.getTag());
        if (accountNum.getGreendaoId() != null) {
            BaseApplication.daoSession.getEntityAccountNumDao().delete(accountNum);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
