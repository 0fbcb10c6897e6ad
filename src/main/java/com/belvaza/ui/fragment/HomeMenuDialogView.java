/*
 * A home menu dialog that lists up to two entries: scan and virtual card. Each entry is included
 * only if the logged-in user's flags allow it. Login user data and preferences are read from the
 * bean factory when the dialog is built. The virtual card entry first checks for a bound card,
 * then finds the default card and starts the virtual card with session, user, card and school
 * data.
 */
package com.belvaza.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.BindEcardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogHelper;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.ScanBracodeActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;
import com.belvaza.virtualcard.VirtualCardLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeMenuDialogView extends AlertDialog {


    /**
     * Created on first need and reused, so repeated prompts do not build new dialogs.
     */
    MessageDialog2 bindCardDialog;

    /**
     * Field initializers run at construction, so this dialog keeps whichever LoginUserResult bean
     * was registered at that moment.
     */
    private LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);

    private ApplicationPreference applicationPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);

    protected HomeMenuDialogView(Context context) {
        super(context, R.style.dialog);
    }

    public static class HomeMenuItem implements Serializable {
        public int menuId;
        public int resId;
        public String title;

        public HomeMenuItem(int menuId, int resId, String title) {
            this.menuId = menuId;
            this.resId = resId;
            this.title = title;
        }
    }

    final void openScanPage(int menuId) {
        new ClickLogHelper(getContext()).logHomeNavScan(String.valueOf(menuId));
        ScanBracodeActivity.start(getContext());
    }

    /**
     * Returns true only when the user has recharge or third-party pay and also has a bound card.
     * Otherwise it shows the bind-card prompt (pay enabled but no card) or a toast (no pay
     * method), and returns false.
     */
    private boolean hasBoundCard() {
        boolean hasCard = false;
        if (loginUserResult.isHasRecharge() || loginUserResult.isHaveThirdPay()) {
            if (loginUserResult.getBindCard()) {
                hasCard = true;
            } else {
                showBindCardDialog();
            }
        } else {
            ToastHelper.show(SystemApplication.getInstance(), "");
        }
        return hasCard;
    }

    private void showBindCardDialog() {
        if (bindCardDialog == null) {
            bindCardDialog = new MessageDialog2(getContext());
        }
        // Settings and button listeners are reapplied on every call, so the reused dialog always
        // has fresh listeners bound to this menu.
        bindCardDialog.setCancelable(true);
        bindCardDialog.setConfirmVisible(true);
        bindCardDialog.setMessage("");
        bindCardDialog.setCancelVisible(true);
        bindCardDialog.setNegativeButton("", new DialogCloseListener(this));
        bindCardDialog.setPositiveButton("", new EcardBindClickListener(this));
        bindCardDialog.show();
    }

    /**
     * The click is logged before the card check, so it is counted even when the user has no card.
     */
    final void payWithVirtualCard(int menuId) {
        try {
            //虚拟卡的入口统计
            new ClickLogHelper(getContext()).logHomeNavScan(String.valueOf(menuId));
            if (hasBoundCard()) {
                BindEcardInfo cardInfo = null;
                // Takes the first card flagged as default. If several are flagged, later ones are
                // ignored.
                for (BindEcardInfo bindEcardInfo : loginUserResult.getBindEcardInfoObj()) {
                    if (bindEcardInfo.getDefaultCard()) {
                        cardInfo = bindEcardInfo;
                        break;
                    }
                }
                //默认卡片错误
                if (cardInfo == null || cardInfo.getParam() == null) {
                    LogUtils2.error("");
                    return;
                }
                // SchoolInfo is the bean registered by FragmentHomeIndexCallback.handleIndexInfo,
                // so it is only present after an index load.
                SchoolInfo schoolInfo = BeanFactoryHelper.getBeanFactory().getBean(SchoolInfo.class);
                // Long.parseLong throws on a non-numeric asn. That exception, like any other here,
                // is caught below, printed and logged, and no card launches.
                VirtualCardLauncher.startVirtualCard(
                        getContext(),
                        applicationPreference.getSession(),
                        loginUserResult.getDpcode(),
                        loginUserResult.getEcardCustomerid(),
                        loginUserResult.getMobile(),
                        loginUserResult.getName(),
                        cardInfo.getParam().getOutid(),
                        Long.parseLong(cardInfo.getParam().getAsn()),
                        String.valueOf(loginUserResult.getCustomId()),
                        schoolInfo.getName(),
                        schoolInfo.getIcon()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.error("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_listview);
        ListView listview = (ListView) findViewById(R.id.listview);

        // Menu ids are fixed per entry: 0 for scan and 1 for virtual card, whatever their list
        // position. If both flags are false, the list is empty.
        List<HomeMenuItem> list = new ArrayList<>();
        if (loginUserResult.getAppHomeScan())
            list.add(new HomeMenuItem(0, R.drawable.icon_homepage_menu_scan, ""));
        if (loginUserResult.getVirtualCard())
            list.add(new HomeMenuItem(1, R.drawable.icon_homepage_menu_virtualcard, ""));
        HomeMenuAdapter adapter = new HomeMenuAdapter(getContext(), list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AmountItemClickListener(this, adapter));
    }
}
