/*
 * Carries the record of one exam attempt: its start and finish times, the time spent, the score
 * earned, how many questions were finished out of the total, a state text, and who added the
 * record and when. It implements Serializable so that instances can be written with Java
 * serialization. Unlike FavoriteQuestion, it has no table or column annotations.
 */
package com.brilarel.dingdang.answer.bean;

import java.io.Serializable;
import java.util.Date;

public class MyExam implements Serializable {

	// 考试的开始时间
	private Date startTime;
	// 参与考试花费的时间
	private int finishedTimeCount;
	// 结束时间
	private Date finishedTime;
	// 本次考试获得的分数
	private double totalScore;
	// 完成几道题
	private int finishedAnswers;
	// 题的数量
	private int totalAnswer;
	// 状态
	private String testState;

	/**
	 * Same pair as in FavoriteQuestion: when this record was added and the id of the user who
	 * added it.
	 */
	private Date addTime;

	private long addUserId;

	public MyExam() {
	}

	/**
	 * Takes all nine fields in their declared order. The two counts are stored as given, so
	 * finishedAnswers 7 and totalAnswer 10 describe an attempt with 7 of 10 questions done, and
	 * nothing here checks that the first stays within the second.
	 */
	public MyExam(Date startTime, int finishedTimeCount, Date finishedTime, double totalScore, int finishedAnswers,
				  int totalAnswer, String testState, Date addTime, long addUserId) {
		this.startTime = startTime;
		this.finishedTimeCount = finishedTimeCount;
		this.finishedTime = finishedTime;
		this.totalScore = totalScore;
		this.finishedAnswers = finishedAnswers;
		this.totalAnswer = totalAnswer;
		this.testState = testState;
		this.addTime = addTime;
		this.addUserId = addUserId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public int getFinishedTimeCount() {
		return finishedTimeCount;
	}

	public void setFinishedTimeCount(int finishedTimeCount) {
		this.finishedTimeCount = finishedTimeCount;
	}

	public Date getFinishedTime() {
		return finishedTime;
	}

	public void setFinishedTime(Date finishedTime) {
		this.finishedTime = finishedTime;
	}

	public double getTotalScore() {
		return totalScore;
	}

	/**
	 * The score is a double, so fractional totals such as 7.5 are kept exactly as passed.
	 */
	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}

	public int getFinishedAnswers() {
		return finishedAnswers;
	}

	public void setFinishedAnswers(int finishedAnswers) {
		this.finishedAnswers = finishedAnswers;
	}

	public int getTotalAnswer() {
		return totalAnswer;
	}

	/**
	 * Setting this count does not adjust finishedAnswers, so callers keep the two consistent
	 * themselves.
	 */
	public void setTotalAnswer(int totalAnswer) {
		this.totalAnswer = totalAnswer;
	}

	public String getTestState() {
		return testState;
	}

	/**
	 * Any string is accepted, including null, since no set of states is defined here.
	 */
	public void setTestState(String testState) {
		this.testState = testState;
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
}
