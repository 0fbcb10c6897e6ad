/*
 * Routes taps on the new home page's sub-app grid. E-card users tapping the first cell are sent
 * either to charging or to card binding, depending on whether a card is bound. Then every tap
 * either opens the full app list or launches the tapped sub-app.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.SubAppActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;

class FragmentHomeNewSubAppItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentHomeNew fragment;

    FragmentHomeNewSubAppItemClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 是电子校园卡的处理逻辑
        if (fragment.loginUser.getIsLineCard()) {
            // 为已绑定充值过电子校园用户，可以进行界面跳转
            if (fragment.loginUser.getBindCard()) {
                // Only the first cell (position 0) triggers the e-card screens. For line-card
                // users, other positions do nothing in this block.
                if (position == 0) {
                    Intent intent = new Intent(fragment.getContext(), EcardChargePayJineActivity.class);
                    fragment.getContext().startActivity(intent);
                }
            }
            // 为未绑定电子校园卡用户，跳转到绑卡界面
            else {
                if (position == 0) {
                    Intent intent = new Intent(fragment.getContext(), EcardBindActivity.class);
                    fragment.getContext().startActivity(intent);
                }
            }
        }

        // The e-card block above does not return, so this block runs for every tap. When the
        // adapter reports a max count other than -1, the last cell opens the app list: with a
        // count of 8, position 7 opens SubAppActivity and positions 0 to 6 launch their app.
        if (fragment.subAppAdapter.getMaxCount() != -1 && position == fragment.subAppAdapter.getCount() - 1) {
            // 跳转到应用页面
            SubAppActivity.start(fragment.getActivity());
        } else {
            // The adapter item is cast to SubApp. AppLauncher then decides how to open it.
            SubApp subApp = (SubApp) fragment.subAppAdapter.getItem(position);
            new AppLauncher(fragment.getActivity()).openApp(subApp);
        }
    }
}
