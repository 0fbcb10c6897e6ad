/*
 * Lets the user choose between two visibility options, "all" or "school", and hands the choice
 * back to the caller as a boolean result. createIntent builds the launch intent with the current
 * choice under EXTRA_KEY_TYPE. onCreate wires the views first and then reads that extra, so
 * updateTypeImages can mark the matching option. Tapping either row stores the choice, redraws the
 * marks, returns RESULT_OK with the boolean under the same key, and finishes.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;

public class BbsChooseSawScropActivity extends AppBaseActivity implements
        View.OnClickListener {

    private LinearLayout schoolTypeLayout;
    private LinearLayout allTypeLayout;
    private ImageView allImage;
    private ImageView schoolImage;
    /**
     * True means the "all" option; it stays false when the launch intent lacks the extra, so the
     * school row is then marked.
     */
    private boolean allSelected;
    private static final String EXTRA_KEY_TYPE = "BUNDLE_KEY_TYPE";

    public static Intent createIntent(boolean allSelected) {
        Intent intent = new Intent();
        intent.setClass(SystemApplication.getInstance(),
                BbsChooseSawScropActivity.class);
        intent.putExtra(EXTRA_KEY_TYPE, allSelected);
        return intent;
    }

    /**
     * Callers read the returned boolean with this key, because onClick puts the result under the
     * same key that createIntent uses.
     */
    public static String getTypeExtraKey() {
        return EXTRA_KEY_TYPE;
    }

    private void loadArguments() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_KEY_TYPE)) {
            allSelected = getIntent().getBooleanExtra(EXTRA_KEY_TYPE, false);
        }
        updateTypeImages();
    }

    /**
     * Exactly one of the two images gets the selected drawable, and which one follows allSelected
     * alone.
     */
    private void updateTypeImages() {

        if (allSelected) {
            allImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_choose_selected));
            schoolImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_choose_unselected));
        } else {
            allImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_choose_unselected));
            schoolImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_choose_selected));
        }
    }

    private void initViews() {
        setTitleMessage("可见范围");

        schoolTypeLayout = (LinearLayout) getViewById(R.id.choose_saw_scrop_type_school);
        allTypeLayout = (LinearLayout) getViewById(R.id.choose_saw_scrop_typ_all);
        allImage = (ImageView) getViewById(R.id.choose_saw_Scrop_image_all);
        schoolImage = (ImageView) getViewById(R.id.choose_saw_Scrop_image_school);

        schoolTypeLayout.setOnClickListener(this);
        allTypeLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_saw_scrop_typ_all:
                allSelected = true;
                break;
            case R.id.choose_saw_scrop_type_school:
                allSelected = false;
                break;

            // Only the two rows register this listener, so any other id keeps the previous choice
            // but still returns it and finishes.
            default:
                break;
        }
        updateTypeImages();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_TYPE, allSelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_choose_saw_scrop;
    }

    @Override
    protected void onCreate() {
        // initViews must run before loadArguments, because updateTypeImages dereferences allImage
        // and schoolImage, which are null until initViews assigns them.
        initViews();
        loadArguments();
    }

}
