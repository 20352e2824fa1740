/*
 * Copies a message's text to the clipboard on a long press on a text row and shows a confirmation;
 * other message types are ignored. It uses the same row offset as the tap handler, skipping the
 * first and last rows, and handles live IM TextMessages and history entries whose objectName is
 * RC:TxtMsg.
 */
package com.pelvirel.ui.counselor;

import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityHistoryMessage;
import com.pelvirel.entity.EntityMessageContent;
import com.pelvirel.update.ClipboardUtils;
import com.pelvirel.update.DialogUtils;

import io.rong.message.TextMessage;

class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConversationActivity activity;

    ConversationItemLongClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
        long id) {

      int size = activity.presenter.messages.size();
      if (position == 0 || position == size + 1) {
        //首行和末行不对应任何消息
        return false;
      }
      EntityHistoryMessage historyMessage = activity.presenter.messages.get(position - 1);

      //获取消息信息
      if (historyMessage.isRYMessage) {
        activity.messageContent = historyMessage.message.getContent();
        if (activity.messageContent instanceof TextMessage) {
          String content = ((TextMessage) activity.messageContent).getContent();
          ClipboardUtils.copyText(BaseActivity.context, content);
          DialogUtils.showMessage(BaseActivity.context, "消息已复制到粘贴板");
        }
      } else {

        // History text has its HTML entities converted before copying: &nbsp; becomes a space and
        // <br /> a newline, so "a&nbsp;b<br />c" is copied as a, space, b, newline, c.
        String content = historyMessage.content;
        activity.entityMessageContent = activity.gson.fromJson(content, EntityMessageContent.class);
        activity.objectName = historyMessage.objectName;
        // This runs for every history entry before the type check; an entry without content
        // copies nothing.
        content = activity.entityMessageContent.content == null ? ""
            : activity.entityMessageContent.content.replace("&nbsp;", " ").replace("<br />", "\n");
        if (activity.objectName.equals("RC:TxtMsg")) {
          ClipboardUtils.copyText(BaseActivity.context, content);
          DialogUtils.showMessage(BaseActivity.context, "消息已复制到粘贴板");
        }
      }
      // Returning false on every path, copied rows included, reports the long press as not
      // consumed.
      return false;
    }
}
