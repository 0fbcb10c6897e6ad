/*
 * Sets the activity's areaImage to a drawable chosen by the induction value of a loaded
 * ResGetNfcInductionBean.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.ResourceUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.NfcInductionCallback;

class InductionImageListener implements NfcInductionCallback {
    final FZinfoLKActivity activity;

    InductionImageListener(FZinfoLKActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onInductionLoaded(ResGetNfcInductionBean bean) {
        int imageId = 0;
        // Values 1, 2 and 3 select the top, middle and bottom area drawables, so 2 looks up
        // fzinfo_drawable_nfc_area_middle. Any other value, or a lookup that returns 0, leaves the
        // current image unchanged.
        if(bean.getInduction() == 1) {
            imageId = ResourceUtil.getResourceId(activity, "drawable", "fzinfo_drawable_nfc_area_top");
        } else if(bean.getInduction() == 2) {
            imageId = ResourceUtil.getResourceId(activity, "drawable", "fzinfo_drawable_nfc_area_middle");
        } else if(bean.getInduction() == 3) {
            imageId = ResourceUtil.getResourceId(activity, "drawable", "fzinfo_drawable_nfc_area_bottom");
        }
        if(imageId != 0) {
            activity.areaImage.setImageResource(imageId);
        }
    }
}
