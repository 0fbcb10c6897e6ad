package com.belvaza.rest.web.api;

/**
 * 网页扣减积分：参数与增加积分相同
 */
public class ReduceCreditsReqData extends AddCreditsReqData {

    @Override
    protected String getServiceData() {
        return "JF004";
    }
}
