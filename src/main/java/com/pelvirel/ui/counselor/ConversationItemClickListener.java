/*
 * Handles taps on conversation rows: an image opens full size, a voice message plays, and other
 * types do nothing. Rows map to presenter.messages shifted by one, because the first and last rows
 * hold no message. Live IM entries are dispatched on their typed content, and history entries on
 * their objectName after their JSON content is parsed with the activity's Gson. The activity's
 * voice-icon fields record which row icon is playing, so the next tap can reset it.
 */
package com.pelvirel.ui.counselor;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityHistoryMessage;
import com.pelvirel.entity.EntityMessageContent;
import com.pelvirel.update.DialogUtils;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationActivity activity;

    ConversationItemClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view,
        int position, long id) {
      // A row icon left from an earlier playback is reset to its idle drawable and released before
      // the new tap is handled, so it does not stay in its playing state.
      if (activity.receiveVoiceImage != null) {
        activity.receiveVoiceImage.setBackgroundResource(R.drawable.consult_icon_voice_grey_3);
        activity.receiveVoiceImage = null;
      }
      if (activity.sendVoiceImage != null) {
        activity.sendVoiceImage.setBackgroundResource(R.drawable.consult_icon_voice_white_3);
        activity.sendVoiceImage = null;
      }
      int size = activity.presenter.messages.size();
      if (position == 0 || position == size + 1) {
        //首行和末行不对应任何消息
        return;
      }
      // Example: with 3 messages the rows run 0 to 4; rows 1 to 3 map to indices 0 to 2, and rows
      // 0 and 4 have already returned above.
      EntityHistoryMessage historyMessage = activity.presenter.messages.get(position - 1);

      //获取消息信息
      if (historyMessage.isRYMessage) {
        activity.messageContent = historyMessage.message.getContent();
        // Image URIs are tried in order local, remote, thumbnail; only when all three are null is
        // the user told the picture cannot be enlarged.
        if (activity.messageContent instanceof ImageMessage) {
          Uri uri = ((ImageMessage) activity.messageContent).getLocalUri();
          if (uri == null) {
            uri = ((ImageMessage) activity.messageContent).getRemoteUri();
            if (uri == null) {
              uri = ((ImageMessage) activity.messageContent).getThumUri();
              if (uri == null) {
                DialogUtils.showMessage(BaseActivity.context, "该图片暂不支持查看大图");
                return;
              }
            }
          }
          activity.presenter.showBigImage(BaseActivity.context, uri.toString());
        } else if (activity.messageContent instanceof VoiceMessage) {
          Uri voiceUri = ((VoiceMessage) activity.messageContent).getUri();
          // A missing URI becomes an empty path, so the single isEmpty check covers both cases.
          String voicePath = voiceUri == null ? "" : voiceUri.toString();
          if (TextUtils.isEmpty(voicePath)) {
            DialogUtils.showMessage(BaseActivity.context, "语音损毁,不能播放");
          } else {
            //该处处理语音播放
            if (historyMessage.message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
              // The row tag must be the holder type matching the message direction, or the cast
              // throws ClassCastException; the last playVoice argument is 0 for received rows and
              // 1 for sent rows.
              HistoryMessageAdapter.ReceiveVoiceHolder holder =
                  (HistoryMessageAdapter.ReceiveVoiceHolder) view.getTag();
              activity.receiveVoiceImage = holder.image;
              activity.presenter.playVoice(voicePath, activity.receiveVoiceImage, 0);
            } else {
              HistoryMessageAdapter.SendVoiceHolder holder =
                  (HistoryMessageAdapter.SendVoiceHolder) view.getTag();
              activity.sendVoiceImage = holder.image;
              activity.presenter.playVoice(voicePath, activity.sendVoiceImage, 1);
            }
          }
        }
      } else {

        // Parsing fills the activity's shared entityMessageContent and objectName fields, which
        // every tap on a history entry overwrites.
        activity.entityMessageContent = activity.gson.fromJson(historyMessage.content, EntityMessageContent.class);
        activity.objectName = historyMessage.objectName;
        if (activity.objectName.equals("RC:ImgMsg")) {
          if (TextUtils.isEmpty(activity.entityMessageContent.imageUri)) {
            DialogUtils.showMessage(BaseActivity.context, "该图片暂不支持查看大图");
          } else {
            activity.presenter.showBigImage(BaseActivity.context,
                activity.entityMessageContent.imageUri);
          }
        } else if (activity.objectName.equals("RC:VcMsg")) {
          String contentVoice = activity.entityMessageContent.content;
          if (TextUtils.isEmpty(contentVoice)) {
            DialogUtils.showMessage(BaseActivity.context, "语音损毁,不能播放");
          } else {
            //该处处理语音播放
            String voicePath = activity.presenter.base64ToVoice(contentVoice);
            if (TextUtils.isEmpty(voicePath)) {
              DialogUtils.showMessage(BaseActivity.context, "语音损毁,不能播放");
            } else {
              // For history entries the direction comes from SenderType: "user" means sent by this
              // user, and any other value is drawn as received.
              if (historyMessage.SenderType.equals("user")) {
                HistoryMessageAdapter.SendVoiceHolder holder =
                    (HistoryMessageAdapter.SendVoiceHolder) view.getTag();
                activity.sendVoiceImage = holder.image;
                activity.presenter.playVoice(voicePath, activity.sendVoiceImage, 1);
              } else {
                HistoryMessageAdapter.ReceiveVoiceHolder holder =
                    (HistoryMessageAdapter.ReceiveVoiceHolder) view.getTag();
                activity.receiveVoiceImage = holder.image;
                activity.presenter.playVoice(voicePath, activity.receiveVoiceImage, 0);
              }
            }
          }
        }
      }
    }
}
