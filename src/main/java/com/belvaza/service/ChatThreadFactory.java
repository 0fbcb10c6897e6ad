package com.belvaza.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the chat service's executor threads after the service, so they can be told apart in
 * thread dumps and logs.
 */
public class ChatThreadFactory implements ThreadFactory {

	private final String prefix;
	private final AtomicInteger count = new AtomicInteger(0);

	public ChatThreadFactory(ChatService service) {
		this.prefix = service.getClass().getSimpleName() + "-";
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, prefix + count.incrementAndGet());
	}
}
