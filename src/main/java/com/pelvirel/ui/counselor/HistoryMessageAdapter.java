/*
 * Adapts a list of chat history entries for a ListView, drawing each as one of six row layouts:
 * text, image or voice, on the receiving or sending side. Each entry is either a live message
 * object from the io.rong IM library (isRYMessage) or a stored record whose JSON content string is
 * parsed with Gson. getItemViewType picks the row kind from the content class or object name and
 * from the direction or sender type, and getView inflates or reuses a view with a matching holder
 * and fills it. Shared helpers show a timestamp only when more than half an hour has passed since
 * the previous row, size voice bubbles by duration, toggle the sending progress and failure
 * indicators, and write Base64 image payloads to cached files for the image loader.
 */
package com.pelvirel.ui.counselor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ImageUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.google.gson.Gson;
import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.entity.EntityHistoryMessage;
import com.pelvirel.entity.EntityMessageContent;
import com.pelvirel.update.ServiceDateUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class HistoryMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing list, replaced by reference in setMessages; every position-based method indexes it
	 * directly, so positions must lie within its current size.
	 */
	private List<EntityHistoryMessage> messages = new ArrayList<EntityHistoryMessage>();
	/**
	 * Per-call scratch for getView, set at its start from the entry being drawn and read later in
	 * the same call. Only the field matching isRYMessage is refreshed, so the other still holds an
	 * earlier row's content.
	 */
	private MessageContent rongMessageContent;
	private EntityMessageContent messageContent;
	private Context context;
	private Gson gson = new Gson();
	/**
	 * One 120dp square, center-cropped option set, shared by every image row and built once in the
	 * constructor.
	 */
	private ImageOptions imageOptions;

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	/**
	 * The context comes from the static BaseActivity.context rather than from the inflater;
	 * setVoiceWidth reads screen density from it.
	 */
	HistoryMessageAdapter(LayoutInflater inflater) {
		messages = new ArrayList<EntityHistoryMessage>();
		this.inflater = inflater;
		context = BaseActivity.context;
		imageOptions = new ImageOptions.Builder()
				.setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
	}

	// data list.
	public void setMessages(List<EntityHistoryMessage> messages) {
		// Keeps the caller's list itself, not a copy, so later edits to it appear in getCount and
		// getView.
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public EntityHistoryMessage getMessage(int index) {
		return messages.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes whenever entries are inserted or removed ahead
		// of it.
		return position;
	}

	/**
	 * View type codes; ListView requires them to lie in 0 to getViewTypeCount() minus one, so
	 * adding a kind means raising the count of 6 as well.
	 */
	private static final int RECEIVETXTTYPE = 0;
	private static final int SENDTXTTYPE = 1;
	private static final int RECEIVEIMGTYPE = 2;
	private static final int SENDIMGTYPE = 3;
	private static final int RECEIVEVOICETYPE = 4;
	private static final int SENDVOICETYPE = 5;

	@Override
	public int getItemViewType(int position) {
		// Live messages are classified by their content class and direction. Stored records are
		// classified by the objectName string and SenderType, where "user" marks a sent row and
		// any other value a received one.
		if (messages.get(position).isRYMessage) {
			if (messages.get(position).message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
				if (messages.get(position).message.getContent() instanceof TextMessage) {
					return RECEIVETXTTYPE;
				} else if (messages.get(position).message.getContent() instanceof ImageMessage) {
					return RECEIVEIMGTYPE;
				} else if (messages.get(position).message.getContent() instanceof VoiceMessage) {
					return RECEIVEVOICETYPE;
				}
			} else {
				if (messages.get(position).message.getContent() instanceof TextMessage) {
					return SENDTXTTYPE;
				} else if (messages.get(position).message.getContent() instanceof ImageMessage) {
					return SENDIMGTYPE;
				} else if (messages.get(position).message.getContent() instanceof VoiceMessage) {
					return SENDVOICETYPE;
				}
			}
		} else {
			// A null SenderType or objectName would throw here, so stored records must carry both.
			if (!messages.get(position).SenderType.equals("user")) {
				if (messages.get(position).objectName
						.equals("RC:TxtMsg")) {
					return RECEIVETXTTYPE;
				} else if (
						messages.get(position).objectName
						.equals("RC:ImgMsg")) {
					return RECEIVEIMGTYPE;
				} else if (
						messages.get(position).objectName
						.equals("RC:VcMsg")) {
					return RECEIVEVOICETYPE;
				}
			} else {
				if (messages.get(position).objectName
						.equals("RC:TxtMsg")) {
					return SENDTXTTYPE;
				} else if (
						messages.get(position).objectName
						.equals("RC:ImgMsg")) {
					return SENDIMGTYPE;
				} else if (
						messages.get(position).objectName
						.equals("RC:VcMsg")) {
					return SENDVOICETYPE;
				}
			}
		}
		// An object name or content class outside the three handled kinds is drawn as a text row on
		// its sender's side.
		EntityHistoryMessage other = messages.get(position);
		return (other.isRYMessage ? other.message.getMessageDirection() == Message.MessageDirection.RECEIVE
				: !other.SenderType.equals("user")) ? RECEIVETXTTYPE : SENDTXTTYPE;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the six type codes above; ListView keeps a separate recycle pool for each type.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EntityHistoryMessage msg = getMessage(position);
		int type = getItemViewType(position);

		// Only one of the two scratch fields is set, according to the entry's origin.
		if (msg.isRYMessage) {
			rongMessageContent = msg.message.getContent();
		} else {
			// For stored records the content string is JSON; its parsed fields feed every branch
			// of the stored-record half below.
			messageContent = gson.fromJson(msg.content,
					EntityMessageContent.class);
		}
		ReceiveTextHolder receiveTextHolder = null;
		SendTextHolder sendTextHolder = null;
		ReceiveImageHolder receiveImageHolder = null;
		SendImageHolder sendImageHolder = null;
		ReceiveVoiceHolder receiveVoiceHolder = null;
		SendVoiceHolder sendVoiceHolder = null;
		// A null convertView means a fresh row: inflate the layout for this type and cache its
		// child views in a holder as the tag. ListView hands back only views of the same type, so
		// in the reuse branch the tag can be cast to this type's holder.
		if (convertView == null) {
			if (type == RECEIVETXTTYPE) {
				convertView = inflater.inflate(
						R.layout.list_item_counselor_receive_text, null);
			} else if (type == SENDTXTTYPE) {
				convertView = inflater.inflate(
						R.layout.list_item_counselor_send_text, null);
			} else if (type == RECEIVEIMGTYPE) {
				convertView = inflater.inflate(
						R.layout.list_item_counselor_receive_img, null);
			} else if (type == SENDIMGTYPE) {
				convertView = inflater.inflate(
						R.layout.list_item_counselor_send_img, null);
			} else if (RECEIVEVOICETYPE == type) {
				convertView = inflater.inflate(
						R.layout.list_item_counselor_receive_voice, null);
			} else if (SENDVOICETYPE == type) {
				convertView = inflater.inflate(
						R.layout.list_item_counselor_send_voice, null);
			}
			if (type == RECEIVETXTTYPE) {
				receiveTextHolder = new ReceiveTextHolder();
				receiveTextHolder.time = (TextView) convertView
						.findViewById(R.id.textTime);
				receiveTextHolder.text = (TextView) convertView
						.findViewById(R.id.textView_msg);
				convertView.setTag(receiveTextHolder);
			} else if (type == SENDTXTTYPE) {
				sendTextHolder = new SendTextHolder();
				sendTextHolder.time = (TextView) convertView
						.findViewById(R.id.textTime);
				sendTextHolder.text = (TextView) convertView
						.findViewById(R.id.textView_msg);
				sendTextHolder.progress = convertView.findViewById(R.id.progressBar);
				sendTextHolder.failedIcon = convertView.findViewById(R.id.image_failed);
				convertView.setTag(sendTextHolder);
			} else if (type == RECEIVEIMGTYPE) {
				receiveImageHolder = new ReceiveImageHolder();
				receiveImageHolder.time = (TextView) convertView
						.findViewById(R.id.textTime);
				receiveImageHolder.image = (ImageView) convertView
						.findViewById(R.id.imageViewContent);
				receiveImageHolder.text = (TextView) convertView
						.findViewById(R.id.textView_msg);
				convertView.setTag(receiveImageHolder);
			} else if (type == SENDIMGTYPE) {
				sendImageHolder = new SendImageHolder();
				sendImageHolder.time = (TextView) convertView
						.findViewById(R.id.textTime);
				sendImageHolder.image = (ImageView) convertView
						.findViewById(R.id.imageViewContent);
				sendImageHolder.text = (TextView) convertView
						.findViewById(R.id.textView_msg);
				sendImageHolder.progress = convertView.findViewById(R.id.progressBar);
				sendImageHolder.failedIcon = convertView.findViewById(R.id.image_failed);
				convertView.setTag(sendImageHolder);
			} else if (type == RECEIVEVOICETYPE) {
				receiveVoiceHolder = new ReceiveVoiceHolder();
				receiveVoiceHolder.time = (TextView) convertView
						.findViewById(R.id.textTime);
				receiveVoiceHolder.duration = (TextView) convertView
						.findViewById(R.id.textTimes);
				receiveVoiceHolder.image = (ImageView) convertView
						.findViewById(R.id.imageViewContent);
				receiveVoiceHolder.background = (RelativeLayout) convertView
						.findViewById(R.id.layout_background);
				convertView.setTag(receiveVoiceHolder);
			} else if (type == SENDVOICETYPE) {
				sendVoiceHolder = new SendVoiceHolder();
				sendVoiceHolder.time = (TextView) convertView
						.findViewById(R.id.textTime);
				sendVoiceHolder.duration = (TextView) convertView
						.findViewById(R.id.textTimes);
				sendVoiceHolder.image = (ImageView) convertView
						.findViewById(R.id.imageViewContent);
				sendVoiceHolder.background = (RelativeLayout) convertView
						.findViewById(R.id.layout_background);
				sendVoiceHolder.progress = convertView.findViewById(R.id.progressBar);
				sendVoiceHolder.failedIcon = convertView.findViewById(R.id.image_failed);
				convertView.setTag(sendVoiceHolder);
			}
		} else {
			if (type == RECEIVETXTTYPE) {
				receiveTextHolder = (ReceiveTextHolder) convertView.getTag();
			} else if (type == SENDTXTTYPE) {
				sendTextHolder = (SendTextHolder) convertView.getTag();
			} else if (type == RECEIVEIMGTYPE) {
				receiveImageHolder = (ReceiveImageHolder) convertView.getTag();
			} else if (type == SENDIMGTYPE) {
				sendImageHolder = (SendImageHolder) convertView.getTag();
			} else if (type == RECEIVEVOICETYPE) {
				receiveVoiceHolder = (ReceiveVoiceHolder) convertView.getTag();
			} else if (type == SENDVOICETYPE) {
				sendVoiceHolder = (SendVoiceHolder) convertView.getTag();
			}
		}

		if (msg.isRYMessage) {
			// setMsgTime later parses time strings with the pattern yyyy-MM-dd HH:mm:ss, so if
			// this string does not match it, the gap check treats the interval as zero.
			String sendtime = DateUtils.getDateToString(msg.message.getSentTime());
			if (type == RECEIVETXTTYPE) {
				// Non-text content reaches this branch only through the fallback in
				// getItemViewType, and then shows an empty bubble.
				String text = rongMessageContent instanceof TextMessage ? ((TextMessage) rongMessageContent).getContent() : "";
				setMsgTime(sendtime, position, receiveTextHolder.time);
				receiveTextHolder.text.setText(text);

			} else if (type == SENDTXTTYPE) { // SENDTXTTYPE
				String text = rongMessageContent instanceof TextMessage ? ((TextMessage) rongMessageContent).getContent() : "";
				setMsgTime(sendtime, position, sendTextHolder.time);
				sendTextHolder.text.setText(text);
				setSendStatusVisibility(msg.sendStatus,sendTextHolder.progress,sendTextHolder.failedIcon);

			} else if (type == RECEIVEIMGTYPE) { // receive message //
				setMsgTime(sendtime, position, receiveImageHolder.time);
				ImageMessage imgMsg = (ImageMessage) rongMessageContent;
				String imgUri = null;
				// Received images prefer the thumbnail, then the remote URI, each resolved through
				// ImageUtils.getRealFilePath; if that yields nothing, the remote URI string is
				// loaded directly.
				if (imgMsg.getThumUri() != null) {
					imgUri = ImageUtils.getRealFilePath(BaseActivity.context,
							imgMsg.getThumUri());
				} else if (imgMsg.getRemoteUri() != null) {
					imgUri = ImageUtils.getRealFilePath(BaseActivity.context,
							imgMsg.getRemoteUri());
				}

				if (TextUtils.isEmpty(imgUri)) {
					BaseApplication.imageLoader.loadDrawable(receiveImageHolder.image,
							imgMsg.getRemoteUri().toString(),
							imageOptions);
				} else {
					// Clears any text a recycled row may still show.
					receiveImageHolder.text.setText("");
					BaseApplication.imageLoader.loadDrawable(receiveImageHolder.image,
							imgUri,
							imageOptions);
				}

			} else if (type == SENDIMGTYPE) { // SENDIMGTYPE

				setMsgTime(sendtime, position, sendImageHolder.time);
				ImageMessage imgMsg = (ImageMessage) rongMessageContent;
				String imgUri = null;
				// Sent images try the local file, then the thumbnail, then the raw remote URI
				// string.
				if (imgMsg.getLocalUri() != null) {
					imgUri = ImageUtils.getRealFilePath(BaseActivity.context,
							imgMsg.getLocalUri());
				} else if (imgMsg.getThumUri() != null) {
					imgUri = ImageUtils.getRealFilePath(BaseActivity.context,
							imgMsg.getThumUri());
				} else if (imgMsg.getRemoteUri() != null) {
					imgUri = imgMsg.getRemoteUri().toString();
				}
				if (TextUtils.isEmpty(imgUri)) {
					// With no source at all, show the fixed failure text and clear the image so a
					// recycled row does not keep a previous picture.
					sendImageHolder.text.setText("图片加载失败");
					sendImageHolder.image.setImageDrawable(null);
				} else {
					sendImageHolder.text.setText("");
					BaseApplication.imageLoader.loadDrawable(sendImageHolder.image,
							imgUri,
							imageOptions);
				}
				setSendStatusVisibility(msg.sendStatus, sendImageHolder.progress, sendImageHolder.failedIcon);

			} else if (RECEIVEVOICETYPE == type) { // receive message //
				setMsgTime(sendtime, position, receiveVoiceHolder.time);
				// The duration is printed with a double prime mark and also drives the bubble
				// width.
				receiveVoiceHolder.duration.setText(((VoiceMessage)rongMessageContent)
						.getDuration() + "″");
				setVoiceWidth(((VoiceMessage)rongMessageContent).getDuration(), receiveVoiceHolder.background);

			} else if (SENDVOICETYPE == type) { // send message //
				setMsgTime(sendtime, position, sendVoiceHolder.time);
				sendVoiceHolder.duration.setText(((VoiceMessage)rongMessageContent)
						.getDuration() + "″");
				setVoiceWidth(((VoiceMessage)rongMessageContent).getDuration(), sendVoiceHolder.background);
				setSendStatusVisibility(msg.sendStatus, sendVoiceHolder.progress, sendVoiceHolder.failedIcon);

			}
		} else {
			// Stored records already carry the send time as a string.
			String sendtime = msg.SenderTime;

			if (type == RECEIVETXTTYPE) {
				setMsgTime(sendtime, position, receiveTextHolder.time);
				receiveTextHolder.text.setText(StringUtils.formatWebString(messageContent.content));

			} else if (type == SENDTXTTYPE) { // SENDTXTTYPE
				setMsgTime(sendtime, position, sendTextHolder.time);
				sendTextHolder.text.setText(StringUtils.formatWebString(messageContent.content));
				setSendStatusVisibility(msg.sendStatus, sendTextHolder.progress, sendTextHolder.failedIcon);


			} else if (type == RECEIVEIMGTYPE) { // receive message //
				setMsgTime(sendtime, position, receiveImageHolder.time);
				// For stored image records, content holds a Base64 payload; if it decodes to a
				// cached file that path is loaded, otherwise the record's imageUri is used.
				String imgUri = decodeImageToFile(messageContent.content);
				if (!TextUtils.isEmpty(imgUri)) {
					receiveImageHolder.text.setText("");
					BaseApplication.imageLoader.loadDrawable(receiveImageHolder.image, imgUri,
							imageOptions);
				} else {
					BaseApplication.imageLoader.loadDrawable(receiveImageHolder.image,
							messageContent.imageUri, imageOptions);
				}

			} else if (type == SENDIMGTYPE) { // SENDIMGTYPE

				setMsgTime(sendtime, position, sendImageHolder.time);
				String imgUri = decodeImageToFile(messageContent.content);

				if (!TextUtils.isEmpty(imgUri)) {
					sendImageHolder.text.setText("");
					BaseApplication.imageLoader.loadDrawable(sendImageHolder.image, imgUri,
							imageOptions);
				} else {
					sendImageHolder.text.setText("");
					BaseApplication.imageLoader.loadDrawable(sendImageHolder.image,
							messageContent.imageUri, imageOptions);
				}
				setSendStatusVisibility(msg.sendStatus, sendImageHolder.progress, sendImageHolder.failedIcon);

			} else if (RECEIVEVOICETYPE == type) { // receive message //
				setMsgTime(sendtime, position, receiveVoiceHolder.time);
				receiveVoiceHolder.duration.setText(messageContent.duration + "″");
				setVoiceWidth(messageContent.duration, receiveVoiceHolder.background);

			} else if (SENDVOICETYPE == type) { // send message //
				setMsgTime(sendtime, position, sendVoiceHolder.time);
				sendVoiceHolder.duration.setText(messageContent.duration + "″");
				setVoiceWidth(messageContent.duration, sendVoiceHolder.background);
				setSendStatusVisibility(msg.sendStatus, sendVoiceHolder.progress, sendVoiceHolder.failedIcon);
			} 
		}
		
		return convertView;
	}
	// 1 shows the progress view, 2 shows the failed icon, anything else hides both
	private void setSendStatusVisibility(int sendStatus, View progress, View failedIcon) {
		// Both views must be non-null; each send holder looks them up when its row is inflated.
		switch (sendStatus) {
			case 0:
				progress.setVisibility(View.GONE);
				failedIcon.setVisibility(View.GONE);
				break;
			case 1:
				progress.setVisibility(View.VISIBLE);
				failedIcon.setVisibility(View.GONE);
				break;
			case 2:
				progress.setVisibility(View.GONE);
				failedIcon.setVisibility(View.VISIBLE);
				break;
			default:
				progress.setVisibility(View.GONE);
				failedIcon.setVisibility(View.GONE);
				break;
		}
	}

	private void setMsgTime(String sendtime, int position, TextView time) {
		// The timestamp shows for the first row, for a list of one, or when this row is more than
		// 1800 seconds after the previous one. Example: previous 10:00:00 and this 10:31:00 give
		// 1860, so it shows; this 10:20:00 gives 1200, so it is hidden. A parse failure yields 0
		// and hides it, as does a time earlier than the previous row's.
		if (getCount() > 1) {
			if (position == 0) {
				time.setVisibility(View.VISIBLE);
			} else {
				// The previous row's time string is taken the same way as this row's, according to
				// that row's own origin.
				String prevTime = getMessage(position - 1).isRYMessage ? DateUtils.getDateToString(getMessage(position - 1).message.getSentTime()) : getMessage(position-1).SenderTime;
				long intervalTime = secondsBetween(sendtime, prevTime);
				if (intervalTime > 1800) {
					time.setVisibility(View.VISIBLE);
				} else {
					time.setVisibility(View.GONE);
				}
			}
		} else {
			time.setVisibility(View.VISIBLE);
		}

		// Formatting runs whatever the visibility; if ServiceDateUtils throws, the label is
		// emptied rather than left with a recycled row's text.
		String formattedTime;
		try {
			formattedTime = ServiceDateUtils.getMmddHHmm(sendtime);
		} catch (Exception e) {
			MLog.e("HistoryMessageAdapter", "getView setMsgTimeAndStatus"
					+ e.toString());
			time.setText("");
			return;
		}
		time.setText(formattedTime);
	}

	/**
	 * Holders cache each row's child views once at inflation, so recycled rows skip findViewById;
	 * the send variants add the progress and failure views used by setSendStatusVisibility.
	 */
	public class ReceiveTextHolder {
		TextView time;
		TextView text;
	}

	public class SendTextHolder {
		TextView time;
		TextView text;
		View progress;
		View failedIcon;
	}

	public class ReceiveImageHolder {
		TextView time;
		TextView text;
		ImageView image;
	}

	public class SendImageHolder {
		TextView time;
		TextView text;
		ImageView image;
		View progress;
		View failedIcon;
	}

	/**
	 * Voice holders keep the bubble layout whose width setVoiceWidth sets.
	 */
	public class ReceiveVoiceHolder {
		TextView time;
		TextView duration;
		ImageView image;
		RelativeLayout background;
	}

	public class SendVoiceHolder {
		TextView time;
		TextView duration;
		ImageView image;
		RelativeLayout background;
		View progress;
		View failedIcon;
	}

	private void setVoiceWidth(int duration, RelativeLayout voiceLayout) {
		ViewGroup.LayoutParams layoutParams = voiceLayout.getLayoutParams();
		// Width in pixels is (duration * 2 + 40) scaled by screen density: duration 10 at density
		// 2 gives (20 + 40) * 2 = 120. The existing layout params object is changed in place.
		int voiceWidth = (int) ((duration * 2 + 40) * context.getResources()
				.getDisplayMetrics().density);

		layoutParams.width = voiceWidth;
	}

	private String decodeImageToFile(String content) {
		String imgUri = "";
		try {
			// Empty or null content yields the empty string, which callers treat as no file.
			if (TextUtils.isEmpty(content)) {
				return "";
			}
			// These are the two-character texts backslash-r and backslash-n, not control
			// characters. Underscores become slashes before decoding.
			content = content.replace("\\r", "").replace("\\n", "").replace("_", "/");
			// An invalid payload makes Base64.decode throw IllegalArgumentException, caught below
			// so the method returns an empty string.
			byte[] bytes = Base64.decode(content, Base64.NO_WRAP);

			// The file name is the hash of the cleaned payload, so the same image always maps to
			// one cache file, and an existing file is reused without rewriting. The path is
			// cacheDir joined directly to the name, with no separator added.
			String fileName = MD5Utils.getInstance().getStringHash(content)
					+ ".jpg";
			imgUri = AppConstants.cacheDir + fileName;
			File file = new File(imgUri);
			if (!file.exists()) {
				OutputStream out = new FileOutputStream(file);
				out.write(bytes);
				out.flush();
				out.close();
			}
		} catch (Exception e) {
			// Any decode or write failure returns the empty string so the caller falls back to
			// imageUri.
			imgUri = "";
		}
		return imgUri;
	}

	private long secondsBetween(String time1, String time2) {
		long intervalSeconds = 0;
		// A new formatter per call; both strings must match this pattern to be compared.
		DateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date date1 = format.parse(time1);
			Date date2 = format.parse(time2);
			long interval = date1.getTime() - date2.getTime();// 这样得到的差值是毫秒级别
			// The result is time1 minus time2 in whole seconds, truncated toward zero and negative
			// when time1 is earlier; for example 1,860,000 ms becomes 1860.
			intervalSeconds = interval / 1000;
		} catch (Exception e) {

		}
		// Any parse failure, including null input, leaves the result at 0.
		return intervalSeconds;
	}
}
