// Stand-in for the Easemob chat SDK: a chat message (obfuscated accessors: a() type, b() body,
// c() time, d() sender, e() receiver, f() id, g() chat type; fields c direction, d status, j acked).
// Parcelable so it travels in broadcast extras; unparcelling returns the stored message of that id.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private static int seq;

    private final Type type;
    private MessageBody body;
    long time = System.currentTimeMillis();
    String from;
    String to;
    String msgId = System.currentTimeMillis() + "-" + (++seq);
    private final ChatType chatType = ChatType.Chat;
    private final Map<String, String> attributes = new HashMap<String, String>();
    public Direct c = Direct.SEND;
    public Status d = Status.CREATE;
    public boolean j;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage a(Type type) {
        return new EMMessage(type);
    }

    public void a(MessageBody body) {
        this.body = body;
    }

    public Type a() {
        return type;
    }

    public MessageBody b() {
        return body;
    }

    public long c() {
        return time;
    }

    public String d() {
        return from;
    }

    public String e() {
        return to;
    }

    public String f() {
        return msgId;
    }

    public ChatType g() {
        return chatType;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeString(type.name());
        out.writeString(body instanceof TextMessageBody ? ((TextMessageBody) body).a()
                : body instanceof ImageMessageBody ? ((ImageMessageBody) body).b() : null);
        out.writeString(from);
        out.writeString(to);
        out.writeLong(time);
        out.writeString(c.name());
        out.writeString(d.name());
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String id = in.readString();
            EMMessage stored = EMChatManager.c().d(id);
            EMMessage message = new EMMessage(Type.valueOf(in.readString()));
            String content = in.readString();
            if (content != null) {
                message.body = message.type == Type.TXT ? new TextMessageBody(content) : new ImageMessageBody(new File(content));
            }
            message.msgId = id;
            message.from = in.readString();
            message.to = in.readString();
            message.time = in.readLong();
            message.c = Direct.valueOf(in.readString());
            message.d = Status.valueOf(in.readString());
            return stored != null ? stored : message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
