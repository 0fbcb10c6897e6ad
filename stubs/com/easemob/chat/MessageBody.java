// Stand-in for the Easemob chat SDK: the content of a message (text or image).
package com.easemob.chat;

public abstract class MessageBody {
}
