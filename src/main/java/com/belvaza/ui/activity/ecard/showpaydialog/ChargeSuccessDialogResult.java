package com.belvaza.ui.activity.ecard.showpaydialog;

/**
 * 充值完成弹窗：图片(可为GIF)与跳转地址
 */
public class ChargeSuccessDialogResult {

  private long id;
  private String picture;
  private String jumpAddress;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getPicture() {
    return picture;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public String getJumpAddress() {
    return jumpAddress;
  }

  public void setJumpAddress(String jumpAddress) {
    this.jumpAddress = jumpAddress;
  }
}
