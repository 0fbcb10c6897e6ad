package cn.drarara.hce.service;

import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.task.base.TaskListener;

/**
 * Only reports failed finger info fetches; a RESULT of 100 counts as success.
 */
class FingerInfoCallback implements TaskListener {
    final CapecHostApduService service;

    FingerInfoCallback(CapecHostApduService service) {
        this.service = service;
    }

    @Override
    public void onTaskFinished() {
    }

    @Override
    public void onTaskResult(ResData res) {
        if (res.getRESULT() != 100) {
            service.reportError(service.logTag, "getFingerInfo->fail");
        }
    }
}
