package com.belvaza.rest.entities.notice;

/**
 * 通知里的点赞人
 */
public class BbsLikeInfo extends BbsNoticeUser {

	private static final long serialVersionUID = 1L;

}
