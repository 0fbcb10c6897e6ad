package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * TY_006 一卡通前置状态：status 为 1 时不可用，并带提示图片和文字
 */
public class EcardServiceCheckResult implements Serializable {

	private static final long serialVersionUID = 3302875640815594311L;
	private ServiceState data;

	public ServiceState getData() {
		return data;
	}

	public void setData(ServiceState data) {
		this.data = data;
	}

	public static class ServiceState implements Serializable {

		private static final long serialVersionUID = -5123906687243157842L;
		private int status;
		private String pic;
		private String content;

		public int getStatus() {
			return status;
		}

		public String getPic() {
			return pic;
		}

		public String getContent() {
			return content;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
