package com.lanveria.data;

/**
 * One feedback message of the feedback thread, also a row of the userfeedback_info table.
 * type: 0 from the server, 1 from this client. state: 0 failed, 1 sent, 2 sending.
 */
public class Feedback {
	private int id;
	private String content;
	private long date;
	private String name;
	private int state;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
