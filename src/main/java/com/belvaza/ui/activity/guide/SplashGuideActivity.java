/*
 * First-run guide screen: three swipeable images in a ViewFlow with a page indicator. The enter
 * button on the last page calls gotoNext, which opens the screen chosen by the EXTRA_GOTO intent
 * extra and finishes this one. On creation it records a tracking event and saves a GuideInfo,
 * marked shown with the current version code, to the application preference.
 */
package com.belvaza.ui.activity.guide;

import android.content.Intent;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.activity.LoginActivityNew;
import com.belvaza.ui.common.AppBaseWithNoFitSystem;
import com.belvaza.ui.widget.ViewFlow;
import com.belvaza.ui.widget.ViewFlowIndicator;
import com.belvaza.utils.BehaviorAnalysisUtil;

public class SplashGuideActivity extends AppBaseWithNoFitSystem{

	private ViewFlow viewFlow;
	private GuideAdapter guideAdapter;
	
	/**
	 * Intent extra read by gotoNext. Callers put one of the GOTO_ values.
	 */
	public static final String EXTRA_GOTO = "arg_goto";
	
	/**
	 * The three targets are 0, 1 and 2, matched by the switch in gotoNext.
	 */
	public static final int GOTO_LOGIN = 0;
	public static final int GOTO_LAND = GOTO_LOGIN+1;
	public static final int GOTO_INDEX = GOTO_LAND+1;
	
	private void initViews(){
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
        guideAdapter = new GuideAdapter(SplashGuideActivity.this);
        guideAdapter.setEnterListener(new GuideClickListener(this));
        // The adapter is attached before its items are added, starting at page 0. The three
        // drawables then become pages 0 to 2, and the last one carries the enter button.
        viewFlow.setAdapter(guideAdapter, 0);
        guideAdapter.addItem(R.drawable.splash_guide1);
        guideAdapter.addItem(R.drawable.splash_guide2);
        guideAdapter.addItem(R.drawable.splash_guide3);
        //设置viewflow的指示器
        ViewFlowIndicator vfi = (ViewFlowIndicator)findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(vfi);
	}
	
	final void gotoNext(){
		Intent intent = null;
		// A missing extra yields -1 and falls to the default branch, which opens the land page
		// just like GOTO_LAND.
		switch (getIntent().getIntExtra(EXTRA_GOTO, -1)) {
		case GOTO_INDEX:
			intent = new Intent(getApplicationContext(), IndexActivity.class);
			break;
		case GOTO_LAND:
			intent = new Intent(getApplicationContext(), LandPageActivity.class);
			break;
		case GOTO_LOGIN:
			intent = new Intent(getApplicationContext(), LoginActivityNew.class);
			break;
		default:
			intent = new Intent(getApplicationContext(), LandPageActivity.class);
        	break;
		}
		startActivity(intent);
		// Finishing removes the guide from the back stack, so pressing back from the next screen
		// does not return here.
		finish();
	}
	
	@Override
	protected void onCreate() {
		BehaviorAnalysisUtil.trackSplashGuide(this);
		initViews();
		
		toggleHeadTitle(false);
		GuideInfo guide = new GuideInfo();
		guide.setShowed(true);
		// The guide is recorded as shown on every creation, whether or not the user reaches the
		// last page.
		guide.setVersionCode(AppUtils.getVersionCode(SplashGuideActivity.this));
		getApplicationPreference().setUserGuide(guide);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.splash_guide;
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
