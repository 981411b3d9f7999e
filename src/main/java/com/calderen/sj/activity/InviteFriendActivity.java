/*
 * Reuses the shared invitation page and only supplies its own title.
 */
package com.calderen.sj.activity;

/**
 * 更多-邀请好友：与邀请商户同一页面，头像和名字取登录时保存的
 */
public class InviteFriendActivity extends ShareInvitationActivity {

	@Override
	protected String getShareTitle() {
		return "邀请好友";
	}
}
