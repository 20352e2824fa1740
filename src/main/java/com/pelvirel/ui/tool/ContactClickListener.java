/*
 * Starts the send-to intent for a tapped contact, built from that contact's mobile number and the
 * activity's message; the tapped position indexes the activity's contacts list directly.
 */
package com.pelvirel.ui.tool;

import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.IntentUtils;
import com.pelvirel.entity.EntityContact;

class ContactClickListener implements AdapterView.OnItemClickListener {

    final ContactsListActivity activity;

    ContactClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EntityContact contact = activity.contacts.get(position);
        activity.startActivity(IntentUtils.getSendToIntent(contact.mobile, activity.message));
    }
}
