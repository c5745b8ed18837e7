/*
 * Serializable holder pairing a QuestionEntity.InviteData object with an int rule and a URL
 * string, through plain getters and setters.
 */
package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;

public class InviteDataEntity implements Serializable {

	/**
	 * Reuses the InviteData type nested in QuestionEntity rather than declaring its own.
	 */
	private QuestionEntity.InviteData invite_data;
	private int invite_rule;
	private String invite_url;

	public QuestionEntity.InviteData getInvite_data() {
		return invite_data;
	}

	public void setInvite_data(QuestionEntity.InviteData invite_data) {
		this.invite_data = invite_data;
	}

	public int getInvite_rule() {
		return invite_rule;
	}

	public void setInvite_rule(int invite_rule) {
		this.invite_rule = invite_rule;
	}

	public String getInvite_url() {
		return invite_url;
	}

	public void setInvite_url(String invite_url) {
		this.invite_url = invite_url;
	}
}
