package com.belvaza.rest.entities.index;

import java.io.Serializable;
import java.util.List;

/**
 * Home screen data: banners, recommended slots, school info, sub apps and talent entries. Any list
 * may be null if it is missing in the response.
 */
public class IndexInfoResult implements Serializable {

	private static final long serialVersionUID = 2451089693763218044L;
	private List<BannerInfo> bannerInfo;
	private long id;

	private List<RecommendPosiInfo> recommendPosiInfo;
	private SchoolInfo schoolInfo;

	private List<SubApp> subApps;

	private List<TalentInfo> talentInfo;

	/**
	 * Get --
	 * 
	 * @return the bannerInfo
	 */
	public List<BannerInfo> getBannerInfo() {
		return bannerInfo;
	}

	/**
	 * Get --
	 * 
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * Get --
	 * 
	 * @return the recommendPosiInfo
	 */
	public List<RecommendPosiInfo> getRecommendPosiInfo() {
		return recommendPosiInfo;
	}

	/**
	 * Get --
	 * 
	 * @return the schoolInfo
	 */
	public SchoolInfo getSchoolInfo() {
		return schoolInfo;
	}

	/**
	 * Get --
	 * 
	 * @return the subApps
	 */
	public List<SubApp> getSubApps() {
		return subApps;
	}

	/**
	 * Get --
	 * 
	 * @return the talentInfo
	 */
	public List<TalentInfo> getTalentInfo() {
		return talentInfo;
	}

	/**
	 * Set --
	 * 
	 * @param bannerInfo
	 *            the bannerInfo to set
	 */
	public void setBannerInfo(List<BannerInfo> bannerInfo) {
		this.bannerInfo = bannerInfo;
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
	 * @param recommendPosiInfo
	 *            the recommendPosiInfo to set
	 */
	public void setRecommendPosiInfo(List<RecommendPosiInfo> recommendPosiInfo) {
		this.recommendPosiInfo = recommendPosiInfo;
	}

	/**
	 * Set --
	 * 
	 * @param schoolInfo
	 *            the schoolInfo to set
	 */
	public void setSchoolInfo(SchoolInfo schoolInfo) {
		this.schoolInfo = schoolInfo;
	}

	/**
	 * Set --
	 * 
	 * @param subApps
	 *            the subApps to set
	 */
	public void setSubApps(List<SubApp> subApps) {
		this.subApps = subApps;
	}

	/**
	 * Set --
	 * 
	 * @param talentInfo
	 *            the talentInfo to set
	 */
	public void setTalentInfo(List<TalentInfo> talentInfo) {
		this.talentInfo = talentInfo;
	}

}
