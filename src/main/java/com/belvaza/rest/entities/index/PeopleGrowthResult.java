package com.belvaza.rest.entities.index;

import java.io.Serializable;
import java.util.List;

public class PeopleGrowthResult implements Serializable {

	/**
	 * One growth entry. checked is a local flag and is not a server field name that is read
	 * anywhere here.
	 */
	public static class GrowthItem implements Serializable {
		private long id;
		private String name;
		private String title;
		private String content;
		private String remark;
		private int level;
		private boolean checked;

		/**
		 * Get --
		 * 
		 * @return the id
		 */
		public long getId() {
			return id;
		}

		/**
		 * @param level
		 *            the level to set
		 */
		public void setLevel(int level) {
			this.level = level;
		}

		/**
		 * Set --
		 * 
		 * @param id
		 *            the id to set
		 */
		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Set --
		 * 
		 * @param content
		 *            the content to set
		 */
		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * Get --
		 * 
		 * @return the content
		 */
		public String getContent() {
			return content;
		}

		/**
		 * Set --
		 * 
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Get --
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Set --
		 * 
		 * @param title
		 *            the title to set
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Get --
		 * 
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * Set --
		 * 
		 * @param remark
		 *            the remark to set
		 */
		public void setRemark(String remark) {
			this.remark = remark;
		}

		/**
		 * @return the level
		 */
		public int getLevel() {
			return level;
		}

		/**
		 * Get --
		 * 
		 * @return the remark
		 */
		public String getRemark() {
			return remark;
		}

		/**
		 * @return the checked
		 */
		public boolean isChecked() {
			return checked;
		}

		/**
		 * @param checked
		 *            the checked to set
		 */
		public void setChecked(boolean checked) {
			this.checked = checked;
		}

	}

	/**
	 * Any of the four lists can be null when the response leaves it out, so callers should check
	 * before iterating.
	 */
	public static class GrowthData implements Serializable {

		private String summary;
		private List<GrowthItem> addItems;
		private List<GrowthItem> deductItems;
		private List<GrowthItem> doneItems;
		private List<GrowthItem> todoItems;

		/**
		 * Get --
		 * 
		 * @return the addItems
		 */
		public List<GrowthItem> getAddItems() {
			return addItems;
		}

		/**
		 * Get --
		 * 
		 * @return the doneItems
		 */
		public List<GrowthItem> getDoneItems() {
			return doneItems;
		}

		/**
		 * Get --
		 * 
		 * @return the summary
		 */
		public String getSummary() {
			return summary;
		}

		/**
		 * Get --
		 * 
		 * @return the deductItems
		 */
		public List<GrowthItem> getDeductItems() {
			return deductItems;
		}

		/**
		 * Get --
		 * 
		 * @return the todoItems
		 */
		public List<GrowthItem> getTodoItems() {
			return todoItems;
		}

		/**
		 * Set --
		 * 
		 * @param addItems
		 *            the addItems to set
		 */
		public void setAddItems(List<GrowthItem> addItems) {
			this.addItems = addItems;
		}

		/**
		 * Set --
		 * 
		 * @param deductItems
		 *            the deductItems to set
		 */
		public void setDeductItems(List<GrowthItem> deductItems) {
			this.deductItems = deductItems;
		}

		/**
		 * Set --
		 * 
		 * @param doneItems
		 *            the doneItems to set
		 */
		public void setDoneItems(List<GrowthItem> doneItems) {
			this.doneItems = doneItems;
		}

		/**
		 * Set --
		 * 
		 * @param summary
		 *            the summary to set
		 */
		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setTodoItems(List<GrowthItem> todoItems) {
			this.todoItems = todoItems;
		}

	}

	private int code_;
	private GrowthData data;
	private String message_;
	private boolean result_;

	/**
	 * Get --
	 * 
	 * @return the code_
	 */
	public int getCode_() {
		return code_;
	}

	/**
	 * Get --
	 * 
	 * @return the data
	 */
	public GrowthData getData() {
		return data;
	}

	/**
	 * Get --
	 * 
	 * @return the message_
	 */
	public String getMessage_() {
		return message_;
	}

	/**
	 * Get --
	 * 
	 * @return the result_
	 */
	public boolean isResult_() {
		return result_;
	}

	/**
	 * Set --
	 * 
	 * @param code_
	 *            the code_ to set
	 */
	public void setCode_(int code_) {
		this.code_ = code_;
	}

	/**
	 * Set --
	 * 
	 * @param data
	 *            the data to set
	 */
	public void setData(GrowthData data) {
		this.data = data;
	}

	/**
	 * Set --
	 * 
	 * @param message_
	 *            the message_ to set
	 */
	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	/**
	 * Set --
	 * 
	 * @param result_
	 *            the result_ to set
	 */
	public void setResult_(boolean result_) {
		this.result_ = result_;
	}

}
