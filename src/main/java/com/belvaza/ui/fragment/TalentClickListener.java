package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.rest.entities.index.TalentInfo;

/**
 * Click handler bound to one talent entry; each click asks the home people view to open that
 * entry.
 */
class TalentClickListener implements View.OnClickListener {

	final HomePeopleView homeView;
	
	final TalentInfo talentInfo;
	
	TalentClickListener(HomePeopleView homeView, TalentInfo talentInfo) {
		this.homeView = homeView;
		this.talentInfo = talentInfo;
	}
	
	@Override
	public void onClick(View v) {
		homeView.openTalent(talentInfo);
	}

}
