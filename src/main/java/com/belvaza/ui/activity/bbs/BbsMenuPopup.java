/*
 * Builds a full-screen bottom popup menu for one reply to a forum post, with reply, copy, delete,
 * report and cancel entries. Each tap on an entry goes to a caller-supplied callback. The
 * constructor inflates the layout and wires every entry to this object's onClick. It then picks
 * the visible entries by comparing the logged-in user's id with the ids of the post author and the
 * reply author. show anchors the popup at the bottom of the given view. Every tap on an entry
 * dismisses the popup before its action is forwarded.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

public class BbsMenuPopup implements View.OnClickListener {
    private TextView replyView;
    private TextView copyView;
    private TextView deleteView;
    private TextView reportView;
    private TextView cancelView;
    /**
     * Package-private so TouchDismissListener can dismiss the window directly when a touch ends
     * above the menu.
     */
    PopupWindow popupWindow;
    private Context context;
    private BbsReplayItemInfo replyInfo;
    private BbsInfoResult bbsInfo;
    private MenuActionCallback callback;

    public BbsMenuPopup(Context context, BbsInfoResult bbsInfoResult, BbsReplayItemInfo bbsReplayItemInfo, MenuActionCallback menuActionCallback) {
        this.context = context;
        this.bbsInfo = bbsInfoResult;
        this.replyInfo = bbsReplayItemInfo;
        this.callback = menuActionCallback;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_tieziinfopopupwindows, null);
        this.replyView = (TextView) inflate.findViewById(R.id.tvReply);
        this.replyView.setOnClickListener(this);
        this.copyView = (TextView) inflate.findViewById(R.id.tvCopy);
        this.copyView.setOnClickListener(this);
        this.deleteView = (TextView) inflate.findViewById(R.id.tvDelete);
        this.deleteView.setOnClickListener(this);
        this.reportView = (TextView) inflate.findViewById(R.id.tvReport);
        this.reportView.setOnClickListener(this);
        this.cancelView = (TextView) inflate.findViewById(R.id.tvCancel);
        this.cancelView.setOnClickListener(this);
        // Width and height of -1 are MATCH_PARENT, so the popup covers the whole window. The true
        // argument makes it focusable.
        this.popupWindow = new PopupWindow(inflate, -1, -1, true);
        this.popupWindow.setTouchable(true);
        // The root's touch listener closes the popup on a release above the menu panel, and it
        // consumes every touch that reaches the root.
        inflate.setOnTouchListener(new TouchDismissListener(this, inflate));
        ColorDrawable colorDrawable = new ColorDrawable(-1342177280);
        this.popupWindow.setBackgroundDrawable(colorDrawable);
        this.popupWindow.setAnimationStyle(R.style.MyDialogStyleBottom);
        updateMenuVisibility();
    }

    /**
     * Reply and copy are always shown. Delete and report depend on who is viewing: the post author
     * on someone else's reply sees all four entries. The author of the reply, whether or not they
     * also wrote the post, sees no report entry. Anyone else sees no delete entry. 0 is VISIBLE
     * and 8 is GONE.
     */
    public void updateMenuVisibility() {
        // The logged-in user must already be registered in the bean factory, because its id is
        // read here without a null check.
        LoginUserResult result = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        if (this.bbsInfo.getUserId() == result.getId().longValue()) {
            // The viewer wrote both the post and this reply, so report is hidden for their own
            // reply.
            if (result.getId().equals(this.replyInfo.getUserId())) {
                this.replyView.setVisibility(0);
                this.copyView.setVisibility(0);
                this.deleteView.setVisibility(0);
                this.reportView.setVisibility(8);
                return;
            }
            this.replyView.setVisibility(0);
            this.copyView.setVisibility(0);
            this.deleteView.setVisibility(0);
            this.reportView.setVisibility(0);
        } else if (this.replyInfo.getUserId().longValue() == result.getId().longValue()) {
            this.replyView.setVisibility(0);
            this.copyView.setVisibility(0);
            this.deleteView.setVisibility(0);
            this.reportView.setVisibility(8);
        } else {
            this.replyView.setVisibility(0);
            this.copyView.setVisibility(0);
            this.deleteView.setVisibility(8);
            this.reportView.setVisibility(0);
        }
    }

    public void show(View view) {
        // 80 is Gravity.BOTTOM, with no x or y offset.
        this.popupWindow.showAtLocation(view, 80, 0, 0);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dismissing before the switch means every tap closes the menu, including taps on ids that
        // have no case. An action is skipped without notice when no callback was given.
        this.popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.tvCopy:
                if (this.callback != null) {
                    this.callback.onCopy();
                    return;
                }
                return;
            case R.id.tvReply:
                if (this.callback != null) {
                    this.callback.onReply();
                    return;
                }
                return;
            case R.id.tvDelete:
                if (this.callback != null) {
                    this.callback.onDelete();
                    return;
                }
                return;
            case R.id.tvReport:
                if (this.callback != null) {
                    this.callback.onReport();
                    return;
                }
                return;
            case R.id.tvCancel:
                this.popupWindow.dismiss();
                return;
            default:
                return;
        }
    }

    /**
     * Each method is called after the popup has already been dismissed.
     */
    public interface MenuActionCallback {
        void onCopy();

        void onDelete();

        void onReply();

        void onReport();
    }
}
