/*
 * List adapter for a one-to-one chat. It owns an in-memory message list and draws each message as
 * a left or right bubble. getView inflates a row only when none is recycled and keeps a ViewHolder
 * in the row's tag. bind then resets alignment, status icons, avatar, time header and content on
 * each call. A message counts as the user's own when its sender equals the id from
 * ChatDataBuilder; any other message is shown as coming from currentUser. Each mutating method
 * calls notifyDataSetChanged after its change.
 */
package com.belvaza.im.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.ChatMessageInfo;
import com.drarara.jinmifeng.ncp.im.entities.ResLogin_UserBean;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.FriendDao;
import com.belvaza.db.UserDao;
import com.belvaza.emoji.KeyedSpannableCache;
import com.belvaza.im.client.ImCacheChecker;
import com.belvaza.im.transform.ChatDataBuilder;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChatListAdapter2 extends BaseAdapter {
	/**
	 * Caches parsed emoji text keyed by message id, so a row rebound to the same message reuses
	 * the result.
	 */
	private KeyedSpannableCache<Long> emojiParser;
	private final ArrayList<ChatMessageInfo> messages;
	/**
	 * Minute precision. Used to drop seconds when comparing the times of neighbouring messages.
	 */
	private SimpleDateFormat dateFormat;
	Context context;
	/**
	 * The chat partner. Its name and avatar are shown on every incoming message.
	 */
	private UserInfo currentUser;
	private ImCacheChecker messageStore;
	private ResLogin_UserBean loginUser;
	private LoginUserResult loginResult;
	private UserDao userDao;
	private FriendDao friendDao;
	private View.OnClickListener resendListener;
	
	public ChatListAdapter2(Context context, UserInfo currentUser) {
		this.context = context;
		messages = new ArrayList<ChatMessageInfo>();
		this.currentUser = currentUser;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		messageStore = new ImCacheChecker(context);
		loginUser = new ChatDataBuilder().build();
		loginResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		emojiParser = new KeyedSpannableCache<Long>(this.context);
		userDao = new UserDao();
		friendDao = new FriendDao();
	}
	/**
	 * 获取所有消息
	 */
	public List<ChatMessageInfo> getMessages(){
		// Returns the live list, not a copy. Changes made through it do not call
		// notifyDataSetChanged.
		return messages;
	}
	
	/**
	 * 删除一项
	 */
	public void removeMessage(int index){
		// Throws IndexOutOfBoundsException for an index outside 0 to getCount()-1.
		messages.remove(index);
		notifyDataSetChanged();	
	}
	
	public void setResendListener(View.OnClickListener listener){
		resendListener = listener;
	}
	
	public void addMessage(ChatMessageInfo chatMessage){
		// Appends without sorting, so order holds only when the new message is newer than all
		// others.
		messages.add(chatMessage);
		notifyDataSetChanged();		
	}
	
	OnItemDeleteListener deleteListener;
	public void setDeleteListener(OnItemDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public void addMessages(List<ChatMessageInfo> messags){
		messages.addAll(messags);
		// Sorts the whole list by ChatMessageInfo's natural order, so a batch may arrive in any
		// order.
		Collections.sort(messages);
		notifyDataSetChanged();		
	}
	public ChatMessageInfo getMessage(int index){
		return messages.get(index);
	}
	
	public void clear(){
		messages.clear();
		notifyDataSetChanged();
	}
	
	
	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return getMessage(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever messages are added or removed.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMessageInfo message = getMessage(position);
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_im_singlechat_, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.bind(message, position);
		
		return convertView;
	}

	class ViewHolder{
		RelativeLayout itemLayout;
		LinearLayout contentLayout;
		ImageView avatar;
		TextView pointView;
		TextView nameView;
		TextView messageView;
		TextView timeView;
		ImageView failImg;
		ProgressBar progress;
		ImageView sendImg;
		
		public ViewHolder(View convertView) {
			itemLayout = (RelativeLayout)convertView.findViewById(R.id.team_singlechat_id_listiteam);
			contentLayout = (LinearLayout)convertView.findViewById(R.id.llChatContent);
			avatar = (ImageView)convertView.findViewById(R.id.imgUserHead);
			pointView = (TextView)convertView.findViewById(R.id.tvPoint);
			nameView = (TextView)convertView.findViewById(R.id.tvUserName);
			messageView = (TextView)convertView.findViewById(R.id.tvMessage);	
			timeView = (TextView)convertView.findViewById(R.id.tvChatTime);
			failImg = (ImageView) convertView.findViewById(R.id.failImg);
			progress = (ProgressBar) convertView.findViewById(R.id.progress);
			sendImg = (ImageView)convertView.findViewById(R.id.imgSend);
			
			
		}

		/**
		 * Lets listeners built from the holder, such as HeadClickListener, reach the adapter's
		 * context.
		 */
		Context getContext() {
			return context;
		}
		
		public void bind(final ChatMessageInfo message, final int position){

			RelativeLayout.LayoutParams parent_LayoutParams  = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
			RelativeLayout.LayoutParams content_LayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			RelativeLayout.LayoutParams avatar_LayoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
			
			// A new listener is made on each bind and carries the current position, since a
			// recycled row may now show a different message.
			sendImg.setOnClickListener(new SendImageClickListener(this, position));
			
			// addRule with 0 removes a rule and -1 sets it. Each branch therefore clears the other
			// side's rules left over from a recycled row.
			if (message.getFrom().equals(loginUser.getId().toString())) {
				parent_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				parent_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				
				
				avatar_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				avatar_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				
				content_LayoutParams.addRule(RelativeLayout.RIGHT_OF,0);
				content_LayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.imgUserHead);
				messageView.setBackgroundResource(R.drawable.balloon_right);
				sendImg.setBackgroundResource(R.drawable.balloon_right);
				nameView.setVisibility(View.GONE);
				pointView.setVisibility(View.GONE);
				
				// 自己的头像
				if(loginResult!=null){
					ImageLoader.load(context, loginResult.getCustomPicPath()).circle(true).into(avatar);
				}else{
					ImageLoader.load(context, "").circle(true).into(avatar);
				}
				
				
				// statusCall 0 means sending and shows the spinner. -1 means failed and shows the
				// retry icon, whose tag is the row position as a string for resendListener. 1
				// means sent and shows neither.
				if (message.getStatusCall() == 0){
					progress.setVisibility(View.VISIBLE);
					failImg.setVisibility(View.GONE);
					failImg.setOnClickListener(null);
					
				}else if (message.getStatusCall() == -1){
					progress.setVisibility(View.GONE);
					failImg.setVisibility(View.VISIBLE);
					failImg.setTag(String.valueOf(position));
					failImg.setOnClickListener(resendListener);
				}else if (message.getStatusCall() == 1){
					progress.setVisibility(View.GONE);
					failImg.setVisibility(View.GONE);
					failImg.setOnClickListener(null);
				}
			} else {
				
				// Incoming messages never show the sending spinner or the retry icon.
				progress.setVisibility(View.GONE);
				failImg.setVisibility(View.GONE);
				failImg.setOnClickListener(null);
				parent_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				parent_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				
				avatar_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				avatar_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				
				
				content_LayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.imgUserHead);
				content_LayoutParams.addRule(RelativeLayout.LEFT_OF,0);
				String name = currentUser.getName();
				nameView.setText(name);
				nameView.setVisibility(View.VISIBLE);
				pointView.setVisibility(View.GONE);
				messageView.setBackgroundResource(R.drawable.balloon_left);
				sendImg.setBackgroundResource(R.drawable.balloon_left);

				String url = "";
				// Avatar lookup order: cached user icon first, then the friend record's custom
				// picture, else an empty URL. With no login result both lookups are skipped.
				UserInfo user = loginResult == null ? null : userDao.getUserInfo(currentUser.getID(), loginResult.getId());
				if (user != null && !TextUtils.isEmpty(user.getIcon())) {
					url = user.getIcon();
				} else {
					FriendInfo friend = loginResult == null ? null : friendDao.getFriendInfo(currentUser.getID(),loginResult.getId());
					if (friend != null) {
						url = friend.getCustomPic();
					} else {
						url = "";
					}
				}
				ImageLoader.load(context, url).circle(true).into(avatar);
			}
			avatar.setOnClickListener(new HeadClickListener(this,message));
			// A sendTime of 0 is treated as the current time, here and for the previous message.
			Date msgDate = new Date((message.getSendTime() == 0)?System.currentTimeMillis():message.getSendTime());
			
			// A header shows when the message is later than the previous message's minute plus
			// one. Example: a previous message at 10:05:30 gives 10:06:00, so a message at
			// 10:06:10 shows a header and one at 10:05:59 does not. The first row always shows it.
			if (position > 0){
				Date prevDate = new Date((messages.get(position - 1).getSendTime() == 0)?System.currentTimeMillis():messages.get(position - 1).getSendTime());
				Calendar cal = Calendar.getInstance();
				try {
				    // Formatting then parsing truncates the time to the minute. A ParseException
				    // leaves cal at the current time.
				    cal.setTime(dateFormat.parse(dateFormat.format(prevDate)));
					cal.add(Calendar.MINUTE, 1);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (cal.getTime().before(msgDate)){
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(DateFormatHelper.formatChatTime(msgDate.getTime()));
				}else{
					timeView.setVisibility(View.GONE);
				}
			}else {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(DateFormatHelper.formatChatTime(msgDate.getTime()));
			}
			// operateType picks the content. 0 is text with emoji, 101 is an image URL, 102 leaves
			// the row as it is, and 103 is location text.
			if(message.getOperateType() ==0){//text
				messageView.setVisibility(View.VISIBLE);
				sendImg.setVisibility(View.GONE);
				// 直接解析表情
				CharSequence charSequence = emojiParser.getSpannable(message.getId(), message.getMessage());
				messageView.setText(charSequence);
			}else if(message.getOperateType() ==101){
					messageView.setVisibility(View.GONE);
					sendImg.setVisibility(View.VISIBLE);
					String url  = message.getMessage();
					// An empty URL shows the default picture instead of starting a load.
					if(StringUtils.isNotEmpty(url)){
						ImageLoader.load(context, url).placeholder(R.drawable.icon_default_picture).into(sendImg);
					}else{
						sendImg.setImageResource(R.drawable.icon_default_picture);
					}
			}else if(message.getOperateType() ==102){
				// 无操作
			}else if(message.getOperateType() ==103){//定位
				messageView.setVisibility(View.VISIBLE);
				sendImg.setVisibility(View.GONE);
				String str  = message.getMessage();
				
				if (str != null) {
					// The text is expected as longitude and latitude joined by '_'. The raw string
					// is displayed whatever the parse gives.
					String [] arr = str.split("_");
					if (arr.length >= 2) {
						try {
							double lng = Double.parseDouble(arr[0]);
							double lat = Double.parseDouble(arr[1]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				messageView.setText(str);
			}
		}
	}
	/**
	 * Callback that receives the position of the item to delete.
	 */
	public interface OnItemDeleteListener {
		void onItemDelete(int position);
	}

}
