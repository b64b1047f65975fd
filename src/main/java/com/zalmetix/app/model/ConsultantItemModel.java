package com.zalmetix.app.model;

import java.io.Serializable;

/**
 * A sales consultant of an estate: id, name, phone and avatar url. Passed between screens in
 * intents, hence Serializable.
 */
public class ConsultantItemModel implements Serializable {
	private int Id;
	private String Name;
	private String Phone;
	private String Avator;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getAvator() {
		return Avator;
	}

	public void setAvator(String avator) {
		Avator = avator;
	}
}
