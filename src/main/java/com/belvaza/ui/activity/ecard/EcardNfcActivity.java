/*
 * Screen that reads a campus card over NFC and shows it on two tabs, card info and trade records.
 * onCreate binds the views first and then runs setupPage, which marks the info tab as selected and
 * hands the two callback objects to the base class through setNfcCallbacks. Each intent that
 * reaches onNewIntent is stored in tagIntent, the shown info and record list are cleared, and
 * readTag is run with the read callback. onPause turns off foreground dispatch when an NFC adapter
 * exists. Most display fields are package-private, so other classes in the package can reach them.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * NFC读卡
 */
public class EcardNfcActivity extends BaseNFCActivity implements View.OnClickListener {

    private TextView cardInfoTab;
    private TextView cardRecordTab;
    private LinearLayout cardInfoLayout;
    private LinearLayout cardRecordLayout;
    TextView nameText;
    TextView stuNoText;
    TextView deptText;
    //校园卡余额
    TextView mainFareText;

    /**
     * Both start as the string "0" until other code sets them.
     */
    String balance = "0";
    String subsidy = "0";

    View departmentView;
    View deptDividerView;

    private ListView recordList;
    TextView recordNumText;
    TradingRecordAdapter recordAdapter;

    ImageView userImage;
    LinearLayout ecardPicLayout;

    /**
     * Built with this activity while the instance is constructed, before onCreate runs, and passed
     * to setNfcCallbacks in setupPage.
     */
    private NfcCardInfoListener nfcStateListener = new NfcCardInfoCallback(this);

    /**
     * Passed both to setNfcCallbacks and to every readTag call in onNewIntent.
     */
    private NfcUpdateListener nfcReadCallback = new NfcUpdateCallback(this);

    String outId;
    String departmentName;

    @Override
    protected int setContentViewId() {
        return R.layout.ecard_nfc;
    }

    /**
     * Must run after bindViews, because switchTab styles the tab views found there.
     */
    private void setupPage() {
        setTitleMessage("NFC读卡器");
        setBaseBackButtonShow(true);
        switchTab(cardInfoTab, cardRecordTab);

        setNfcCallbacks(nfcReadCallback, nfcStateListener);
    }

    /**
     * Compares by identity: the info tab is the left tab and the records tab the right one. The
     * clicked tab gets an orange background and white text, and the other gets a white background
     * and text_66. For example, switchTab(cardRecordTab, cardInfoTab) makes the right tab orange
     * and the left one white.
     */
    private void switchTab(TextView clickTab, TextView unselectTab) {
        if (clickTab == cardInfoTab) {
            clickTab.setBackgroundResource(R.drawable.bg_left_orange);
            unselectTab.setBackgroundResource(R.drawable.bg_right_white);
        } else {
            clickTab.setBackgroundResource(R.drawable.bg_right_orange);
            unselectTab.setBackgroundResource(R.drawable.bg_left_white);
        }
        clickTab.setTextColor(getResources().getColor(R.color.white));
        unselectTab.setTextColor(getResources().getColor(R.color.text_66));
    }

    /**
     * Empties every text field and the record list, so data from the last card does not stay on
     * screen while a new tag is read. Needs bindViews to have run first.
     */
    private void clearCardInfo() {
        nameText.setText("");
        stuNoText.setText("");
        deptText.setText("");
        mainFareText.setText("");
        recordNumText.setText("");
        recordAdapter.clear();
    }

    private void bindViews() {
        ecardPicLayout = (LinearLayout) getViewById(R.id.ecard_nfc_pic);
        userImage = (ImageView) getViewById(R.id.img_user);

        cardInfoTab = (TextView) getViewById(R.id.tvCardInfo);
        cardInfoTab.setOnClickListener(this);
        cardRecordTab = (TextView) getViewById(R.id.tvCardRecord);
        cardRecordTab.setOnClickListener(this);

        cardInfoLayout = (LinearLayout) getViewById(R.id.ecard_nfc_cardinfo);
        cardRecordLayout = (LinearLayout) getViewById(R.id.ecard_nfc_cardrecord);

        nameText = (TextView) getViewById(R.id.tvNfcName);
        stuNoText = (TextView) getViewById(R.id.tvNfcStuno);
        deptText = (TextView) getViewById(R.id.tvNfcDept);
        mainFareText = (TextView) getViewById(R.id.tvNfcMainfare);

        departmentView = getViewById(R.id.llDepartment);
        deptDividerView = getViewById(R.id.deptDivider);

        recordNumText = (TextView) getViewById(R.id.tvRecordNum);

        recordList = (ListView) getViewById(R.id.ecard_nfc_record);
        recordAdapter = new TradingRecordAdapter(this);
        recordList.setAdapter(recordAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab shows its own layout and hides the other; clicks on any other view are ignored.
        switch (id) {
            case R.id.tvCardInfo:
                switchTab(cardInfoTab, cardRecordTab);
                cardInfoLayout.setVisibility(View.VISIBLE);
                cardRecordLayout.setVisibility(View.GONE);
                break;
            case R.id.tvCardRecord:
                switchTab(cardRecordTab, cardInfoTab);
                cardInfoLayout.setVisibility(View.GONE);
                cardRecordLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate() {
        // The order matters: setupPage uses the views that bindViews looks up.
        bindViews();
        setupPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
        // The intent is stored before clearing and reading, so tagIntent always holds the latest
        // discovered tag.
        tagIntent = intent;
        clearCardInfo();
        readTag(intent, nfcReadCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers devices where the base class has no NFC adapter.
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
    }
}
