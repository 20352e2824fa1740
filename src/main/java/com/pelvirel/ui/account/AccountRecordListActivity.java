package com.pelvirel.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.MoneyAccountApi;
import com.pelvirel.adapter.AccountTypeAdapter;
import com.pelvirel.adapter.MoneyAccountItemAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityMoneyAccountItem;
import com.pelvirel.entity.EntityMoneyAccountType;
import com.ralrovel.utils.view.AutoListView;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额记录: the balance, the record types to filter by ("全部" first) and the records of the
 * chosen type, ten a page, newest first; the list's footer loads the next page.
 */
public class AccountRecordListActivity extends BaseActivity {
    @ViewInject(R.id.textBalance)
    TextView balanceText;
    @ViewInject(R.id.gridType)
    GridView typeGrid;
    @ViewInject(R.id.listRecord)
    AutoListView recordList;
    @ViewInject(R.id.textEmpty)
    TextView emptyText;

    final List<EntityMoneyAccountType> types = new ArrayList<>();
    final List<EntityMoneyAccountItem> records = new ArrayList<>();
    AccountTypeAdapter typeAdapter;
    MoneyAccountItemAdapter recordAdapter;
    /** The chosen type (0: all) and the page the next load asks for. */
    int accountType;
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record_list);
        subTag = "余额记录页面";
        init();
    }

    @Override
    protected void initData() {
        types.add(new EntityMoneyAccountType(0, "全部"));
        typeAdapter = new AccountTypeAdapter(typeGrid, types, R.layout.grid_item_account_type);
        typeGrid.setAdapter(typeAdapter);
        recordAdapter = new MoneyAccountItemAdapter(recordList, records, R.layout.list_item_money_account);
        recordList.setAdapter(recordAdapter);
        MoneyAccountApi.getInstance().getMoneyTotal(new AccountTotalCallback(this, this));
        MoneyAccountApi.getInstance().getMoneyAccountTypes(new AccountTypeListCallback(this, this));
        loadRecords(1);
    }

    @Override
    protected void initListener() {
        typeGrid.setOnItemClickListener(new AccountTypeClickListener(this));
        recordList.setOnLoadListener(new AccountRecordLoadListener(this));
    }

    /** Asks for that page of the chosen type's records; page 1 replaces the list. */
    void loadRecords(int page) {
        pageIndex = page;
        MoneyAccountApi.getInstance().getMoneyAccountRecords(page, accountType, new AccountRecordCallback(this, this, accountType));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonReturn) {
            finish();
        }
    }
}
