/*
 * Maps one entry of the wrong-question book to the MyErrQuestion table through xUtils annotations,
 * with each field bound to the column named beside it. The key is questionId with autoGen false,
 * so the caller must fill it in before saving. The user's answer and the right answer are kept as
 * plain strings.
 */
package com.brilarel.dingdang.answer.bean;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 错题本的一行，questionId 是主键，一道题只有一行。
 */
@Table(name = "MyErrQuestion")
public class MyErrQuestion {

	@Column(name = "addTime")
	private Date addTime;

	@Column(name = "addUserId")
	private long addUserId;

	@Column(name = "questionId", isId = true, autoGen = false)
	private long questionId;

	// 用户的答案
	@Column(name = "answer")
	private String answer;

	// 正确答案
	@Column(name = "rightAnswer")
	private String rightAnswer;

	public MyErrQuestion() {

	}

	/**
	 * Fills every column at once, and questionId here becomes the row key.
	 */
	public MyErrQuestion(Date addTime, long addUserId, long questionId, String answer, String rightAnswer) {
		this.addTime = addTime;
		this.addUserId = addUserId;
		this.questionId = questionId;
		this.answer = answer;
		this.rightAnswer = rightAnswer;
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

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getRightAnswer() {
		return rightAnswer;
	}

	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}

}
