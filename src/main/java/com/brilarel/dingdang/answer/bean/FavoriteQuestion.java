/*
 * Maps a favorited question to a row of the FavoriteQuestion table through xUtils database
 * annotations, recording when it was added and by which user id.
 */
package com.brilarel.dingdang.answer.bean;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "FavoriteQuestion")
public class FavoriteQuestion {

	@Column(name = "addTime")
	private Date addTime;

	@Column(name = "addUserId")
	private long addUserId;

	/**
	 * This column is the primary key and is not generated by the database, so it must be set
	 * before saving, and each question id can occupy only one row whatever the user.
	 */
	@Column(name = "questionId", isId = true, autoGen = false)
	private long questionId;

	public FavoriteQuestion() {

	}

	public FavoriteQuestion(Date addTime, long addUserId, long questionId) {
		this.addTime = addTime;
		this.addUserId = addUserId;
		this.questionId = questionId;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public long getAddUserId() {
		return addUserId;
	}

	public void setAddUserId(long addUserId) {
		this.addUserId = addUserId;
	}

	public long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

}
