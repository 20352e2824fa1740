/*
 * Lists the contacts passed in the launching Intent and sends the Intent's message to the one
 * tapped. initData reads the extras and binds ContactAdapter to the list view, initListener
 * installs ContactClickListener, and onClick closes the screen on the return button. contacts and
 * message are package-private, so other classes of this package, such as that listener given this
 * activity, can read them.
 */
package com.pelvirel.ui.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityContact;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送给联系人：列出 extra contacts（EntityContact 列表），点一位即以短信发送 extra message。
 */
public class ContactsListActivity extends BaseActivity {

    @ViewInject(R.id.listContacts)
    private ListView contactListView;

    List<EntityContact> contacts;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contactListView, which initData and initListener use, is a view of this layout, so the
        // layout is set before init().
        setContentView(R.layout.activity_contacts_list);
        subTag = "联系人列表";
        init();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The extra must hold a List of EntityContact for this unchecked cast to hold. A missing
        // extra gives null, which becomes an empty list, so the adapter never gets null.
        contacts = (List<EntityContact>) getIntent().getSerializableExtra("contacts");
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        // message is null when the Intent carries no "message" extra.
        message = getIntent().getStringExtra("message");
        // The adapter is built over contacts itself, not a copy.
        contactListView.setAdapter(new ContactAdapter(contactListView, contacts));
    }

    @Override
    protected void initListener() {
        contactListView.setOnItemClickListener(new ContactClickListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonReturn) {
            finish();
        }
    }

    /**
     * Static, so it keeps no reference to the activity; each row uses list_item_contact.
     */
    static class ContactAdapter extends MAdapter<EntityContact> {
        ContactAdapter(AbsListView view, List<EntityContact> data) {
            super(view, data, R.layout.list_item_contact);
        }

        @Override
        public void convert(AdapterHolder holder, EntityContact item, boolean selected, int position) {
            holder.setText(R.id.textContactName, item.name);
            holder.setText(R.id.textContactMobile, item.mobile);
        }
    }
}
